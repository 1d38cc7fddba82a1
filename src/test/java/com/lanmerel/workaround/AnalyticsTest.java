/*
 * Runs one endless game until it ends, with two recording analyzers, and checks the events they
 * receive. Each event must reach every analyzer given to WorkaroundApp, in the order the analyzers
 * were given, before the next event is sent.
 */
package com.lanmerel.workaround;

import com.lanmerel.workaround.analytic.Analyzer;
import com.lanmerel.workaround.game.level.EndlessLevel;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.lanmerel.workaround.GameTestSupport.fly;
import static com.lanmerel.workaround.GameTestSupport.play;
import static com.lanmerel.workaround.GameTestSupport.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AnalyticsTest {

    /**
     * Each line in the shared log starts with the analyzer's name, so the log shows both which
     * analyzer got an event and the order across analyzers.
     */
    private static Analyzer recording(String name, List<String> log) {
        return new Analyzer() {
            @Override
            public void logEvent(String contentType, String itemId) {
                log.add(name + " " + contentType + " " + itemId);
            }

            @Override
            public void logStateEvent(String contentType, String itemId, String value) {
                log.add(name + " " + contentType + " " + itemId + " " + value);
            }
        };
    }

    @Test
    public void theEventsOfARunReachEveryAnalyzerInOrder() {
        List<String> log = new ArrayList<>();
        WorkaroundApp app = GameTestSupport.startGame(null, recording("first", log), recording("second", log));
        ScreenManager.getInstance().showScreen(ScreenEnum.GAME, new EndlessLevel());
        // With dodge false, fly steers into the obstructions, and the run must end within 20
        // seconds of play.
        assertTrue(fly(app, false, 20, () -> !session(app).isActive()));
        // Half a second more of frames lets the game-over handling run before the log is compared.
        play(app, 0.5f);

        assertEquals(List.of("first NEW_GAME 0_0", "second NEW_GAME 0_0", "first GAME_OVER GAME_OVER 0_0",
            "second GAME_OVER GAME_OVER 0_0", "first TOTAL_GAME_PLAYED TOTAL_GAME_PLAYED 1",
            "second TOTAL_GAME_PLAYED TOTAL_GAME_PLAYED 1"), log);
    }
}
