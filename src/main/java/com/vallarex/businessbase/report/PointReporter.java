/*
 * Implements Reporter by passing each event to a fresh PointsReporter instance.
 */
package com.vallarex.businessbase.report;

import com.vallarex.businessbase.point.net.PointsReporter;

import java.util.Map;

public class PointReporter implements Reporter {

    @Override
    public void report(String event, String label, Map<String, Object> map) {
        new PointsReporter().report(event,label,map);
    }
}
