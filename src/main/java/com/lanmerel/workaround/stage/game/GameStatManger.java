/*
 * Keeps lifetime game statistics in the "game_stat" preferences: total games, total dodges and
 * best endless score. updateStats folds a level's state into them, logs milestone totals and new
 * records, and flushes. getGameStat reads the totals back, and isNewRecord checks for a record
 * without writing anything. The single instance is created lazily without synchronisation.
 */
package com.lanmerel.workaround.stage.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.lanmerel.workaround.StatisticAnalyzer;
import com.lanmerel.workaround.analytic.EventType;
import com.lanmerel.workaround.game.EndlessLevelState;
import com.lanmerel.workaround.game.LevelState;
import com.lanmerel.workaround.game.level.GameLevel;

public class GameStatManger {

    /**
     * Obtained when the class is loaded, so the libGDX application must exist before this class is
     * first used.
     */
    private static final Preferences STAT_PREF = Gdx.app.getPreferences("game_stat");
    public static final String BEST_SCORE = "BEST_SCORE";
    public static final String TOTAL_DODGES = "TOTAL_DODGES";
    public static final String TOTAL_GAMES = "TOTAL_GAMES";
    private static GameStatManger instance;

    private GameStatManger() {

    }

    public static GameStatManger getInstance() {
        if (instance == null) {
            instance = new GameStatManger();
        }
        return instance;
    }

    public boolean updateStats(GameLevel gameLevel, LevelState state) {
        int bestScore = STAT_PREF.getInteger(BEST_SCORE, 0);
        int totalDodges;
        int totalGames;
        // A reborn run continues a game already counted: it adds no game, and only the dodges
        // since the last update. With 30 dodges at the first update, 30 is added and counted
        // becomes 30; ending at 45 after rebirth adds 45 - 30 = 15.
        if (!state.isReborn()) {
            totalDodges = STAT_PREF.getInteger(TOTAL_DODGES, 0) + state.getDodges();
            totalGames = STAT_PREF.getInteger(TOTAL_GAMES, 0) + 1;
        } else {
            totalDodges = STAT_PREF.getInteger(TOTAL_DODGES, 0) + state.getDodges() - state.getCountedDodges();
            totalGames = STAT_PREF.getInteger(TOTAL_GAMES, 0);
        }
        state.setCountedDodges(state.getDodges());
        STAT_PREF.putInteger(TOTAL_DODGES, totalDodges);
        // Milestones match exact values only, so a total that jumps from 95 to 110 logs no event.
        if (needToReportTotalDodges(totalDodges)) {
            StatisticAnalyzer.getInstance().logStateEvent(EventType.TOTAL_DODGES_PERFORMED.name(), EventType.TOTAL_DODGES_PERFORMED.name(), String.valueOf(totalDodges));
        }
        STAT_PREF.putInteger(TOTAL_GAMES, totalGames);
        if (needToReportTotalGames(totalGames)) {
            StatisticAnalyzer.getInstance().logStateEvent(EventType.TOTAL_GAME_PLAYED.name(), EventType.TOTAL_GAME_PLAYED.name(), String.valueOf(totalGames));
        }
        // Records apply only to infinite levels; both branches flush, so the totals written above
        // are persisted either way.
        if (gameLevel.infinite() && bestScore < state.getDodges()) {
            StatisticAnalyzer.getInstance().logStateEvent(EventType.NEW_RECORD.name(), EventType.NEW_RECORD.name(), String.valueOf(state.getDodges()));
            STAT_PREF.putInteger(BEST_SCORE, state.getDodges());
            STAT_PREF.flush();
            return true;
        }
        STAT_PREF.flush();
        return false;
    }


    public GameStat getGameStat() {
        int bestScore = STAT_PREF.getInteger(BEST_SCORE, 0);
        int totalDodges = STAT_PREF.getInteger(TOTAL_DODGES, 0);
        int totalGames = STAT_PREF.getInteger(TOTAL_GAMES, 0);
        return new GameStat(totalGames, bestScore, totalDodges);
    }

    /**
     * Same comparison as in updateStats, but without writing; call it before updateStats, since
     * that stores the new best score and this would then return false.
     */
    public boolean isNewRecord(GameLevel gameLevel, EndlessLevelState state) {
        int bestScore = STAT_PREF.getInteger(BEST_SCORE, 0);
        return gameLevel.infinite() && bestScore < state.getDodges();
    }

    private boolean needToReportTotalDodges(int value) {
        return value == 10 || value == 100 || value == 500 || value == 1000 || value == 10000 || value == 100000 || value == 1000000;
    }

    private boolean needToReportTotalGames(int value) {
        return value == 1 || value == 5 || value == 10 || value == 20 || value == 50 || value == 100 || value == 200 || value == 500 || value == 1000;
    }
}
