/*
 * Checks how a Particle moves around its orbit and how it reports taps and holds to its listeners.
 * A game is started once for the class, and each test gets a fresh particle with one counting
 * listener registered twice plus a null. The helper advances the particle one step and reads its
 * angle around the orbit centre, so the assertions follow the position step by step. A tap
 * reverses the direction of travel, and a hold that lasts a quarter second doubles the angular
 * speed until it is released.
 */
package com.lanmerel.workaround.game.particle;

import com.lanmerel.workaround.GameTestSupport;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ParticleTest {

    private Particle particle;
    /**
     * events[0] counts tap notifications and events[1] counts hold notifications; the anonymous
     * listener writes them and the assertions read them.
     */
    private final int[] events = new int[2];

    @BeforeClass
    public static void start() {
        GameTestSupport.startGame(null);
    }

    @Before
    public void create() {
        particle = new Particle();
        ParticleListener listener = new ParticleListener() {
            @Override
            public void notifyTap() {
                events[0]++;
            }

            @Override
            public void notifyHold() {
                events[1]++;
            }
        };
        particle.addListener(listener);
        // Both tests expect a single count per event, so the particle must notify this listener
        // once even though it was added twice, and it must pass over the null.
        particle.addListener(listener);
        particle.addListener((ParticleListener) null);
    }

    /** The particle's angle on the orbit, in degrees, after one more step. */
    private double angleAfter(float delta) {
        particle.update(delta);
        // getX and getY give the corner of the particle's box, so adding half its size moves the
        // point to the particle's centre before the angle is taken.
        float radius = particle.size() / 2;
        // atan2 takes dy before dx and returns an angle between -180 and 180 degrees, measured
        // from the positive x axis around the orbit centre.
        return Math.toDegrees(Math.atan2(particle.getY() + radius - Particle.ORBIT_CENTER_Y,
            particle.getX() + radius - Particle.ORBIT_CENTER_X));
    }

    @Test
    public void aTapTurnsTheParticleBack() {
        // Each quarter-second step adds 45 degrees, which is 180 degrees per second at the normal
        // speed.
        assertEquals(0, angleAfter(0.25f), 0.01);
        assertEquals(45, angleAfter(0.25f), 0.01);
        particle.tapEvent();
        // The step right after the tap still moves forward, from 45 to 90 degrees. The steps after
        // it come back 45 degrees each, so the reversal appears one step late.
        assertEquals(90, angleAfter(0.25f), 0.01);
        assertEquals(45, angleAfter(0.25f), 0.01);
        assertEquals(0, angleAfter(0.25f), 0.01);
        assertEquals(1, events[0]);
    }

    @Test
    public void aHoldOfAQuarterSecondDoublesTheSpeedUntilReleased() {
        angleAfter(0);
        particle.holdEvent();
        // After 0.2 seconds of holding, the hold has not reached the quarter-second threshold, so
        // no hold is reported yet.
        particle.act(0.2f);
        assertFalse(particle.isHolded());
        assertEquals(0, events[1]);
        assertEquals(0, angleAfter(0.25f), 0.01);

        // The extra 0.05 seconds brings the hold to 0.25 seconds and triggers it. The further full
        // second must not report the hold again, because the count stays at 1.
        particle.act(0.05f);
        particle.act(1f);
        assertTrue(particle.isHolded());
        assertEquals(1, events[1]);
        // At double speed, half-step updates of 0.125 seconds each move a full 45 degrees, which
        // is 360 degrees per second.
        assertEquals(45, angleAfter(0.125f), 0.01);
        assertEquals(90, angleAfter(0.125f), 0.01);

        particle.releaseEvent();
        assertFalse(particle.isHolded());
        // The first step after release still moves 45 degrees. The next one moves only 22.5
        // degrees, to 157.5, so the normal speed returns one step late.
        assertEquals(135, angleAfter(0.125f), 0.01);
        assertEquals(157.5, angleAfter(0.125f), 0.01);
    }
}
