/*
 * A rectangle obstruction that, on top of the inherited falling motion, slides sideways between
 * fromX and toX at speedX. The slide is clamped so it never passes either bound, and it reverses
 * direction on touching one. Sliding stops while the obstruction is inactive, or while it is above
 * boostedTo when boostedTo is not -1. reset restores the starting direction and x. A hand-written
 * builder collects the constructor arguments.
 */
package com.lanmerel.workaround.game.level.obstruction;

import com.badlogic.gdx.Gdx;

public class MovingRectangleObstruction extends RectangleObstruction {

    /**
     * Read from the screen once, when the class loads.
     */
    public static final int GRAPHICS_WIDTH = Gdx.graphics.getWidth();
    public static final float SPEED = Gdx.graphics.getHeight() * 0.15f;
    /**
     * Remembers the constructor's direction so reset can restore it.
     */
    private float startingDirection = -1.0f;

    private float fromX = 0f;
    /**
     * The only constructor overwrites this and the other initial values here.
     */
    private float toX = GRAPHICS_WIDTH;
    private float direction = -1;
    private float speedX;

    public MovingRectangleObstruction(float startingX,
                                      float w,
                                      float h,
                                      float offset,
                                      float speed,
                                      float speedX,
                                      float speedBoost,
                                      float boostedFrom,
                                      float boostedTo,
                                      float invisiblePeriod,
                                      float invisibleTimeout,
                                      float direction,
                                      float fromX,
                                      float toX,
                                      String atlasTextureName) {
        // The arguments the parent takes are passed straight through; speedX, direction and the x
        // range are kept here.
        super(startingX, w, h, offset, speed, speedBoost, boostedFrom, boostedTo, invisiblePeriod, invisibleTimeout, atlasTextureName);
        this.speedX = speedX;
        this.direction = direction;
        this.startingDirection = direction;
        this.fromX = fromX;
        this.toX = toX;
    }

    /**
     * Builder fields that are never set stay 0 or null. For example, EndlessLevel leaves
     * invisiblePeriod and invisibleTimeout at 0.
     */
    public static MovingRectangleObstructionBuilder childBuilder() {
        return new MovingRectangleObstructionBuilder();
    }


    @Override
    public void act(float delta) {
        // The inherited act runs queued actions and the vertical fall before any horizontal step.
        super.act(delta);

        // The return skips sliding while inactive, and also while the obstruction is still above
        // boostedTo (unless boostedTo is -1). A falling obstruction therefore starts sliding once
        // it drops to boostedTo.
        if ((this.boostedTo != -1f && this.getY() > this.boostedTo) || !active) {
            return;
        }
        // The exact float equality works because the clamps below set x to precisely the bound.
        // Example: if x + width already equals toX and direction is -1, the direction flips to +1.
        // The move then clamps back to the same x, so the next frame flips to -1 and the bar moves
        // left. A bar starting at the right edge therefore pauses one extra frame.
        if (this.getX() + this.getWidth() == toX || this.getX() == fromX) {
            direction *= -1;
        }
        // Any overshoot is snapped onto the bound. Example: toX 1000, width 225, x 770, step +10
        // gives 1005 >= 1000, so x becomes 775, which makes the edge test above fire on the next
        // frame.
        if ((this.getX() + (direction * delta * speedX) + this.getWidth()) >= toX) {
            this.setX(toX - this.getWidth());
        } else if ((this.getX() + (direction * speedX * delta)) <= fromX) {
            this.setX(fromX);
        } else {
            this.setX(this.getX() + (direction * speedX * delta));
        }
    }

    @Override
    public void reset() {
        // The parent's reset is called first; this method then restores only direction and x,
        // leaving y to the parent.
        super.reset();
        direction = startingDirection;
        this.setX(startingX);
    }


    /**
     * Each setter stores one value and returns the builder so calls can be chained.
     */
    public static class MovingRectangleObstructionBuilder {
        private float startingX;
        private float w;
        private float h;
        private float offset;
        private float speed;
        private float speedX;
        private float speedBoost;
        private float boostedFrom;
        private float boostedTo;
        private float invisiblePeriod;
        private float invisibleTimeout;
        private float direction;
        private float fromX;
        private float toX;
        private String atlasTextureName;

        MovingRectangleObstructionBuilder() {
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder startingX(float startingX) {
            this.startingX = startingX;
            return this;
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder w(float w) {
            this.w = w;
            return this;
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder h(float h) {
            this.h = h;
            return this;
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder offset(float offset) {
            this.offset = offset;
            return this;
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder speed(float speed) {
            this.speed = speed;
            return this;
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder speedX(float speedX) {
            this.speedX = speedX;
            return this;
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder speedBoost(float speedBoost) {
            this.speedBoost = speedBoost;
            return this;
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder boostedFrom(float boostedFrom) {
            this.boostedFrom = boostedFrom;
            return this;
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder boostedTo(float boostedTo) {
            this.boostedTo = boostedTo;
            return this;
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder invisiblePeriod(float invisiblePeriod) {
            this.invisiblePeriod = invisiblePeriod;
            return this;
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder invisibleTimeout(float invisibleTimeout) {
            this.invisibleTimeout = invisibleTimeout;
            return this;
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder fromX(float fromX) {
            this.fromX = fromX;
            return this;
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder toX(float toX) {
            this.toX = toX;
            return this;
        }

        public MovingRectangleObstruction.MovingRectangleObstructionBuilder atlasTextureName(String atlasTextureName) {
            this.atlasTextureName = atlasTextureName;
            return this;
        }

        public MovingRectangleObstruction build() {
            // Arguments are passed in constructor order; direction also becomes the starting
            // direction that reset returns to.
            return new MovingRectangleObstruction(this.startingX, this.w, this.h, this.offset, this.speed, this.speedX, this.speedBoost, this.boostedFrom, this.boostedTo, this.invisiblePeriod, this.invisibleTimeout, this.direction, this.fromX, this.toX, this.atlasTextureName);
        }

        @Override
        public String toString() {
            // Lists every collected field, for debugging.
            return "MovingRectangleObstruction.MovingRectangleObstructionBuilder(startingX=" + this.startingX + ", w=" + this.w + ", h=" + this.h + ", offset=" + this.offset + ", speed=" + this.speed + ", speedX=" + this.speedX + ", speedBoost=" + this.speedBoost + ", boostedFrom=" + this.boostedFrom + ", boostedTo=" + this.boostedTo + ", invisiblePeriod=" + this.invisiblePeriod + ", invisibleTimeout=" + this.invisibleTimeout + ", direction=" + this.direction + ", fromX=" + this.fromX + ", toX=" + this.toX + ", atlasTextureName=" + this.atlasTextureName + ")";
        }

    }
}
