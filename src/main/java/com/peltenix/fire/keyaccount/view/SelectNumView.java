/*
 * Quantity picker made of a reduce button, an add button and an editable number field, all kept in
 * step with num. Button taps change num and write it into the field, and typing in the field
 * parses the text back into num through the TextWatcher. Both paths end in refresh, which notifies
 * the registered OnNumChangeListener and shows the disabled reduce icon when num is 1 or less. The
 * children are created and wired only by the two-argument constructor, which calls initView.
 */
package com.peltenix.fire.keyaccount.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltenix.fire.R;

public class SelectNumView extends LinearLayout implements View.OnClickListener {

    public interface  OnNumChangeListener{
        void onNumChanged();
    }

    private ImageView addView;
    private ImageView reduceView;
    private EditText numEdit;
    /**
     * Starts at 1. The buttons never take it below 1, but clearing the field sets it to 0.
     */
    private long num = 1;

    OnNumChangeListener changeCallback;

    public SelectNumView(Context context) {
        super(context);
    }

    public SelectNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void refresh() {
        if (changeCallback != null){
            changeCallback.onNumChanged();
        }
        // The disabled reduce icon shows at 1 or below, matching the point where onClick stops
        // decrementing.
        reduceView.setImageResource(num <= 1?R.drawable.keyaccount_icon_un_reduce_bg:R.drawable.keyaccount_icon_reduce_bg);
    }

    public long getSelectedNum() {
        return num;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_reduce){
            // A tap on reduce when num is 1 or 0 changes nothing.
            if (num <= 1) {
                return;
            }
            num--;
            updateText();
        } else if (id == R.id.iv_add){
            num++;
            updateText();
        }
    }

    private void updateText(){
        // setText fires the TextWatcher, which parses the same value back into num and calls
        // refresh. refresh then runs again below, so the listener is called twice for each button
        // tap.
        numEdit.setText(num+"");
        String text = numEdit.getText().toString();
        if (!TextUtils.isEmpty(text)){
            // Moves the cursor to the end of the new text. For example, after 9 becomes 10, the
            // cursor sits after the 0.
            numEdit.setSelection(text.length());
        }
        refresh();
    }

    public void setMaxNum(long maxNum) {
    }

    public void setChangeCallBack(OnNumChangeListener callback){
        this.changeCallback = callback;
    }

    public SelectNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.keyaccount_select_num_view,this);
        reduceView = view.findViewById(R.id.iv_reduce);
        addView = view.findViewById(R.id.iv_add);
        numEdit = view.findViewById(R.id.et_num);
        reduceView.setOnClickListener(this);
        addView.setOnClickListener(this);
        numEdit.setText("" + num);
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String numString = s.toString();
                // A lone 0 is cleared. The clear re-enters this watcher with empty text, and both
                // the inner and the outer pass then set num to 0.
                if (numString.length() == 1 && numString.equals("0")){
                    s.clear();
                }
                if (TextUtils.isEmpty(s)) {
                    num = 0;
                } else {
                    // Surrounding whitespace is trimmed before the text is parsed as a long.
                    num = Long.parseLong(s.toString().trim());
                }
                refresh();
            }
        });

    }


}
