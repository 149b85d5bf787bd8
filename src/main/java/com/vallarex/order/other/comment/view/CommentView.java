/*
 * A comment box with a live character counter. init reads three XML attributes (showTotal,
 * showCurrent, maxLength, defaulting to true, true and 200), inflates the layout into this view
 * and binds its three children. It then caps input at maxLength and writes "/maxLength" once into
 * the total label. After each edit it writes the current length into the counter. getComment
 * returns the typed text.
 */
package com.vallarex.order.other.comment.view;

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

import com.vallarex.order.R;

public class CommentView extends RelativeLayout {
    private EditText commentEditText;
    private TextView totalNumberText;
    private TextView currentNumberText;
    private int maxLength;

    public CommentView(Context context) {
        this(context,null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor funnels into this one, so init runs exactly once per instance, whether
        // the view is built in code or inflated from XML.
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommentView);
        boolean showTotal = typedArray.getBoolean(R.styleable.CommentView_showTotal, true);
        boolean showCurrent = typedArray.getBoolean(R.styleable.CommentView_showCurrent, true);
        maxLength = typedArray.getInt(R.styleable.CommentView_maxLength, 200);
        // Recycling is done only after all three values are read, because a recycled TypedArray
        // must not be read again.
        typedArray.recycle();
        // Passing this as root attaches the inflated children directly to this layout, so the
        // returned view is this and the lookups below find the children.
        View view = LayoutInflater.from(context).inflate(R.layout.order_comment_edittext_view, this);
        commentEditText = view.findViewById(R.id.edComment);
        totalNumberText = view.findViewById(R.id.tvTotalNumber);
        currentNumberText = view.findViewById(R.id.tvCurrentNumber);
        totalNumberText.setVisibility(showTotal ? View.VISIBLE : View.GONE);
        currentNumberText.setVisibility(showCurrent ? View.VISIBLE : View.GONE);
        // setFilters replaces any filters set in the layout XML; with maxLength 200, a 201st
        // character is dropped, so the counter cannot pass the total.
        commentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        totalNumberText.setText(String.format("/%d",maxLength));
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count covers deletions too, since it runs after every change; the counter
                // only changes on edits, so before the first edit it shows whatever text the
                // layout gives it.
                int number = s.length();
                currentNumberText.setText(String.valueOf(number));
            }
        });

    }

    private void setHint(String hint) {
        if (commentEditText != null) {
            commentEditText.setHint(hint);
        }
    }

    public String getComment(){
        // Returns "" rather than null when the edit text is not bound.
        return commentEditText == null ? "" : commentEditText.getText().toString();
    }

}
