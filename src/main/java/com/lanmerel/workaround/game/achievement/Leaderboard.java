/*
 * Names the game's leaderboards and keeps a static table from each one's ggsId back to its
 * constant, filled once at class initialisation.
 */
package com.lanmerel.workaround.game.achievement;

import java.util.HashMap;
import java.util.Map;

public enum Leaderboard {

    INFINITY("CggIuuWhpjAQAhAT");

    private static final Map<String, Leaderboard> LEADERBOARD_MAP = new HashMap<>();

    static {
        Leaderboard[] leaderboards = Leaderboard.values();
        for (Leaderboard leaderboard : leaderboards) {
            LEADERBOARD_MAP.put(leaderboard.ggsId, leaderboard);
        }
    }

    private final String ggsId;

    public String ggsId() {
        return ggsId;
    }

    Leaderboard(String ggsId) {
        this.ggsId = ggsId;
    }

    /**
     * Unknown ids give null.
     */
    public static Leaderboard byGgsId(String ggsId) {
        return LEADERBOARD_MAP.get(ggsId);
    }
}
