/*
 * Callbacks a Particle sends to each registered listener on a tap and once per hold.
 */
package com.lanmerel.workaround.game.particle;

public interface ParticleListener {
    void notifyTap();

    void notifyHold();
}
