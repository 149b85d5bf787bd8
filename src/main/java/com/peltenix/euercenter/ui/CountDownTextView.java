/*
 * Text view that shows a countdown in whole seconds, such as "60s", driven by an Android
 * CountDownTimer, and that tells an optional listener when the count ends. Starting a new
 * countdown cancels the previous one. Detaching from the window also cancels it, so ticks stop
 * updating a view that is gone.
 */
package com.peltenix.euercenter.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class CountDownTextView extends AppCompatTextView {

    private CountDownTimer countDownTimer;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown(long time, long delta, final CountDownFinishListener listener) {
        // Seconds are truncated: a time of 60500 shows 60s, and a tick with 59999 ms left shows
        // 59s. The text is set at once, before the first tick.
        int currentSeconds = (int) (time / 1000);
        setText(String.format(Locale.CHINA, "%ds", currentSeconds));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, delta) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000) ;
                setText(String.format(Locale.CHINA, "%ds", seconds));
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onCountdownFinished();
                }
            }
        }.start();
    }


    /**
     * Cancelling does not call the listener, and the last shown text stays.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelCountDown();
        super.onDetachedFromWindow();
    }

    public interface CountDownFinishListener {
        void onCountdownFinished();
    }

}
