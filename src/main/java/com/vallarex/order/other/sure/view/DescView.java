/*
 * A description input block: it inflates an edit box with a current-count and a total-count label
 * and caps input at a styled maximum length. Each edit updates the current-count label and
 * forwards the new text to a registered callback. On each touch-down inside the box it stores this
 * block's on-screen Y position in the shared SuggestionStateHolder singleton, so other code can
 * read where input started. Callers read the text through getDesc and may set a hint.
 */
package com.vallarex.order.other.sure.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.order.R;
import com.vallarex.order.other.sure.state.SuggestionStateHolder;

public class DescView extends RelativeLayout {
    private EditTextWithScrollView editText;
    private TextView totalNumberView;
    private TextView currentNumberView;
    private int maxLength;
    private DescChangeCallback descChangeCallback;

    public DescView(Context context) {
        this(context, null);
    }

    public DescView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DescView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DescView);
        typedArray.getBoolean(R.styleable.DescView_showTotal, true);
        typedArray.getBoolean(R.styleable.StandardUIEditView_showCurrent, true);
        // Defaults to 140 when the attribute is absent. The same number feeds both the length
        // filter and the total label, so the default shows "/140".
        maxLength = typedArray.getInt(R.styleable.DescView_maxLength, 140);
        typedArray.recycle();

        View view = LayoutInflater.from(context).inflate(R.layout.order_suggest_edittext_view, this);
        editText = view.findViewById(R.id.edDesc);
        totalNumberView = view.findViewById(R.id.tvTotalNumber);
        currentNumberView = view.findViewById(R.id.tvCurrentNumber);
        //设置可输入长度
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        totalNumberView.setText(String.format("/%d", maxLength));
        // Only afterTextChanged does work. It sees the text as it was stored after the length
        // filter ran, so the count label matches what getDesc would return.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                currentNumberView.setText(s.length() + "");
                // The callback is optional; edits made before setDescChangeCallBack is called only
                // update the count.
                if (descChangeCallback != null)
                    descChangeCallback.onTextChanged2(s.toString());
            }
        });
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    int[] location=new int[2];
                    getLocationOnScreen(location);
                    // Records the Y of this whole block, not of the touch point. Returning false
                    // lets the edit box still handle the touch, so it can take focus and move the
                    // cursor.
                    SuggestionStateHolder.getInstance().setLocationY(location[1]);
                }
                return false;
            }
        });
    }

    public void setDescChangeCallBack(DescChangeCallback callback) {
        this.descChangeCallback = callback;
    }

    public String getDesc() {
        return editText == null ? "" : editText.getText().toString();
    }

    public void setHint(String s) {
        if (editText != null) editText.setHint(s);
    }

    public interface DescChangeCallback {
        /**
         * 输入发生变化
         */
        void onTextChanged2(String text);
    }
}
