package com.vallarex.service.adapter;

import com.vallarex.service.bean.DayEntity;

/**
 * Callbacks of the appointment calendar.
 */
public interface CalendarListener {

    interface DayClickListener {
        void onDayClick(DayEntity day);
    }
}
