/*
 * Builds a full-width barrier from two RectangleObstruction pieces with a gap between them, and
 * keeps them moving, drawing and colliding as one obstruction. The constructor sizes the left
 * piece from 0 to holeX and the right piece from holeX + holeW to the screen width. Each position
 * setter and each act, setActive and initialize call is passed on to both pieces, with the right
 * piece shifted by holeX + holeW. A hit on either piece counts as a collision.
 */
package com.lanmerel.workaround.game.level.obstruction;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;

public class TwoSideObstruction extends Obstruction {

    private final RectangleObstruction left;
    private final RectangleObstruction right;

    /**
     * Together these fix the gap: it spans holeX to holeX + holeW relative to this actor's x.
     */
    private final float holeX;
    private final float holeW;

    public static TwoSideObstructionBuilder builder() {
        return new TwoSideObstructionBuilder();
    }

    public TwoSideObstruction(float holeX, float holeW, float h, float offset, float speed, float speedBoost, float boostedFrom, float boostedTo, float invisiblePeriod, float invisibleTimeout, String atlasTextureName) {
        this.holeX = holeX;
        this.holeW = holeW;
        this.speed = speed;
        this.speedBoost = speedBoost;
        this.boostedFrom = boostedFrom;
        this.boostedTo = boostedTo;
        this.offset = offset;
        // The overall height is kept on this actor; the widths live only in the pieces.
        setHeight(h);

        // Example: screen width 1080, holeX 300 and holeW 200 give a left piece 300 wide at x 0
        // and a right piece 580 wide at x 500. The pieces get the texture, size, speed and
        // invisibility timings. speedBoost, boostedFrom, boostedTo and offset stay on this actor
        // only.
        left = RectangleObstruction.builder()
                .atlasTextureName(atlasTextureName)
                .startingX(0)
                .w(holeX)
                .h(h)
                .speed(speed)
                .invisiblePeriod(invisiblePeriod)
                .invisibleTimeout(invisibleTimeout)
                .build();

        right = RectangleObstruction.builder()
                .atlasTextureName(atlasTextureName)
                .startingX(holeX + holeW)
                .w(Gdx.graphics.getWidth() - holeX - holeW)
                .h(h)
                .speed(speed)
                .invisiblePeriod(invisiblePeriod)
                .invisibleTimeout(invisibleTimeout)
                .build();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The pieces draw before super.draw, so anything drawn by the base class lies on top of
        // them.
        left.draw(batch, parentAlpha);
        right.draw(batch, parentAlpha);

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // Each piece keeps its own fade timers. They stay in step because both pieces get the same
        // settings, the same delta and the same activation.
        super.act(delta);

        left.act(delta);
        right.act(delta);
    }

    @Override
    public void setY(float y) {
        // The vertical position is shared by both pieces.
        super.setY(y);
        left.setY(y);
        right.setY(y);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        left.setX(x);
        // The right piece keeps the same offset from x in every position setter, so the gap moves
        // with the barrier.
        right.setX(x + holeW + holeX);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        left.setPosition(x, y);
        right.setPosition(x + holeX + holeW, y);
    }

    @Override
    public void setPosition(float x, float y, int alignment) {
        super.setPosition(x, y, alignment);
        left.setPosition(x, y, alignment);
        right.setPosition(x + holeX + holeW, y, alignment);
    }

    @Override
    public void initialize() {
        // setX(0) already places the pieces. Their own initialize then sets them to their
        // startingX values, 0 and holeX + holeW, which match.
        setX(0);
        left.initialize();
        right.initialize();
    }

    @Override
    public void setActive(boolean active) {
        // Passing activation down starts the pieces' fade cycles, which do nothing while inactive.
        super.setActive(active);
        left.setActive(active);
        right.setActive(active);
    }

    @Override
    public boolean collision(float circleX, float circleY, float circleRadius) {
        //LEFT
        if (left.collision(circleX,circleY,circleRadius)) {
            return true;
        }

        //RIGHT
        return right.collision(circleX, circleY, circleRadius);
    }

    @Override
    public float getOffset() {
        return offset;
    }

    /**
     * Mirrors the constructor parameters. Unset values are zero or a null texture name, so a zero
     * holeW leaves no gap.
     */
    public static class TwoSideObstructionBuilder {
        private float holeX;
        private float holeW;
        private float h;
        private float offset;
        private float speed;
        private float speedBoost;
        private float boostedFrom;
        private float boostedTo;
        private float invisiblePeriod;
        private float invisibleTimeout;
        private String atlasTextureName;

        TwoSideObstructionBuilder() {
        }

        public TwoSideObstructionBuilder holeX(float holeX) {
            this.holeX = holeX;
            return this;
        }

        public TwoSideObstructionBuilder holeW(float holeW) {
            this.holeW = holeW;
            return this;
        }

        public TwoSideObstructionBuilder h(float h) {
            this.h = h;
            return this;
        }

        public TwoSideObstructionBuilder offset(float offset) {
            this.offset = offset;
            return this;
        }

        public TwoSideObstructionBuilder speed(float speed) {
            this.speed = speed;
            return this;
        }

        public TwoSideObstructionBuilder speedBoost(float speedBoost) {
            this.speedBoost = speedBoost;
            return this;
        }

        public TwoSideObstructionBuilder boostedFrom(float boostedFrom) {
            this.boostedFrom = boostedFrom;
            return this;
        }

        public TwoSideObstructionBuilder boostedTo(float boostedTo) {
            this.boostedTo = boostedTo;
            return this;
        }

        public TwoSideObstructionBuilder invisiblePeriod(float invisiblePeriod) {
            this.invisiblePeriod = invisiblePeriod;
            return this;
        }

        public TwoSideObstructionBuilder invisibleTimeout(float invisibleTimeout) {
            this.invisibleTimeout = invisibleTimeout;
            return this;
        }

        public TwoSideObstructionBuilder atlasTextureName(String atlasTextureName) {
            this.atlasTextureName = atlasTextureName;
            return this;
        }

        public TwoSideObstruction build() {
            return new TwoSideObstruction(this.holeX, this.holeW, this.h, this.offset, this.speed, this.speedBoost, this.boostedFrom, this.boostedTo, this.invisiblePeriod, this.invisibleTimeout, this.atlasTextureName);
        }

        @Override
        public String toString() {
            return "TwoSideObstruction.TwoSideObstructionBuilder(holeX=" + this.holeX + ", holeW=" + this.holeW + ", h=" + this.h + ", offset=" + this.offset + ", speed=" + this.speed + ", speedBoost=" + this.speedBoost + ", boostedFrom=" + this.boostedFrom + ", boostedTo=" + this.boostedTo + ", invisiblePeriod=" + this.invisiblePeriod + ", invisibleTimeout=" + this.invisibleTimeout + ", atlasTextureName=" + this.atlasTextureName + ")";
        }
    }
}
