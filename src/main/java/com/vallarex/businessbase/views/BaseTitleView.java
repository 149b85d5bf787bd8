/*
 * Title bar view that inflates a shared title layout into itself and sets up a back icon, a title
 * text and a right-hand text button from XML attributes. Every constructor ends in readAttributes,
 * which reads the attributes, inflates the layout and wires the back button, so the child view
 * fields are set once construction finishes. The setters afterwards change the text, colour, size,
 * background and click listeners of those inflated child views.
 */
package com.vallarex.businessbase.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.vallarex.businessbase.R;

/**
 * 统一标题布局
 */
public class BaseTitleView extends RelativeLayout {
    private String title;
    private String rightText;
    private Drawable rightBackground;
    /**
     * Drawable resource id for the back icon; defaults to R.drawable.img_back.
     */
    private int leftBackground;
    /**
     * Right text size in pixels, taken from the rightSize dimension or from 12dp converted to
     * pixels.
     */
    private int rightSize;
    private TextView rightView;
    private TextView titleView;
    private ImageView backButton;

    public BaseTitleView(Context context) {
        this(context, null, 0);
    }

    public BaseTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(final Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleView);
        title = typedArray.getString(R.styleable.BaseTitleView_title);
        rightText = typedArray.getString(R.styleable.BaseTitleView_right);
        rightBackground = typedArray.getDrawable(R.styleable.BaseTitleView_rightBackground);
        leftBackground = typedArray.getResourceId(R.styleable.BaseTitleView_leftBackground, R.drawable.img_back);
        int titleColor = typedArray.getInteger(R.styleable.BaseTitleView_titleColor, 0xFF232323);
        rightSize = typedArray.getDimensionPixelSize(R.styleable.BaseTitleView_rightSize, DisplayUtil.dp2px(context, 12));
        int rightColor = typedArray.getInteger(R.styleable.BaseTitleView_titleColor, 0xFF232323);

        // The TypedArray is recycled only after every value has been copied out of it, and before
        // any view work.
        typedArray.recycle();

        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_title_layout, this);
        titleView = rootView.findViewById(R.id.tvTitle);
        backButton = rootView.findViewById(R.id.imgBack);
        rightView = rootView.findViewById(R.id.tvRight);

        backButton.setImageResource(leftBackground);
        rightView.setBackground(rightBackground);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        rightView.setText(rightText);
        rightView.setTextColor(rightColor);
        // COMPLEX_UNIT_PX is used because rightSize already came from getDimensionPixelSize; a dp
        // unit here would scale the size a second time.
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps caught by ClickUtils.isFastClick, then finishes the host
                // only when the context is an Activity; any other context does nothing.
                if (ClickUtils.isFastClick(backButton)) {
                    return;
                }
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void hideBackButton() {
        if (backButton != null) {
            backButton.setVisibility(GONE);
        }
    }

    /**
     * Takes width and height in dp and converts them to pixels. The cast assumes the right view's
     * layout params are RelativeLayout.LayoutParams.
     */
    public void setRightSize(int width, int height) {
        width = DisplayUtil.dp2px(getContext(), width);
        height = DisplayUtil.dp2px(getContext(), height);
        if (rightView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
            params.width = width;
            params.height = height;
            rightView.setLayoutParams(params);
        }
    }

    public void setBackClickListener(OnClickListener listener) {
        if (ClickUtils.isFastClick(backButton)) {
            return;
        }
        // Replaces the default finish-on-click listener set in readAttributes.
        backButton.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        if (ClickUtils.isFastClick(rightView)) {
            return;
        }
        rightView.setOnClickListener(listener);
    }


    public void setRight(String textValue) {
        // Keeps rightText in step with the text shown.
        this.rightText = textValue;
        rightView.setText(textValue);
    }

    /**
     * background is a drawable resource id, resolved against this view's context.
     */
    public void setRightBackground(int background) {
        rightView.setBackground(ContextCompat.getDrawable(getContext(), background));
    }

    public void setRightColor(int colorValue) {
        rightView.setTextColor(colorValue);
    }

    /**
     * size is in dp here, unlike the rightSize attribute, which is applied in pixels.
     */
    public void setRightTextSize(int size) {
        if (rightView != null) {
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    public void setTvTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
