/*
 * Models a textured rectangle obstacle that can fade between visible and invisible on a timer, and
 * tests whether a circle touches its edges. The builder gathers settings and passes them to the
 * constructor, which stores them in fields inherited from Obstruction and looks up the atlas
 * region once. Each frame, act moves alpha toward 0 or 1 and advances one of two timers. draw
 * paints the region with that alpha, and collision checks the four edges one by one. initialize
 * places the rectangle at startingX, and reset clears the fade timers and flag.
 */
package com.lanmerel.workaround.game.level.obstruction;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lanmerel.workaround.utils.AssetsUtils;

public class RectangleObstruction extends Obstruction {

    /**
     * Only read by initialize; the current x comes from the actor position.
     */
    protected float startingX;

    protected final float w;
    protected final float h;

    /**
     * Looked up once at construction and drawn stretched to w by h.
     */
    protected final TextureAtlas.AtlasRegion img;

    public static RectangleObstructionBuilder builder() {
        return new RectangleObstructionBuilder();
    }

    public RectangleObstruction(float startingX, float w, float h, float offset, float speed, float speedBoost, float boostedFrom,
                                float boostedTo, float invisiblePeriod, float invisibleTimeout, String atlasTextureName) {
        this.startingX = startingX;
        this.w = w;
        this.h = h;
        this.offset = offset;
        this.speed = speed;
        this.boostedFrom = boostedFrom;
        this.boostedTo = boostedTo;
        this.speedBoost = speedBoost;

        this.invisibleTimeout = invisibleTimeout;
        this.invisiblePeriod = invisiblePeriod;

        img = AssetsUtils.findRegion(atlasTextureName);
    }

    @Override
    public float getWidth() {
        return w;
    }

    @Override
    public float getHeight() {
        return h;
    }

