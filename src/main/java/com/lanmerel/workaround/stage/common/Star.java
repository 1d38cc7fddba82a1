/*
 * Drives one actor's endless fade cycle. While visible it brightens toward full alpha and counts
 * time toward invisibleTimeout, then starts fading out. While invisible it dims toward zero and
 * counts toward invisiblePeriod, then turns visible again. act advances this state each frame, and
 * draw applies the actor's alpha to the batch for its own image only. The nested builder collects
 * the six values, with defaults of null, zero and false, and passes them to the package-private
 * constructor.
 */
package com.lanmerel.workaround.stage.common;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Star extends Actor {

    private final TextureAtlas.AtlasRegion img;
    //full light
    private final float invisibleTimeout;
    /**
     * Length in seconds of the invisible phase; the fade speed in both directions is also derived
     * from it.
     */
    private final float invisiblePeriod;
    private boolean invisible;

    /**
     * Seconds accumulated in the current phase; each is reset to zero when its phase ends.
     */
    protected float invisibleTimeoutDelta;
    protected float invisiblePeriodDelta;

    Star(TextureAtlas.AtlasRegion img, float invisibleTimeout, float invisiblePeriod, boolean invisible, float invisibleTimeoutDelta, float invisiblePeriodDelta) {
        this.img = img;
        this.invisibleTimeout = invisibleTimeout;
        this.invisiblePeriod = invisiblePeriod;
        this.invisible = invisible;
        this.invisibleTimeoutDelta = invisibleTimeoutDelta;
        this.invisiblePeriodDelta = invisiblePeriodDelta;
    }

    @Override
    public void act(float delta) {
        if (invisible) {
            // Alpha moves at 2 / invisiblePeriod per second, so a full fade takes half the period:
            // with a period of 2 and a delta of 0.1, alpha drops by 0.1 per frame, clamped at 0.
            float alpha = getColor().a - (2f / invisiblePeriod * delta) > 0 ? getColor().a - (2f / invisiblePeriod * delta) : 0;
            setColor(getColor().r, getColor().g, getColor().b, alpha);
            invisiblePeriodDelta += delta;
        } else {
            float alpha = getColor().a + (2f / invisiblePeriod * delta) < 1 ? getColor().a + (2f / invisiblePeriod * delta) : 1;
            setColor(getColor().r, getColor().g, getColor().b, alpha);
            invisibleTimeoutDelta += delta;
        }
        // A timeout or period of zero or less disables that switch, so the star then stays in its
        // current phase. Only one counter grows per frame, and it is reset when its switch fires.
        if (invisibleTimeout > 0 && invisibleTimeoutDelta >= invisibleTimeout) {
            invisible = true;
            invisibleTimeoutDelta = 0;
        } else if (invisiblePeriod > 0 && invisiblePeriodDelta >= invisiblePeriod) {
            invisible = false;
            invisiblePeriodDelta = 0;
        }
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only the actor's alpha is copied into the batch; the batch's own RGB tint is kept.
        if (getColor().a != 1) {
            batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, getColor().a);
        }

        batch.draw(img, getX(), getY(), getWidth(), getHeight());

        // Restores full alpha so actors drawn later with the same batch are not faded.
        batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, 1f);
        super.draw(batch, parentAlpha);
    }

    public static StarBuilder builder() {
        return new StarBuilder();
    }

    /**
     * Any field not set stays at its Java default; LiveBackground never sets the two delta values,
     * so they start at 0.
     */
    public static class StarBuilder {
        private TextureAtlas.AtlasRegion img;
        private float invisibleTimeout;
        private float invisiblePeriod;
        private boolean invisible;
        private float invisibleTimeoutDelta;
        private float invisiblePeriodDelta;

        StarBuilder() {
        }

        public Star build() {
            return new Star(this.img, this.invisibleTimeout, this.invisiblePeriod, this.invisible, this.invisibleTimeoutDelta, this.invisiblePeriodDelta);
        }

        public StarBuilder img(TextureAtlas.AtlasRegion img) {
            this.img = img;
            return this;
        }

        public StarBuilder invisible(boolean invisible) {
            this.invisible = invisible;
            return this;
        }

        public StarBuilder invisiblePeriod(float invisiblePeriod) {
            this.invisiblePeriod = invisiblePeriod;
            return this;
        }

        public StarBuilder invisiblePeriodDelta(float invisiblePeriodDelta) {
            this.invisiblePeriodDelta = invisiblePeriodDelta;
            return this;
        }

        public StarBuilder invisibleTimeout(float invisibleTimeout) {
            this.invisibleTimeout = invisibleTimeout;
            return this;
        }

        public StarBuilder invisibleTimeoutDelta(float invisibleTimeoutDelta) {
            this.invisibleTimeoutDelta = invisibleTimeoutDelta;
            return this;
        }

        public String toString() {
            return "Star.StarBuilder(img=" + this.img + ", invisibleTimeout=" + this.invisibleTimeout + ", invisiblePeriod=" + this.invisiblePeriod + ", invisible=" + this.invisible + ", invisibleTimeoutDelta=" + this.invisibleTimeoutDelta + ", invisiblePeriodDelta=" + this.invisiblePeriodDelta + ")";
        }
    }
}
