package com.lanmerel.workaround;

import com.lanmerel.workaround.analytic.Analyzer;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class AnalyticsTest {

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
    public void eventsReachEveryAnalyzerInOrderOnceStartedAndAreDroppedBefore() {
        List<String> log = new ArrayList<>();
        StatisticAnalyzer.getInstance().logEvent("NEW_GAME", "early");

        GameTestSupport.startGame(null, recording("first", log), recording("second", log));
        StatisticAnalyzer.getInstance().logEvent("NEW_GAME", "one_1");
        StatisticAnalyzer.getInstance().logStateEvent("NEW_RECORD", "NEW_RECORD", "42");

        assertEquals(List.of("first NEW_GAME one_1", "second NEW_GAME one_1",
            "first NEW_RECORD NEW_RECORD 42", "second NEW_RECORD NEW_RECORD 42"), log);
    }
}
