/*
 * Gesture callbacks that a session implements to receive tap, hold and release.
 */
package com.lanmerel.workaround.game;

public interface GameController {

    void tap();

    void hold();

    void release();
}
