/*
 * Compound view that inflates a text box with a live character counter and a fixed total label.
 * All constructors chain to the three-argument one, which reads showTotal, showCurrent and
 * maxLength from the StandardUIEditView styleable and caps the input length with a filter. It also
 * updates the current count after every text change. Callers read or write the text through
 * getComment and setComment, or reach the inner EditText directly.
 */
package com.vallarex.service.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.service.R;

public class CommentView extends RelativeLayout {

    private EditTextWithScrollView editText;
    private TextView totalCountView;
    private TextView currentCountView;
    /**
     * 可输入总字数
     */
    private int maxLength;


    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StandardUIEditView);
        boolean showTotal = typedArray.getBoolean(R.styleable.StandardUIEditView_showTotal, true);
        boolean showCurrent = typedArray.getBoolean(R.styleable.StandardUIEditView_showCurrent, true);
        // When the attribute is absent this defaults to 140. The same value sets both the input
        // filter and the total label, for example "/140".
        maxLength = typedArray.getInt(R.styleable.StandardUIEditView_maxLength, 140);
        // The array is recycled before inflation because only the three values read above are
        // needed.
        typedArray.recycle();
        View view = LayoutInflater.from(context).inflate(R.layout.service_detail_edittext_view, this);
        editText = view.findViewById(R.id.edComment);
        totalCountView = view.findViewById(R.id.tvTotalNumber);
        currentCountView = view.findViewById(R.id.tvCurrentNumber);
        totalCountView.setVisibility(showTotal ? View.VISIBLE : View.GONE);
        currentCountView.setVisibility(showCurrent ? View.VISIBLE : View.GONE);
        // setFilters replaces any filters set in the layout XML, so this length cap is the only
        // filter left.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        totalCountView.setText(String.format("/%d", maxLength));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This counts the chars of the current text, so the count cannot exceed maxLength.
                // Text set through setComment triggers it too. Until the first change, the label
                // shows whatever the layout gives it.
                currentCountView.setText(s.length() + "");
            }
        });
    }


    private void setHint(String hint) {
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    /**
     * Returns an empty string rather than null if the inner view was not found.
     */
    public String getComment() {
        if (editText == null) return "";
        return editText.getText().toString();
    }

    public EditText getEdComment() {
        return editText;
    }

    public void setComment(String comment) {
        if (editText != null) editText.setText(comment);
    }
}