    @Override
    public void act(float delta) {
        // The base act runs first, so inherited movement and actions apply before the fade step.
        super.act(delta);

        //IF THIS RECTANGLE IS SUPPOSED TO STAY ALWAYS VISIBLE
        if (invisiblePeriod == 0) {
            return;
        }
        //IF THIS RECTANGLE IS NOT ACTIVATED YET
        if (!active) {
            return;
        }

        //FADE (IN|OUT)
        if (invisible) {
            // a full fade takes half of invisiblePeriod
            float alpha = getColor().a - 2 / invisiblePeriod * delta > 0 ? getColor().a - 2 / invisiblePeriod * delta : 0;
            setColor(getColor().r, getColor().g, getColor().b, alpha);
            // Time spent invisible counts toward invisiblePeriod. Example: with invisiblePeriod 2
            // and frames of 0.1 s, alpha drops by 0.1 each frame and reaches 0 after 1 s. After 2
            // s the switch below makes the rectangle visible again.
            invisiblePeriodDelta += delta;
        } else {
            float alpha = getColor().a + 2 / invisiblePeriod * delta < 1 ? getColor().a + 2 / invisiblePeriod * delta : 1;
            setColor(getColor().r, getColor().g, getColor().b, alpha);
            // Time spent visible counts toward invisibleTimeout.
            invisibleTimeoutDelta += delta;
        }

        // SWITCH BETWEEN INVISIBLE <-> VISIBLE
        if (invisibleTimeout > 0 && invisibleTimeoutDelta >= invisibleTimeout) {
            invisible = true;
            invisibleTimeoutDelta = 0;
        } else if (invisiblePeriod > 0 && invisiblePeriodDelta >= invisiblePeriod) {
            invisible = false;
            invisiblePeriodDelta = 0;
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch alpha is changed only when the actor is translucent, and it takes the actor
        // alpha, not parentAlpha.
        if (getColor().a != 1) {
            batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, getColor().a);
        }

        batch.draw(img, getX(), getY() , getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        // Restores full alpha so whatever the batch draws next is not left translucent.
        batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, 1f);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void initialize() {
        // Only x is set; y is left to the caller.
        setX(startingX);
    }

    @Override
    public boolean collision(float circleX, float circleY, float radius) {
        // maxX and maxY form the top-right corner of the circle's bounding square, and each edge's
        // endpoints are passed to intersect shifted by it.
        float maxX = circleX + radius;
        float maxY = circleY + radius;

        float x = getX();
        float y = getY();

        // Returns early, before the edge tests, when the rectangle's y lies more than three radii
        // above the circle centre.
        if (y - circleY > radius * 3 || circleY - y > circleY * 3) {
            return false;
        }
        // The four calls test the bottom, top, left and right edges in that order, and any hit
        // ends the check.
        if (     intersect(x - maxX,x + getWidth() - maxX,y - maxY,y - maxY, radius)
                || intersect(x - maxX,x + getWidth() - maxX,y - maxY + getHeight(),y - maxY + getHeight(), radius)
                || intersect(x - maxX,x - maxX,y - maxY,y - maxY + getHeight(), radius)
                || intersect(x + getWidth() - maxX,x + getWidth() - maxX,y - maxY,y - maxY + getHeight(), radius)) {
            return true;
        }
        return false;
    }


    // CUSTOM SOLUTION FOR INTERSECTING CIRCLE WITH LINES
    private boolean intersect(float x1, float x2, float y1, float y2, float radius) {
        // Equal endpoints choose the branch, and an edge whose endpoints differ in both axes
        // returns false. When the value under the root is negative, Math.sqrt gives NaN; every
        // comparison with NaN is false, so the method returns false. Example: radius 10 and x1 = 6
        // give y = 8, so the result is true when y1 ≤ 8 ≤ y2.
        if (x1 == x2) {
            //VERTICAL LINE
            float y = (float) Math.sqrt(radius * radius - x1 * x1);
            if (y1<=y && y2>=y) {
                return true;
            } else {
                return false;
            }
        } else if (y1==y2) {
            // HORIZONTAL LINE
            float x = (float) Math.sqrt(radius * radius - y1 * y1);
            if (x1<=x && x2>=x) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void reset() {
        super.reset();
        // Restores the visible phase with both timers at zero, so a reused rectangle starts its
        // cycle from the beginning.
        invisible = false;
        invisiblePeriodDelta = 0f;
        invisibleTimeoutDelta = 0f;
    }

    @Override
    public float getOffset() {
        return offset;
    }

    /**
     * Fields left unset default to zero and a null texture name. An invisiblePeriod of zero gives
     * a rectangle that never fades.
     */
    public static class RectangleObstructionBuilder {
        private float startingX;
        private float w;
        private float h;
        private float offset;
        private float speed;
        private float speedBoost;
        private float boostedFrom;
        private float boostedTo;
        private float invisiblePeriod;
        private float invisibleTimeout;
        private String atlasTextureName;

        /**
         * Package-private, so callers outside the package go through builder().
         */
        RectangleObstructionBuilder() {
        }

        public RectangleObstructionBuilder startingX(float startingX) {
            this.startingX = startingX;
            return this;
        }

        public RectangleObstructionBuilder w(float w) {
            this.w = w;
            return this;
        }

        public RectangleObstructionBuilder h(float h) {
            this.h = h;
            return this;
        }

        public RectangleObstructionBuilder offset(float offset) {
            this.offset = offset;
            return this;
        }

        public RectangleObstructionBuilder speed(float speed) {
            this.speed = speed;
            return this;
        }

        public RectangleObstructionBuilder speedBoost(float speedBoost) {
            this.speedBoost = speedBoost;
            return this;
        }

        public RectangleObstructionBuilder boostedFrom(float boostedFrom) {
            this.boostedFrom = boostedFrom;
            return this;
        }

        public RectangleObstructionBuilder boostedTo(float boostedTo) {
            this.boostedTo = boostedTo;
            return this;
        }

        public RectangleObstructionBuilder invisiblePeriod(float invisiblePeriod) {
            this.invisiblePeriod = invisiblePeriod;
            return this;
        }

        public RectangleObstructionBuilder invisibleTimeout(float invisibleTimeout) {
            this.invisibleTimeout = invisibleTimeout;
            return this;
        }

        public RectangleObstructionBuilder atlasTextureName(String atlasTextureName) {
            this.atlasTextureName = atlasTextureName;
            return this;
        }

        public RectangleObstruction build() {
            return new RectangleObstruction(this.startingX, this.w, this.h, this.offset, this.speed, this.speedBoost, this.boostedFrom, this.boostedTo, this.invisiblePeriod, this.invisibleTimeout, this.atlasTextureName);
        }

        @Override
        public String toString() {
            return "RectangleObstruction.RectangleObstructionBuilder(startingX=" + this.startingX + ", w=" + this.w + ", h=" + this.h + ", offset=" + this.offset + ", speed=" + this.speed + ", speedBoost=" + this.speedBoost + ", boostedFrom=" + this.boostedFrom + ", boostedTo=" + this.boostedTo + ", invisiblePeriod=" + this.invisiblePeriod + ", invisibleTimeout=" + this.invisibleTimeout + ", atlasTextureName=" + this.atlasTextureName + ")";
        }
    }
}
