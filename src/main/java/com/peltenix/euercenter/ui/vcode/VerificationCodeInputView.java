/*
 * A numeric edit field for an SMS code that accepts at most six digits. A text watcher reports
 * every edit to the listener through onInputChanged. It then passes the text to onCodeComplete
 * whenever the length is exactly six. Until setOnInputListener is called, edits are ignored.
 */
package com.peltenix.euercenter.ui.vcode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input of the six-digit SMS code: tells the listener of every change and hands on the code once
 * all digits are in.
 */
public class VerificationCodeInputView extends AppCompatEditText {
    private static final int CODE_LENGTH = 6;
    private OnInputListener onInputListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Number input type, so the keyboard offers digits only.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at six characters, so the completion check below is
        // reached exactly when the sixth digit is entered and never for longer text.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is read on every change, so one set or replaced later takes effect
                // on the next edit.
                if (onInputListener == null) {
                    return;
                }
                onInputListener.onInputChanged();
                // Fires again every time the text returns to six characters, for example after the
                // user deletes one digit and types another, or after a full code is set in code.
                if (s.length() == CODE_LENGTH) {
                    onInputListener.onCodeComplete(s.toString());
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    public void setEtBackground(int resId) {
        setBackgroundResource(resId);
    }

    public interface OnInputListener {
        void onInputChanged();

        void onCodeComplete(String code);
    }
}
