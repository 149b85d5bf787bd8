/*
 * Shows a dialog for choosing a shooting date on a CustomDatePicker and one of three fixed time
 * slots, starting from the date and time passed in. A day pick builds a fresh SelectDateInfo from
 * the DayEntity and hands it back to the picker. A slot tap builds a fresh SelectTimeInfo and
 * redraws the slot borders. Confirm passes the current date and time to the TimeSelectListener and
 * closes the dialog, but only once both are set and a listener exists.
 */
package com.vallarex.service.c;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallarex.service.R;
import com.vallarex.service.bean.SelectDateInfo;
import com.vallarex.service.bean.SelectTimeInfo;
import com.vallarex.service.view.CustomDatePicker;

/**
 * Picks the shooting day on the calendar and one of the day's time slots; confirm hands both to
 * the listener once both are chosen. The advised shooting time is shown above.
 */
public class TimeSelectDialog extends Dialog {
    /**
     * The slot views are added in this order and showSlots matches child i to entry i, so this
     * array and the container's children must stay in step.
     */
    public static final String[] TIME_SLOTS = {"09:00-12:00", "13:00-17:00", "18:00-21:00"};
    private SelectDateInfo date;
    private SelectTimeInfo time;
    private TimeSelectListener listener;
    private final LinearLayout slots;

    public TimeSelectDialog(Context context, SelectDateInfo date, SelectTimeInfo time, String adviceHunterDuration, int makeDuration) {
        super(context, R.style.CustomDialog);
        this.date = date;
        this.time = time;
        setContentView(LayoutInflater.from(context).inflate(R.layout.service_time_select_dialog, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView advice = findViewById(R.id.tvAdvice);
        // An empty or null advice leaves the line blank instead of showing the bare label.
        advice.setText(TextUtils.isEmpty(adviceHunterDuration) ? "" : "建议拍摄时长：" + adviceHunterDuration);
        CustomDatePicker picker = findViewById(R.id.datePicker);
        picker.scrollToDate(date, 0, 0);
        picker.setDatePickerCallBack(day -> {
            SelectDateInfo picked = new SelectDateInfo();
            picked.setYear(day.getYear());
            picked.setMonth(day.getMonth());
            picked.setDay(day.getDay());
            picked.setIndexDay(day.getIndexDay());
            picked.setSelected(true);
            this.date = picked;
            picker.scrollToDate(picked, 0, 0);
        });
        slots = findViewById(R.id.llTimeSlots);
        // Each view captures its own slot string, so a tap stores exactly this text and showSlots
        // can match it with equals.
        for (final String slot : TIME_SLOTS) {
            TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.service_question_option, slots, false);
            view.setText(slot);
            view.setOnClickListener(v -> {
                SelectTimeInfo picked = new SelectTimeInfo();
                picked.setTime(slot);
                picked.setSelected(true);
                picked.setEnable(true);
                this.time = picked;
                showSlots();
            });
            slots.addView(view);
        }
        // This marks the slot passed in when its time equals one of TIME_SLOTS; any other value
        // leaves every slot plain.
        showSlots();
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            // With no date, slot or listener, the tap does nothing and the dialog stays open.
            if (this.date != null && this.time != null && listener != null) {
                listener.onSelected(this.date, this.time);
                dismiss();
            }
        });
    }

    private void showSlots() {
        for (int i = 0; i < slots.getChildCount(); i++) {
            boolean chosen = time != null && TIME_SLOTS[i].equals(time.getTime());
            slots.getChildAt(i).setBackgroundResource(chosen ? R.drawable.standard_ui_drawable_shape_stroke_empty_2_main_bg
                    : R.drawable.standard_ui_drawable_shape_stroke_empty_2_d6d6d6_bg);
        }
    }

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public interface TimeSelectListener {
        void onSelected(SelectDateInfo dateInfo, SelectTimeInfo timeInfo);
    }
}
