/*
 * Singleton Analyzer that forwards each event, in list order, to every analyzer given to
 * initialize; until initialize receives a non-null list, both log methods return without doing
 * anything.
 */
package com.lanmerel.workaround;

import com.lanmerel.workaround.analytic.Analyzer;

import java.util.List;

public class StatisticAnalyzer implements Analyzer {
    private List<Analyzer> analyzers;

    private static StatisticAnalyzer instance = null;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized StatisticAnalyzer getInstance() {
        if (instance == null) {
            instance = new StatisticAnalyzer();
        }
        return instance;
    }

    private StatisticAnalyzer() {
    }

    public void initialize(List<Analyzer> analyzers) {
        // Keeps the given list itself, not a copy, and replaces any list set earlier.
        this.analyzers = analyzers;
    }

    @Override
    public void logStateEvent(String event, String target, String data) {
        if (analyzers == null) return;
        for (Analyzer analyzer : analyzers) {
            analyzer.logStateEvent(event, target, data);
        }
    }

    @Override
    public void logEvent(String event, String target) {
        if (analyzers == null) return;
        for (Analyzer analyzer : analyzers) {
            analyzer.logEvent(event, target);
        }
    }

}
