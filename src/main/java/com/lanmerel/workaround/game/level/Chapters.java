/*
 * Lists the chapters in play order, each with its directory name under levels, its displayed name
 * and whether it starts unlocked; byValue maps a directory name back to its constant.
 */
package com.lanmerel.workaround.game.level;

import lombok.Getter;

import java.util.HashMap;
import java.util.Map;

public enum Chapters {

    ONE("one", "I", true),
    TWO("two", "II", false),
    THREE("three", "III", false),
    FOUR("four", "IV", false),
    FIVE("five", "V", false);

    private static final Map<String, Chapters> BY_VALUE = new HashMap<>();

    static {
        BY_VALUE.put(ONE.value, ONE);
        BY_VALUE.put(TWO.value, TWO);
        BY_VALUE.put(THREE.value, THREE);
        BY_VALUE.put(FOUR.value, FOUR);
        BY_VALUE.put(FIVE.value, FIVE);
    }

    private final String value;
    @Getter
    private final String chapterName;
    @Getter
    private final boolean unlocked;


    public String getValue() {
        return value;
    }

    Chapters(String value, String chapterName, boolean unlocked) {
        this.value = value;
        this.chapterName = chapterName;
        this.unlocked = unlocked;
    }

    public static Chapters byValue(String value) {
        return BY_VALUE.get(value);
    }
}
