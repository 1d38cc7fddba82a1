/*
 * A mutable pair of tap and hold counters, each raised by one call to its method.
 */
package com.lanmerel.workaround.game.level;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class LevelPath {
    private int taps;
    private int holds;

    public void hold() {
        holds++;
    }

    public void tap() {
        taps++;
    }
}
