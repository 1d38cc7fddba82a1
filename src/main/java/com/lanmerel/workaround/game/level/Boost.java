/*
 * A falling shield pickup actor that moves down at a fixed speed while active. It keeps two images
 * and a collision circle in step with its own position. Flags record whether it was taken,
 * rejected or free, and reset clears all but free for reuse.
 */
package com.lanmerel.workaround.game.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.UIUtils;
import lombok.Data;

@Data
public class Boost extends Actor {
    public static final TextureRegionDrawable SHIELD = new TextureRegionDrawable(AssetsUtils.findRegion("shield"));
    public static final TextureRegionDrawable AURA = new TextureRegionDrawable(AssetsUtils.findRegion("shield_aura"));
    /**
     * Collision radius is 5% of the world width. Bounds are centred at (x + RADIUS, y + RADIUS),
     * which is the sprite centre only when width and height equal 2 * RADIUS.
     */
    public static final float RADIUS = BaseScreen.GAME_WORLD_WIDTH * .05f;

    private final Image boostImg;
    private final Image auraImg;
    private boolean active;
    protected Circle bounds;
    private float speed;
    private boolean taken;
    private boolean rejected;
    private boolean free;

    public Boost(float speed) {
        this.speed = speed;
        active = true;
        bounds = new Circle();
        boostImg = new Image(SHIELD);
        auraImg = new Image(AURA);
        boostImg.setColor(UIUtils.SHIELD_COLOR);
        auraImg.setColor(UIUtils.SHIELD_COLOR);
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        boostImg.setBounds(x, y, width, height);
        // The aura starts as a zero-sized point at the sprite centre. Its actions are cleared
        // before the aura action is added, so repeated calls do not stack actions.
        auraImg.setBounds(x + width / 2f, y + height / 2f, 0, 0);
        auraImg.clearActions();
        auraImg.addAction(ActionUtils.auraAction(width, height, 1));
        bounds.set(x + RADIUS, y + RADIUS, RADIUS);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Inactive boosts neither animate nor fall. Speed is in world units per second, so speed
        // 200 with delta 0.016 drops the boost 3.2 units per frame.
        if (active) {

            auraImg.act(delta);
            boostImg.act(delta);

            moveBy(0, -delta * speed);
            // Deactivates once it has fallen two heights below the bottom edge; with height 40,
            // that is y below -80.
            if (this.getY() < this.getHeight() * -2f) {
                setActive(false);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // A taken boost stays hidden until reset clears the flag.
        if (taken) return;
        boostImg.draw(batch, parentAlpha);
        auraImg.draw(batch, parentAlpha);
    }

    public void moveBy(float x, float y) {
        super.moveBy(x, y);
        boostImg.moveBy(x, y);
        auraImg.moveBy(x, y);
        // The circle is shifted by the same offset instead of being recomputed, so it keeps the
        // centring set by setBounds or setPosition.
        bounds.set(bounds.x + x, bounds.y + y, RADIUS);
    }

    @Override
    public void setPosition (float x, float y) {
        super.setPosition(x, y);
        boostImg.setPosition(x, y);
        auraImg.setPosition(x, y);
        bounds.set(x + RADIUS, y + RADIUS, RADIUS);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // Only the shield image is resized; the aura and collision circle keep their sizes.
        boostImg.setSize(width, height);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        boostImg.setY(y);
        auraImg.setY(y);
        bounds.setY(y + RADIUS);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean collision(Circle circle) {
        return Intersector.overlaps(bounds, circle);
    }

    /**
     * Taking also deactivates, so the boost stops falling as well as hiding.
     */
    public void take() {
        taken = true;
        active = false;
    }

    public void reject() {
        rejected = true;
    }

    /**
     * Returns the boost to its falling, visible state; the free flag and position are left as they
     * were.
     */
    public void reset() {
        rejected = false;
        active = true;
        taken = false;
    }

    /**
     * A free boost is drawn untinted white; otherwise both images use the shield colour.
     */
    public void free(boolean free) {
        this.free = free;

        if(free) {
            boostImg.setColor(Color.WHITE);
            auraImg.setColor(Color.WHITE);
        } else {
            boostImg.setColor(UIUtils.SHIELD_COLOR);
            auraImg.setColor(UIUtils.SHIELD_COLOR);
        }
    }
}
