/*
 * Value holder for one day cell: day, month, year, weekday, a selected flag and an index. All of
 * them are set in one constructor and can be changed through setters. No date checks are made, so
 * any int values are kept exactly as passed.
 */
package com.vallarex.service.bean;

import com.peltenix.net.IHttpVO;

public class DayEntity implements IHttpVO {


    /**
     * 第几天，如2号
     */
    private int day;
    /**
     * 第几月，如3月
     */
    private int month;
    /**
     * 第几年
     */
    private int year;
    /**
     * 星期几
     */
    private int week;
    /**
     * 是否选中
     */
    private boolean isSelected;
    /**
     * 下标
     */
    private int indexDay;

    /**
     * Takes the values in the order day, month, year, week, then selection and index. Swapping day
     * and month still compiles, because all four are int.
     */
    public DayEntity(int day, int month, int year, int week,
                     boolean isSelected, int indexDay) {
        super();
        this.day = day;
        this.month = month;
        this.year = year;
        this.week = week;
        this.isSelected = isSelected;
        this.indexDay = indexDay;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getIndexDay() {
        return indexDay;
    }

    public void setIndexDay(int indexDay) {
        this.indexDay = indexDay;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
