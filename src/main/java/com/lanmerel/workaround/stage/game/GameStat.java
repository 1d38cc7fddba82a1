/*
 * Holds three lifetime totals, with Lombok @Data generating accessors, equals, hashCode and
 * toString; totalCovered arrives as an int and is widened to long.
 */
package com.lanmerel.workaround.stage.game;

import lombok.Data;

@Data
public class GameStat {
    private int numberOfGames;
    private int bestScore;
    private long totalCovered;

    public GameStat(int numberOfGames, int bestScore, int totalCovered) {
        this.numberOfGames = numberOfGames;
        this.bestScore = bestScore;
        this.totalCovered = totalCovered;
    }
}
