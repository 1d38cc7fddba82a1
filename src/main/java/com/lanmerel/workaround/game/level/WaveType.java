/*
 * Wave tiers, each with a string value, chosen by how many obstructions have been passed.
 */
package com.lanmerel.workaround.game.level;

public enum WaveType {

    ONE("1"),
    TWO("2"),
    THREE("3"),
    FOUR("4"),
    REMAIN("remain");

    /**
     * Bands are half-open: 29 gives ONE, 30 gives TWO, 200 gives FOUR, and 300 or more gives
     * REMAIN.
     */
    public static WaveType getByScore(int score){
        if(score < 30)
            return ONE;
        if(score < 80)
            return TWO;
        if(score < 200)
            return THREE;
        if(score <300)
            return FOUR;

        return REMAIN;
    }

    private final String value;

    WaveType(String val){
        this.value = val;
    }

    public String getValue() { return value; }

}
