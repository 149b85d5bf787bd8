/*
 * Vertical calendar that lists the current month plus enough following months to cover
 * maxDaysAhead days from today, and hands them to a CalendarAdapter. Day clicks from the adapter
 * are forwarded to a DatePickerCallback. The month list is built once in initView. scrollToDate
 * later smooth-scrolls to the month matching a given date and passes the selection to the adapter.
 * today and maxDaysAhead are static, so every instance shares them, and the last instance built
 * sets today.
 */
package com.vallarex.service.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.service.R;
import com.vallarex.service.adapter.CalendarAdapter;
import com.vallarex.service.adapter.CalendarListener.DayClickListener;
import com.vallarex.service.bean.DayEntity;
import com.vallarex.service.bean.MonthEntity;
import com.vallarex.service.bean.SelectDateInfo;
import com.vallarex.service.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class CustomDatePicker extends LinearLayout implements DayClickListener {
    public static int today;
    public static int maxDaysAhead = 90;
    /**
     * Holds the days still to cover after the current month. It drops to zero or below once
     * addMonth has added enough months.
     */
    int remainingDays;
    private RecyclerView monthRecyclerView;
    LinearLayoutManager layoutManager;
    private ArrayList<MonthEntity> months;
    private DatePickerCallback callback;
    private CalendarAdapter adapter;
    private SelectDateInfo selectedDate;

    public CustomDatePicker(Context context) {
        this(context, null);
    }

    public void scrollToDate(SelectDateInfo date, float ampm, int orderStatus) {
        // The date is stored first, so it is kept even when the month list or layout manager is
        // missing.
        selectedDate = date;
        if (date != null && months != null) {
            for (int i = 0; i < months.size(); i++) {
                // Matching is by month number only. The list spans a little over 90 days, so no
                // month number appears twice in it.
                if (date.getMonth() == months.get(i).getMonth() && monthRecyclerView != null && layoutManager != null) {
                    layoutManager.smoothScrollToPosition(monthRecyclerView, new RecyclerView.State(), i);
                    break;
                }
            }
        }
        // The adapter gets the date even when it is null or matches no listed month.
        if (adapter != null) adapter.setSelectDate(date, ampm, orderStatus);
    }

    public interface DatePickerCallback {
        void onDaySelected(DayEntity day);
    }

    public void setDatePickerCallBack(DatePickerCallback callback) {
        this.callback = callback;
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("WrongConstant")
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.date_picker_activity, this);
        monthRecyclerView = view.findViewById(R.id.calender_month_recyclerview);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        monthRecyclerView.setLayoutManager(layoutManager);
        months = new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        today = cal.get(Calendar.DATE);
        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so adding 1 gives 1..12, the range used by MonthEntity
        // and by the December check in addMonth.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        months.add(new MonthEntity(year, currentMonth));

        // This is the number of days in the current month after today. On the 10th of a 30-day
        // month it is 20, so remainingDays starts at 70.
        int daysInCurrentMonth = (DateUtils.getCurrentMonthDays() - today);
        remainingDays = maxDaysAhead - daysInCurrentMonth;

        addMonth(year, currentMonth);

        // selectedDate is still null here, because scrollToDate can only be called after
        // construction.
        adapter = new CalendarAdapter(months, context, selectedDate, this);
        monthRecyclerView.setAdapter(adapter);
    }

    // 递归添加后续月份，直到覆盖可选天数
    private void addMonth(int year, int currentMonth) {
        int nextMonth;
        int nextYear;

        // December rolls over to January of the next year.
        if (currentMonth == 12) {
            nextYear = year + 1;
            nextMonth = 1;
        } else {
            nextYear = year;
            nextMonth = currentMonth + 1;
        }

        int daysInNextMonth = DateUtils.getMonthDays(nextYear, nextMonth);

        // Each call subtracts the next month's full length while remainingDays is still positive,
        // so the last month added may run past the limit. For example, starting at 70 in June:
        // July leaves 39, August leaves 8, and September leaves -22, which stops the recursion.
        // The list is then June through September.
        if (remainingDays > 0) {
            remainingDays -= daysInNextMonth;
            months.add(new MonthEntity(nextYear, nextMonth));
            addMonth(nextYear, nextMonth);
        }
    }

    @Override
    public void onDayClick(DayEntity day) {
        // Clicks are dropped if no callback has been set.
        if (callback != null) callback.onDaySelected(day);
    }
}
