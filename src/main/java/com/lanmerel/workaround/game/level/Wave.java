/*
 * Holds one wave of a level: its type, difficulty, obstructions and a set of properties. It is
 * built through a fluent builder whose setters may be called in any order before build. Lombok
 * generates toString, equals, hashCode and setters over all four fields. The builder hands its
 * references straight to the wave without copying, and getId joins the type and difficulty values.
 */
package com.lanmerel.workaround.game.level;

import com.badlogic.gdx.utils.Array;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

import java.util.Set;

@ToString
@EqualsAndHashCode
@Setter
public class Wave {
    WaveType type;
    Difficulty difficulty;
    Array<Obstruction> obstructions;
    Set<WaveProperty> props;

    /**
     * Package-private, so code outside the package creates waves only through builder().
     */
    Wave(WaveType type, Difficulty difficulty, Array<Obstruction> obstructions, Set<WaveProperty> props) {
        this.type = type;
        this.difficulty = difficulty;
        this.obstructions = obstructions;
        this.props = props;
    }

    public static WaveBuilder builder() {
        return new WaveBuilder();
    }

    public static class WaveBuilder {
        private WaveType type;
        private Difficulty difficulty;
        private Array<Obstruction> obstructions;
        private Set<WaveProperty> props;

        WaveBuilder() {
        }

        /**
         * Unset fields stay null. Type and difficulty must be set before getId is called, or it
         * throws NullPointerException.
         */
        public Wave build() {
            return new Wave(type, difficulty, obstructions, props);
        }

        public WaveBuilder difficulty(Difficulty difficulty) {
            this.difficulty = difficulty;
            return this;
        }

        public WaveBuilder obstructions(Array<Obstruction> obstructions) {
            this.obstructions = obstructions;
            return this;
        }

        public WaveBuilder props(Set<WaveProperty> props) {
            this.props = props;
            return this;
        }

        public String toString() {
            return "Wave.WaveBuilder(type=" + this.type + ", difficulty=" + this.difficulty + ", obstructions=" + this.obstructions + ", props=" + this.props + ")";
        }

        public WaveBuilder type(WaveType type) {
            this.type = type;
            return this;
        }
    }

    public WaveType getType() {
        return type;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public Array<Obstruction> getObstructions() {
        return obstructions;
    }

    public Set<WaveProperty> getProps() {
        return props;
    }

    /**
     * A type whose value is "x" combined with HARD gives "x_hard".
     */
    public String getId() {
        return type.getValue() + "_" + difficulty.getValue();
    }
}
