/*
 * Builds the appointment calendar as a vertical list with one row per MonthEntity, laying each
 * month out in code as a title and then rows of seven day cells that start on Sunday. Each bind
 * finds which days fall between today and CustomDatePicker.maxDaysAhead days on, greys the others,
 * and paints the day equal to selectedDate in red. Tapping a day cell passes a DayEntity for that
 * day to the DayClickListener. setSelectDate swaps the highlighted date and redraws every month.
 */
package com.vallarex.service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.service.bean.DayEntity;
import com.vallarex.service.bean.MonthEntity;
import com.vallarex.service.bean.SelectDateInfo;
import com.vallarex.service.utils.DateUtils;
import com.vallarex.service.view.CustomDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The appointment calendar: one block per month, its days in weeks of seven. Days from today to
 * CustomDatePicker.maxDaysAhead days ahead can be picked; the selected day is highlighted.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MonthHolder> {
    private final ArrayList<MonthEntity> months;
    private final Context context;
    private SelectDateInfo selectedDate;
    private final CalendarListener.DayClickListener listener;

    public CalendarAdapter(ArrayList<MonthEntity> months, Context context, SelectDateInfo selectedDate, CalendarListener.DayClickListener listener) {
        this.months = months;
        this.context = context;
        this.selectedDate = selectedDate;
        this.listener = listener;
    }

    /**
     * Only the date is kept, and the whole list is rebound so the old highlight is cleared and the
     * new one drawn.
     */
    public void setSelectDate(SelectDateInfo date, float ampm, int orderStatus) {
        this.selectedDate = date;
        notifyDataSetChanged();
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MonthHolder(layout);
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        MonthEntity month = months.get(position);
        LinearLayout layout = (LinearLayout) holder.itemView;
        // The holder is recycled across months, so the old title and week rows are removed before
        // new ones are built.
        layout.removeAllViews();
        TextView title = new TextView(context);
        title.setText(String.format(Locale.CHINA, "%d年%d月", month.getYear(), month.getMonth()));
        title.setPadding(16, 16, 16, 16);
        layout.addView(title);
        Calendar first = Calendar.getInstance();
        // clear() zeroes the time fields so the first of the month sits at midnight, matching
        // today's midnight below, which makes the differences whole days.
        first.clear();
        first.set(month.getYear(), month.getMonth() - 1, 1);
        // Blank cells before day 1, with Sunday as column 0: a month starting on a Wednesday
        // (DAY_OF_WEEK 4) gets 3 blanks.
        int lead = first.get(Calendar.DAY_OF_WEEK) - 1;
        int days = DateUtils.getMonthDays(month.getYear(), month.getMonth());
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        LinearLayout week = null;
        for (int cell = 0; cell < lead + days; cell++) {
            // A new week row opens every seventh cell, and its weight sum of 7 gives each cell,
            // weighted 1, a seventh of the width.
            if (cell % 7 == 0) {
                week = new LinearLayout(context);
                week.setWeightSum(7);
                layout.addView(week);
            }
            TextView dayView = new TextView(context);
            dayView.setGravity(Gravity.CENTER);
            dayView.setPadding(0, 16, 0, 16);
            week.addView(dayView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // Leading cells stay empty and have no click listener, but they still take up their
            // column.
            if (cell < lead) {
                continue;
            }
            final int day = cell - lead + 1;
            Calendar date = (Calendar) first.clone();
            date.set(Calendar.DAY_OF_MONTH, day);
            // Whole days from today: a date two days ahead gives 172,800,000 / 86,400,000 = 2, and
            // yesterday gives -1, so it is disabled.
            long ahead = (date.getTimeInMillis() - today.getTimeInMillis()) / 86_400_000L;
            boolean enabled = ahead >= 0 && ahead <= CustomDatePicker.maxDaysAhead;
            boolean selected = selectedDate != null && selectedDate.getYear() == month.getYear()
                    && selectedDate.getMonth() == month.getMonth() && selectedDate.getDay() == day;
            dayView.setText(String.valueOf(day));
            dayView.setEnabled(enabled);
            dayView.setTextColor(selected ? Color.WHITE : enabled ? Color.parseColor("#232323") : Color.parseColor("#BBBBBB"));
            dayView.setBackgroundColor(selected ? Color.parseColor("#E5322D") : Color.TRANSPARENT);
            // The DayEntity carries the day count ahead, cast to int, along with the date and its
            // weekday.
            final DayEntity entity = new DayEntity(day, month.getMonth(), month.getYear(), date.get(Calendar.DAY_OF_WEEK), true, (int) ahead);
            dayView.setOnClickListener(v -> listener.onDayClick(entity));
        }
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        MonthHolder(LinearLayout itemView) {
            super(itemView);
        }
    }
}
