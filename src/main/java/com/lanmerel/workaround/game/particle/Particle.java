/*
 * Moves a textured particle around a fixed circle on screen, reversing direction on a tap and
 * doubling speed while a touch is held past a threshold. Input code calls tapEvent, holdEvent and
 * releaseEvent. act times the hold, and update turns elapsed time into an angle and a position.
 * Registered listeners are told of each tap and of each hold that passes the limit.
 */
package com.lanmerel.workaround.game.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;

import java.util.ArrayList;
import java.util.List;

public class Particle extends Actor  {

    public static final String ACTOR_NAME = "particle_actor";

    public static final float DEFAULT_SPEED = 180;

    /**
     * Computed once when the class loads, so the graphics must be ready by then, and later size
     * changes do not move the orbit.
     */
    public static final float ORBIT_CENTER_X = Gdx.graphics.getWidth() / 2f;
    public static final float ORBIT_CENTER_Y = Gdx.graphics.getHeight() * 0.25f;
    public static final float ORBIT_RADIUS = Gdx.graphics.getWidth() * 0.23f;

    /**
     * Seconds a touch must be held before it counts as a hold.
     */
    public static final float HOLD_LIMIT = 0.25f;

    private boolean holding;
    private boolean holdActivated;
    private double currentOrbitDegrees = 0;
    private float speed = DEFAULT_SPEED;
    /**
     * The baseline that speedUp doubles from and speedDown returns to.
     */
    private float startingSpeed = speed;
    private int direction = 1;
    private float holdDelta = 0f;

    private final float size;

    private final TextureAtlas.AtlasRegion img;
    private final TextureAtlas.AtlasRegion orbitImg;

    private final List<ParticleListener> listeners = new ArrayList<>();

    public Particle() {
        super();
        size = Gdx.graphics.getWidth() / 12f;
        img = AssetsUtils.findRegion("particle");
        orbitImg = AssetsUtils.findRegion("orbit");
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        //IF HOLDED SEND EVENT AND SPEED UP
        if (holding) {
            holdDelta += delta;
            // holdActivated makes the speed-up and the hold notification happen once per hold,
            // however long it lasts.
            if (holdDelta >= HOLD_LIMIT) {
                if (!holdActivated) {
                    holdActivated = true;
                    speedUp();
                    notifyHold();
                }
            }
        }
    }

    /**
     * Speed is in degrees per second: at 180 a full orbit takes 2 s, and direction -1 runs it the
     * other way. The angle is read before it is advanced, so the position placed is the one for
     * the angle at the start of this step. Example: angle 0 puts the centre at ORBIT_CENTER_X +
     * ORBIT_RADIUS, ORBIT_CENTER_Y.
     */
    public void update(float delta) {
        // CALCULATE NEXT POINT ON THE CIRCLE
        float rad = (float) Math.toRadians(currentOrbitDegrees);
        currentOrbitDegrees += (delta * speed * direction);

        float particleX = (float) ((ORBIT_CENTER_X + (ORBIT_RADIUS * Math.cos(rad))));
        float particleY = (float) ((ORBIT_CENTER_Y + (ORBIT_RADIUS * Math.sin(rad))));
        // Subtracting half the size turns the orbit point into the lower-left corner, so the
        // sprite is centred on the circle.
        setPosition(particleX - size / 2, particleY - size / 2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (getColor().a != 1) {
            batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, getColor().a);
        }

        // The orbit ring is drawn with the same alpha as the particle, in a square two radii wide
        // around the orbit centre.
        batch.draw(orbitImg, ORBIT_CENTER_X - ORBIT_RADIUS, ORBIT_CENTER_Y - ORBIT_RADIUS, ORBIT_RADIUS * 2, ORBIT_RADIUS * 2);
        batch.draw(img, getX(), getY() , size, size);

        batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, 1f);
        super.draw(batch, parentAlpha);
    }

    public void tapEvent() {
        direction *= -1;
        notifyTap();
    }

    private void notifyHold() {
        for (ParticleListener listener : listeners) {
            listener.notifyHold();
        }
    }

    private void notifyTap() {
        for (ParticleListener listener : listeners) {
            listener.notifyTap();
        }
    }

    /**
     * Also resets the baseline, so a later speedDown returns to this value.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        startingSpeed = speed;
    }

    /**
     * The equality check stops repeated calls from compounding: 180 becomes 360 and stays there.
     */
    public void speedUp() {
        if (speed == startingSpeed) {
            speed = startingSpeed * 2;
        }
    }

    public void speedDown() {
        if (speed > startingSpeed) {
            speed = startingSpeed;
        }
    }

    public void holdEvent() {
        holding = true;
        // Restarting the timer means each new press must last HOLD_LIMIT again.
        holdDelta = 0f;
    }

    public void releaseEvent() {
        //IF PARTICLE WAS HELD RESTORE ITS STARTING SPEED
        if (holding) {
            speedDown();
        }
        holdActivated = false;
        holding = false;
    }

    public float size() {
        return size;
    }

    public void addListener(ParticleListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates by equals and null listeners are ignored, so each listener gets an event
        // once.
        for (ParticleListener l : listeners) {
            if (l.equals(listener)) {
                return;
            }
        }
        listeners.add(listener);
    }

    public boolean isHolded() {
        return holding && holdDelta >= HOLD_LIMIT;
    }

    public void appear() {
        // Alpha starts at 0, so the action begins from fully transparent.
        setColor(getColor().r, getColor().g, getColor().b, 0f);
        addAction(ActionUtils.visible(true, 0.3f));
    }

    public void disappear() {
        addAction(ActionUtils.visible(false, 0.3f));
    }

    /**
     * The holding state is left as is; only the orbit angle, speed and direction go back to their
     * start.
     */
    public void reset() {
        currentOrbitDegrees = 0;
        speed = startingSpeed;
        direction = 1;
    }

    public void dispose() {
        holding = false;
        holdActivated = false;
    }

    @Override
    public String getName() {
        return ACTOR_NAME;
    }
}
