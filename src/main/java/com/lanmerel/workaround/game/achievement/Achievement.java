/*
 * Maps each player achievement to its identifier on the "GPGS" platform and back. A static lookup
 * table keyed by that identifier is filled once when the enum initialises, and both directions
 * answer only for the "GPGS" platform string.
 */
package com.lanmerel.workaround.game.achievement;

import java.util.HashMap;
import java.util.Map;

/**
 * Player achievements
 */
public enum Achievement {

    FIRST_LEVEL("CggIuuWhpjAQAhAE"),
    FIRST_PERFECT_PATH("CggIuuWhpjAQAhAF"),
    GROWTH("CggIuuWhpjAQAhAU"),
    PREAMBLE("CggIuuWhpjAQAhAV"),
    PERFECT_PREAMBLE("CggIuuWhpjAQAhAW"),
    CHAPTER_I("CggIuuWhpjAQAhAB"),
    CHAPTER_II("CggIuuWhpjAQAhAC"),
    CHAPTER_III("CggIuuWhpjAQAhAD"),
    CHAPTER_IV("CggIuuWhpjAQAhAG"),
    PERFECT_CHAPTER_I("CggIuuWhpjAQAhAH"),
    PERFECT_CHAPTER_II("CggIuuWhpjAQAhAI"),
    PERFECT_CHAPTER_III("CggIuuWhpjAQAhAJ"),
    PERFECT_CHAPTER_IV("CggIuuWhpjAQAhAK"),
    BEST_SCORE_50("CggIuuWhpjAQAhAP"),
    BEST_SCORE_100("CggIuuWhpjAQAhAQ"),
    BEST_SCORE_250("CggIuuWhpjAQAhAR"),
    BEST_SCORE_350("CggIuuWhpjAQAhAS"),

    ;

    /**
     * Reverse lookup filled by the static block below; if two constants shared an id, the later
     * one would overwrite the earlier.
     */
    private static final Map<String, Achievement> ACHIEVEMENT_GGS_MAP = new HashMap<>();

    static {
        Achievement[] achievements = Achievement.values();
        for (Achievement achievement : achievements) {
            ACHIEVEMENT_GGS_MAP.put(achievement.ggsId, achievement);
        }
    }

    private final String ggsId;

    Achievement(String ggsId) {
        this.ggsId = ggsId;
    }

    /**
     * Any platform other than "GPGS" yields an empty string rather than null, and a null platform
     * throws NullPointerException from the string switch.
     */
    public String id(String platform) {
        switch (platform) {
            case "GPGS": {
                return ggsId;
            }
            default: {
                return "";
            }
        }
    }

    /**
     * Returns null both for an unknown id on "GPGS" and for any other platform.
     */
    public static Achievement byGgsId(String ggsId, String platform) {
        switch (platform) {
            case "GPGS": {
                return ACHIEVEMENT_GGS_MAP.get(ggsId);
            }
            default: {
                return null;
            }
        }
    }
}
