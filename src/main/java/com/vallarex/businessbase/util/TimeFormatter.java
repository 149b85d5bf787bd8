/*
 * Parses date-time text to milliseconds and formats millisecond counts as two-digit hour, minute
 * and second text.
 */
package com.vallarex.businessbase.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {
    public static long parseDateTime(String text) {
        // The pattern has two spaces between the date and the time, so input with one space fails
        // to parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        try {
            Date date = format.parse(text);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any parse failure, null input included, gives 0 after the stack trace is printed.
        return 0;
    }

    public static String formatDuration(long time) {
        // Hours wrap at 100; example 3,723,000 ms gives 1 hour, 2 minutes and 3 seconds, printed
        // as 01小时02分03秒.
        long hour = time % (1000 * 60 * 60 * 100) / (1000 * 60 * 60);
        long minute = time % (1000 * 60 * 60) / (1000 * 60);
        long second = time % (1000 * 60) / 1000;
        return padTwoDigits(hour) + "小时" + padTwoDigits(minute) + "分" + padTwoDigits(second) + "秒";
    }

    public static String formatTimeOfDay(long time) {
        // Same as formatDuration except that hours wrap at 24, so only the time within one day
        // remains.
        long hour = time % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
        long minute = time % (1000 * 60 * 60) / (1000 * 60);
        long second = time % (1000 * 60) / 1000;
        return padTwoDigits(hour) + "小时" + padTwoDigits(minute) + "分" + padTwoDigits(second) + "秒";
    }

    public static String padTwoDigits(long number) {
        String s = number + "";
        // Only one-character values gain a leading zero; 7 becomes 07 and 123 stays 123.
        return s.length() == 1 ? "0" + s : s;
    }

}
