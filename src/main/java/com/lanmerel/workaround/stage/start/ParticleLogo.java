/*
 * An animated logo: a particle sprite circling an orbit ring near the top of the screen. Each draw
 * advances the angle by SPEED degrees and moves the actor to the new point on the circle, so the
 * orbit speed follows the frame rate. The two textures it loads are freed by dispose().
 */
package com.lanmerel.workaround.stage.start;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

public class ParticleLogo extends Actor implements Disposable {

    public static final String ACTOR_NAME = "particle_actor";
    public static final float SPEED = 2f;

    /**
     * The orbit center and radius are read from the screen size when the class loads.
     */
    public static final float START_POS_X = Gdx.graphics.getWidth() / 2f;
    public static final float START_POS_Y = Gdx.graphics.getHeight() * 0.75f;
    public static final float ORBIT_RADIUS = Gdx.graphics.getWidth() * 0.23f;
    private double currentOrbitDegrees = 0;

    private final float size = Gdx.graphics.getWidth() / 12f;
    private final Texture img = new Texture(Gdx.files.internal("graphics/particle.png"));
    private final Texture orbitImg = new Texture(Gdx.files.internal("graphics/orbit.png"));

    @Override
    public float getX() {
        // The stored position marks the particle's center, and getX/getY return the bottom-left
        // corner used for drawing.
        return super.getX() - size / 2;
    }

    @Override
    public float getY() {
        return super.getY() - size / 2;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Vector2 startPoint = new Vector2(START_POS_X, START_POS_Y);
        Vector2 newPoint = calculateOrbit(ORBIT_RADIUS, startPoint);
        setPosition(newPoint.x, newPoint.y);

        batch.draw(orbitImg, START_POS_X - ORBIT_RADIUS, START_POS_Y - ORBIT_RADIUS, ORBIT_RADIUS * 2, ORBIT_RADIUS * 2);

        batch.draw(img, getX(), getY(), size, size);
        super.draw(batch, parentAlpha);
    }

    public Vector2 calculateOrbit(float radius, Vector2 startPoint) {
        float rad = (float) Math.toRadians(currentOrbitDegrees);
        // The point uses the angle from before the increment. For example, the first frame at 0
        // degrees gives the point one radius to the right of center, and the next uses 2 degrees.
        currentOrbitDegrees += SPEED;

        float x = (float) (Math.cos(rad) * radius + startPoint.x);
        float y = (float) (Math.sin(rad) * radius + startPoint.y);

        return new Vector2(x, y);
    }

    public float size() {
        return size;
    }

    @Override
    public String getName() {
        return ACTOR_NAME;
    }

    @Override
    public void dispose() {
        img.dispose();
        orbitImg.dispose();
    }
}
