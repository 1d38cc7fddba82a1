/*
 * The contract a level meets: it is an iterator handing out obstructions one at a time, and it
 * tracks completion, mastery and unlock state. It also answers collision queries, supplies a
 * label, background and particle speed as a ParticleListener, and offers dispose, rollback and
 * resume hooks.
 */
package com.lanmerel.workaround.game.level;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.particle.ParticleListener;

import java.util.Iterator;

public interface GameLevel extends ParticleListener, Iterator<Obstruction> {
    Obstruction next();

    boolean hasNext();

    void completed(boolean status);

    boolean isCompleted();

    void mastered(boolean status);

    boolean isMastered();

    String chapter();

    String getId();

    String getName();

    LevelPath getPath();

    LevelPath getReferencePath();

    boolean checkMastered();

    void unlock();

    boolean isUnlocked();

    boolean infinite();

    int length();

    void reset();

    Label getLabel();

    String getBackground();

    boolean checkCollision(float x, float y, float radius);

    float getParticleSpeed();

    void dispose();

    void rollback();

    void resume();
}
