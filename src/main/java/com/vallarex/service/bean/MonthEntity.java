/*
 * The immutable year and month of one calendar block; the month counts from 1, since
 * CalendarAdapter subtracts one for Calendar.
 */
package com.vallarex.service.bean;

/**
 * One month of the appointment calendar.
 */
public class MonthEntity {
    private final int year;
    private final int month;

    public MonthEntity(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
