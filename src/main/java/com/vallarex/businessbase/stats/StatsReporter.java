package com.vallarex.businessbase.stats;

import com.vallarex.businessbase.report.PointReporter;
import com.vallarex.businessbase.report.Reporter;

import java.util.Map;

/**
 * The app's one event reporter: page and event ids with their fields, sent as data points.
 */
public class StatsReporter implements Reporter {
    private static final StatsReporter INSTANCE = new StatsReporter();
    private final Reporter reporter = new PointReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    @Override
    public void report(String event, String label, Map<String, Object> map) {
        reporter.report(event, label, map);
    }
}
