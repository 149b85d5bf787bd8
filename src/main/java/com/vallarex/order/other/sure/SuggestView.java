/*
 * A vertical compound view that inflates a title-and-detail layout into itself, and callers fill
 * both lines through setContent. Every constructor leads to initView, so the child views exist as
 * soon as construction returns.
 */
package com.vallarex.order.other.sure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallarex.order.R;

public class SuggestView extends LinearLayout {

    private TextView titleView;
    private TextView detailView;

    public SuggestView(Context context) {
        this(context, null);
    }

    public SuggestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Passing this as the root attaches the inflated layout directly, so the returned view is
        // this container and the lookups search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.order_suggest_view,
                this);
        titleView = view.findViewById(R.id.tvSuggestTitle);
        detailView = view.findViewById(R.id.tvSuggestDetail);
    }

    public void setContent(String title, String detail) {
        // The null checks mean a layout without either id simply skips that line instead of
        // failing.
        if (titleView != null) {
            titleView.setText(title);
        }
        if (detailView != null) {
            detailView.setText(detail);
        }
    }
}
