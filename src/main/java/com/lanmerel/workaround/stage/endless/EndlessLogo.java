/*
 * Animates a particle along a figure-eight path over a fixed orbit image, as an actor whose
 * position is recomputed every frame. act advances the angle at SPEED degrees per second and moves
 * the actor. draw then paints the orbit rectangle and the particle centred on that position, both
 * with the actor's current alpha. The size getters let a layout reserve a cell exactly as large as
 * the orbit.
 */
package com.lanmerel.workaround.stage.endless;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lanmerel.workaround.game.particle.Particle;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.utils.AssetsUtils;

public class EndlessLogo extends Actor {

    /**
     * getName reports this value for every instance, whatever setName was given.
     */
    public static final String ACTOR_NAME = "particle_actor";

    public static final float SPEED = 90;
    public static final float START_POS_X = BaseScreen.GAME_WORLD_WIDTH / 2f;
    public static final float START_POS_Y = BaseScreen.GAME_WORLD_HEIGHT * 0.75f * BaseScreen.Y_VISIBLE_RATIO;
    public static final float PARTICLE_SIZE = BaseScreen.GAME_WORLD_WIDTH / 12f;
    public static final TextureRegionDrawable ORBIT_IMG = new TextureRegionDrawable(AssetsUtils.findRegion("infinity_orbit"));

    /**
     * The angle in degrees grows by 90 per second. After 4 seconds it reaches 360, and the
     * particle has made one full loop.
     */
    private float currentOrbitDegrees = 0;

    /**
     * Each instance holds its own copies of the colours, so draw can overwrite their alpha without
     * changing the shared Color constants.
     */
    private Color orbitColor = new Color(Color.PURPLE);
    private Color particleColor = new Color(Color.WHITE);

    private float halfWidth = BaseScreen.GAME_WORLD_WIDTH * 0.35f;
    private float halfHeight = BaseScreen.GAME_WORLD_HEIGHT * 0.06f * BaseScreen.Y_VISIBLE_RATIO;

    public float getCurrentOrbitDegrees() {
        return currentOrbitDegrees;
    }

    public Color getOrbitColor() {
        return orbitColor;
    }

    public Color getParticleColor() {
        return particleColor;
    }

    public float getHalfWidth() {
        return halfWidth;
    }

    public float getHalfHeight() {
        return halfHeight;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        currentOrbitDegrees += delta * SPEED;

        // x = cos(t) and y = cos(2t + 90) = -sin(2t) trace a figure eight. The +halfHeight puts
        // its vertical range at START_POS_Y..START_POS_Y + 2*halfHeight, the same rectangle the
        // orbit image is drawn in. At t = 45 the particle sits at the bottom, 0.71*halfWidth right
        // of centre.
        float x = MathUtils.cosDeg(currentOrbitDegrees) * halfWidth + START_POS_X;
        float y = MathUtils.cosDeg(currentOrbitDegrees * 2 + 90) * halfHeight + START_POS_Y + halfHeight;

        setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Copying the actor's alpha into both colours makes the orbit and the particle fade
        // together whenever an action changes the actor's colour.
        orbitColor.a = getColor().a;
        particleColor.a = getColor().a;

        batch.setColor(orbitColor);
        // The orbit image is centred horizontally. With halfWidth = 0.35W, x = (W - 0.7W) / 2 =
        // 0.15W and the width is 0.7W. Its vertical span matches the range used in act.
        ORBIT_IMG.draw(batch, (BaseScreen.GAME_WORLD_WIDTH - halfWidth * 2) / 2, START_POS_Y, halfWidth * 2, halfHeight * 2);

        batch.setColor(particleColor);
        // The half-size offset centres the particle sprite on the point that act computed.
        Particle.PARTICLE_IMG.draw(batch, getX() - PARTICLE_SIZE / 2, getY() - PARTICLE_SIZE / 2, PARTICLE_SIZE, PARTICLE_SIZE);
        super.draw(batch, parentAlpha);
    }

    @Override
    public String getName() {
        return ACTOR_NAME;
    }

}
