/*
 * Describes one selectable date: year, month and day, a weekday held both as an int and as text,
 * today and tomorrow flags, an index and a selection flag. ServiceSuccessActivity receives it as
 * an Intent extra and passes it, with a SelectTimeInfo, to DateUtils.formatDateTime.
 */
package com.vallarex.service.bean;

import com.peltenix.net.IHttpVO;

public class SelectDateInfo implements IHttpVO {

    /**
     * intWeek and week are set separately, and nothing here keeps the number and the text in step.
     */
    private int intWeek;
    private String week;
    /**
     * Boolean getters keep the is prefix while setters drop it; for example, setToday writes
     * isToday.
     */
    private boolean isToday;
    private int indexDay;
    private int year;
    private int month;
    private int day;
    private boolean isSelected;
    private boolean isTomorrow;


    public int getDay() {
        return day;
    }

    public int getIndexDay() {
        return indexDay;
    }

    public int getIntWeek() {
        return intWeek;
    }

    public int getMonth() {
        return month;
    }

    public String getWeek() {
        return week;
    }

    public int getYear() {
        return year;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isToday() {
        return isToday;
    }

    public boolean isTomorrow() {
        return isTomorrow;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setIndexDay(int indexDay) {
        this.indexDay = indexDay;
    }

    public void setIntWeek(int intWeek) {
        this.intWeek = intWeek;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public void setTomorrow(boolean tomorrow) {
        isTomorrow = tomorrow;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
