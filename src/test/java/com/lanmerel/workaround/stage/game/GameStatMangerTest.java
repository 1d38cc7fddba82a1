package com.lanmerel.workaround.stage.game;

import com.lanmerel.workaround.GameTestSupport;
import com.lanmerel.workaround.StatisticAnalyzer;
import com.lanmerel.workaround.analytic.Analyzer;
import com.lanmerel.workaround.game.LevelState;
import com.lanmerel.workaround.game.level.ChapterLevel;
import com.lanmerel.workaround.game.level.EndlessLevel;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameStatMangerTest {

    private static final List<String> REPORTED = new ArrayList<>();
    private final GameStatManger stats = GameStatManger.getInstance();

    @BeforeClass
    public static void start() {
        GameTestSupport.startGame(null);
        List<Analyzer> analyzers = new ArrayList<>();
        analyzers.add(new Analyzer() {
            @Override
            public void logEvent(String contentType, String itemId) {
            }

            @Override
            public void logStateEvent(String contentType, String itemId, String value) {
                REPORTED.add(contentType + " " + value);
            }
        });
        StatisticAnalyzer.getInstance().initialize(analyzers);
    }

    @Before
    public void clear() {
        com.badlogic.gdx.Gdx.app.getPreferences("game_stat").clear();
        REPORTED.clear();
    }

    private static LevelState run(int dodges) {
        LevelState state = new LevelState() {
        };
        state.setDodges(dodges);
        return state;
    }

    @Test
    public void endlessRunsAddUpAndRaiseTheBestScore() {
        assertTrue(stats.updateStats(new EndlessLevel(), run(12)));
        assertFalse(stats.updateStats(new EndlessLevel(), run(5)));
        assertFalse(stats.updateStats(ChapterLevel.builder().id("one_1").build(), run(40)));

        GameStat stat = stats.getGameStat();
        assertEquals(3, stat.getNumberOfGames());
        assertEquals(57, stat.getTotalCovered());
        assertEquals(12, stat.getBestScore());
        assertEquals(57, GameTestSupport.storedPreferences("game_stat").getInteger(GameStatManger.TOTAL_DODGES, 0));
    }

    @Test
    public void aRebornRunCountsOnlyItsNewDodgesAndNoNewGame() {
        LevelState state = run(30);
        stats.updateStats(new EndlessLevel(), state);
        state.setReborn(true);
        state.setDodges(45);
        stats.updateStats(new EndlessLevel(), state);

        GameStat stat = stats.getGameStat();
        assertEquals(1, stat.getNumberOfGames());
        assertEquals(45, stat.getTotalCovered());
        assertEquals(45, stat.getBestScore());
    }

    @Test
    public void totalsAreReportedOnlyWhenTheyHitAMilestone() {
        stats.updateStats(new EndlessLevel(), run(4));
        stats.updateStats(new EndlessLevel(), run(3));
        stats.updateStats(new EndlessLevel(), run(3));

        assertEquals(List.of("TOTAL_GAME_PLAYED 1", "NEW_RECORD 4", "TOTAL_DODGES_PERFORMED 10"), REPORTED);
    }
}
