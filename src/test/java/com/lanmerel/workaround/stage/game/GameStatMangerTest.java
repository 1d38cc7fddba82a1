/*
 * Checks that GameStatManger reports totals to the Analyzer only when they reach a milestone.
 * Three runs with 4, 3 and 3 dodges are fed in, and the state events are captured as "type value"
 * strings.
 */
package com.lanmerel.workaround.stage.game;

import com.lanmerel.workaround.GameTestSupport;
import com.lanmerel.workaround.analytic.Analyzer;
import com.lanmerel.workaround.game.LevelState;
import com.lanmerel.workaround.game.level.EndlessLevel;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class GameStatMangerTest {

    /**
     * Builds a run result whose only value set is its dodge count.
     */
    private static LevelState run(int dodges) {
        LevelState state = new LevelState() {
        };
        state.setDodges(dodges);
        return state;
    }

    @Test
    public void totalsAreReportedOnlyWhenTheyHitAMilestone() {
        List<String> reported = new ArrayList<>();
        GameTestSupport.startGame(null, new Analyzer() {
            @Override
            public void logEvent(String contentType, String itemId) {
            }

            @Override
            public void logStateEvent(String contentType, String itemId, String value) {
                reported.add(contentType + " " + value);
            }
        });
        GameStatManger stats = GameStatManger.getInstance();
        stats.updateStats(new EndlessLevel(), run(4));
        stats.updateStats(new EndlessLevel(), run(3));
        stats.updateStats(new EndlessLevel(), run(3));

        // The games-played total is reported at 1 but not at 2 or 3. The record of 4 is reported
        // once, since the later runs of 3 do not beat it. The dodge total goes 4, 7, 10 and is
        // reported only at 10.
        assertEquals(List.of("TOTAL_GAME_PLAYED 1", "NEW_RECORD 4", "TOTAL_DODGES_PERFORMED 10"), reported);
    }
}
