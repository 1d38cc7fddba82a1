/*
 * Flags a wave can carry; SHUFFLE makes WavePool reorder its obstructions on every fetch.
 */
package com.lanmerel.workaround.game.level;

public enum WaveProperty {

    SHUFFLE("shuffle");

    private String value;

    WaveProperty(String val){
        this.value = val;
    }

    public String getValue() { return value; }

}
