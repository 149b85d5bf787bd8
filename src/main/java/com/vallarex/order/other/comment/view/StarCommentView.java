/*
 * A horizontal row with a caption, a StarBar and a detail label. init sets the caption from the
 * text attribute and wires the StarBar listener to updateDetailText, so each star change rewrites
 * the detail label with a rating word. getMark reads the bar's score as a whole number, and
 * setText replaces the caption later.
 */
package com.vallarex.order.other.comment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallarex.order.R;

public class StarCommentView extends LinearLayout {
    private StarBar starBar;
    private TextView detailText;
    private TextView contentText;
    private String text;

    public StarCommentView(Context context) {
        this(context, null);
    }

    public StarCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The comparisons are exact float matches on 0 to 5, so a fractional score such as 2.5 hits no
     * branch and the previous word stays on screen; 0 clears the label.
     */
    private void updateDetailText(float score) {
        if (score == 0) {
            detailText.setText("");
        } else if (score == 1) {
            detailText.setText("非常不好");
        } else if (score == 2) {
            detailText.setText("不好");
        } else if (score == 3) {
            detailText.setText("一般");
        } else if (score == 4) {
            detailText.setText("好");
        } else if (score == 5) {
            detailText.setText("非常好");
        }
    }

    private void init(Context context, AttributeSet attrs) {
        //横向排列
        setOrientation(HORIZONTAL);
        //操作自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarCommentView);
        // This is null when the attribute is absent, and setText(null) then shows an empty
        // caption.
        text = typedArray.getString(R.styleable.StarCommentView_text);
        typedArray.recycle();
        View view = LayoutInflater.from(context).inflate(R.layout.order_star_comment_view, this);
        starBar = view.findViewById(R.id.starBar);
        detailText = view.findViewById(R.id.tvDetail);
        contentText = view.findViewById(R.id.tvText);

        contentText.setText(text);
        starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                updateDetailText(mark);
            }
        });

    }

    public int getMark() {
        // The cast truncates, so a score of 3.5 returns 3, and 0 is returned when the bar is not
        // bound.
        return starBar != null ? (int) starBar.getStarMark() : 0;
    }

    public void setText(String text) {
        this.text = text;
        // contentText is bound in the constructor, so this works on any constructed instance.
        this.contentText.setText(text);
    }
}
