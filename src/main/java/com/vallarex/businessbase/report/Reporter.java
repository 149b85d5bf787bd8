/*
 * Contract for sending a named event with a label and extra values.
 */
package com.vallarex.businessbase.report;

import java.util.Map;

/**
 * 描述: 上报
 */
public interface Reporter {
    void report(String event, String label, Map<String, Object> map);
}
