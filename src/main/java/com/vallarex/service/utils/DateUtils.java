package com.vallarex.service.utils;

import com.vallarex.service.bean.SelectDateInfo;
import com.vallarex.service.bean.SelectTimeInfo;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the appointment. A time slot is written "HH:mm-HH:mm" in the shop's time (UTC+8); its
 * timestamps are made from the fields as if in UTC, then shifted by ZONE_OFFSET to the real instant.
 */
public class DateUtils {
    public static final long ZONE_OFFSET = -8 * 3600_000L;

    public static int getCurrentMonthDays() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getMonthDays(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String formatDateTime(int year, int month, int day, String time) {
        return String.format(Locale.CHINA, "%d-%02d-%02d %s", year, month, day, time);
    }

    public static String formatDateTime(SelectDateInfo date, SelectTimeInfo time) {
        return formatDateTime(date.getYear(), date.getMonth(), date.getDay(), time.getTime());
    }

    /** The slot's start (or end) on that day, its fields read as UTC. */
    public static long toTimestamp(int year, int month, int day, String time, boolean start) {
        String[] hm = time.split("-")[start ? 0 : 1].trim().split(":");
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.clear();
        cal.set(year, month - 1, day, Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
        return cal.getTimeInMillis();
    }

    public static long applyOffset(long timestamp, long offset) {
        return timestamp + offset;
    }

    /**
     * A slot conflicts when it starts before the shooting could: the team needs makeDuration hours
     * from now.
     */
    public static boolean isConflict(SelectDateInfo date, SelectTimeInfo time, int makeDuration) {
        long start = applyOffset(toTimestamp(date.getYear(), date.getMonth(), date.getDay(), time.getTime(), true), ZONE_OFFSET);
        return start < System.currentTimeMillis() + makeDuration * 3600_000L;
    }
}
