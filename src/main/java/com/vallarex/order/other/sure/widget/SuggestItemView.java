/*
 * A selectable suggestion row. Tapping it toggles its free-text input between shown and hidden and
 * swaps the status icon to match, and the selected flag follows the input's visibility. setData
 * fills the title and input hint from a SuggestListData and keeps that object, which callers read
 * back along with isChosen and getEditSuggest.
 */
package com.vallarex.order.other.sure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallarex.order.R;
import com.vallarex.order.other.net.data.SuggestListData;

/**
 * 建议选项视图，点击切换选中状态并展开输入框
 */

public class SuggestItemView extends LinearLayout {
    private ImageView statusIcon;
    private TextView titleView;
    private EditText detailInput;
    /**
     * Starts false and changes only through the click toggle.
     */
    private boolean selected;
    private SuggestListData suggestData;

    public SuggestItemView(Context context) {
        this(context, null);
    }

    public SuggestItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggestItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_suggest_list_item_view, this);
        titleView = view.findViewById(R.id.tvSuggestTitle);
        statusIcon = view.findViewById(R.id.imgStatus);
        detailInput = view.findViewById(R.id.etDetail);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus on every sibling first assumes each child of the parent
                // LinearLayout is a SuggestItemView, since any other child type fails the cast.
                if (getParent() != null && getParent() instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) getParent();
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        ((SuggestItemView) layout.getChildAt(i)).getEtDetail().clearFocus();
                    }
                }
                detailInput.setFocusable(true);
                detailInput.requestFocus();
                // The toggle keys on GONE: a GONE input becomes visible and selected, while a
                // VISIBLE or INVISIBLE one becomes GONE and unselected.
                if (detailInput.getVisibility() == GONE) {
                    detailInput.setVisibility(VISIBLE);
                    statusIcon.setImageResource(R.drawable.order_anonymous_choose);
                    selected = true;
                } else {
                    detailInput.setVisibility(GONE);
                    statusIcon.setImageResource(R.drawable.order_anonymous_un_choose);
                    selected = false;
                }
            }
        });
    }

    public void setData(SuggestListData data) {
        this.suggestData = data;
        // A null data object is still stored, but the title and hint keep whatever they showed
        // before.
        if (data != null) {
            titleView.setText(data.getValue());
            detailInput.setHint(data.getInitDesc());
        }
    }

    public boolean isChosen() {
        return selected;
    }

    public String getEditSuggest() {
        // Returns the typed text whether or not the row is chosen, so the text alone does not tell
        // if the row is selected.
        if (detailInput != null) {
            return detailInput.getText().toString();
        }
        return "";
    }

    public EditText getEtDetail() {
        return detailInput;
    }

    public SuggestListData getSuggestListData() {
        return suggestData;
    }
}
