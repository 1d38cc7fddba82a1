/*
 * The base actor for obstructions. On each frame while active, it falls by delta * getSpeed();
 * once it is fully below the screen bottom, it tells its parent session it was passed and removes
 * itself. The speed is multiplied by speedBoost only while y lies strictly between boostedTo and
 * boostedFrom. Subclasses supply collision and initialize, and Lombok generates setters for every
 * field and getters for the annotated ones.
 */
package com.lanmerel.workaround.game.level.obstruction;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lanmerel.workaround.game.ChapterGameSession;

import lombok.Getter;
import lombok.Setter;

@Setter
public abstract class Obstruction extends Actor {

    public static final String DEFAULT_ATLAS_TEXTURE_NAME = "obstruction";

    public static final float DEFAULT_OFFSET = 0.5f;

    @Getter
    protected boolean active = true;

    @Getter
    protected float offset = DEFAULT_OFFSET;

    @Getter
    protected float speedBoost = 1f;

    /**
     * With both bounds at -1, no y satisfies y < -1 and y > -1, so the boost never applies.
     */
    @Getter
    protected float boostedFrom = -1f;

    @Getter
    protected float boostedTo = -1f;

    @Getter
    protected boolean invisible = false;

    @Getter
    protected float invisiblePeriod = 0f;

    @Getter
    protected float invisibleTimeout = 0f;

    @Getter
    protected float invisibleTimeoutDelta = 0f;

    @Getter
    protected float invisiblePeriodDelta = 0f;

    @Getter
    protected String atlasTextureName = DEFAULT_ATLAS_TEXTURE_NAME;

    protected float speed;


    protected Obstruction() {
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!active) {
            return;
        }

        this.setY(this.getY() - delta * getSpeed());
        // A y below -height means the top edge has passed below 0.
        if (this.getY() < (-getHeight())) {
            // The parent must be a ChapterGameSession or null; any other parent type makes this
            // cast throw ClassCastException.
            final ChapterGameSession session = (ChapterGameSession) this.getParent();
            if (session != null) {
                session.passObstruction();
            }
            this.remove();
        }
    }

    public float getSpeed() {
        // Example: speed 200, speedBoost 2, boostedFrom 500, boostedTo 100. At y = 300 the speed
        // is 400; at y = 600 it is 200.
        if (getY() < boostedFrom && getY() > boostedTo) {
            return speed * speedBoost;
        } else {
            return speed;
        }
    }

    public void reset() {
        // Actor.clear drops the actor's queued actions and listeners.
        super.clear();
    }

    public abstract boolean collision(float x, float y, float radius);

    public abstract void initialize();
}
