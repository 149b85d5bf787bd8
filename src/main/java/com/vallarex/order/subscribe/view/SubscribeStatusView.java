/*
 * Draws one step of a subscription status track: a status image, a label and a cycle-progress
 * image. The label text, the image resource and whether the cycle image is hidden come from XML
 * attributes when the view is built. setData picks a sizing rule from the status: 6 and 7 use
 * applyLargeSize, every other code uses applyDefaultSize. Both rules set imgSize, which the two
 * size getters report, so those getters return 0 until setData has run. setStatusStyle switches
 * the step between its selected and unselected look.
 */
package com.vallarex.order.subscribe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltenix.util.DisplayUtil;
import com.vallarex.order.R;

public class SubscribeStatusView extends RelativeLayout {
    private TextView statusText;
    private ImageView statusImage;
    private ImageView cycleProgressImage;
    /**
     * Status image size in pixels; 0 until setData has run one of the sizing methods.
     */
    private int imgSize;

    public SubscribeStatusView(Context context) {
        this(context, null);
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        // The attributes are read and the TypedArray recycled before inflation; a missing
        // attribute gives null text, the default wait-receive drawable and a visible cycle image.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SubscribeStatusView);
        String statusStr = array.getString(R.styleable.SubscribeStatusView_statusText);
        int imgSrc = array.getResourceId(R.styleable.SubscribeStatusView_imgStatus,
                R.drawable.order_subscribe_wait_receive_img);
        boolean hideCycle = array.getBoolean(R.styleable.SubscribeStatusView_hideCycle, false);
        array.recycle();

        // Inflating with this as root attaches the layout here, so the lookups search this view's
        // own children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.order_subscribe_status_view, this);
        statusText = rootView.findViewById(R.id.tvStatus);
        statusImage = rootView.findViewById(R.id.imgStatus);
        cycleProgressImage = rootView.findViewById(R.id.imgCycleProgress);
        statusText.setText(statusStr);
        statusImage.setImageResource(imgSrc);
        cycleProgressImage.setVisibility(hideCycle ? GONE : VISIBLE);
    }

    /**
     * Only the cycle image is resized here: its width is 34.7% of the screen minus 55dp and its
     * height 45dp. On a 1080px screen at density 3 that is (int)(374.76 - 165) = 209px by 135px.
     * imgSize becomes 135 while the status image keeps its current size.
     */
    private void applyLargeSize() {
        int screenWidth = DisplayUtil.getScreenWidth(getContext());

        float margin = DisplayUtil.dp2px(getContext(), 55f);
        imgSize = DisplayUtil.dp2px(getContext(),  45f);
        RelativeLayout.LayoutParams params = (LayoutParams) cycleProgressImage.getLayoutParams();
        params.width = (int) (screenWidth * 0.347f - margin);
        params.height = imgSize;
    }

    /**
     * Adds 5dp to imgSize; at density 3 with imgSize 135 this gives 135 + 15 = 150px.
     */
    public int getImgStatusAddSize() {
        return (int) (imgSize + DisplayUtil.dp2px(getContext(), 5f));
    }

    public int getImgStatusNewSize(){
        return  imgSize;
    }
    /**
     * Protected, so only this package and subclasses choose the sizing rule.
     */
    protected void setData(int status) {
        switch (status) {
            case 6:
            case 7:
                applyLargeSize();
                break;

            default:
                applyDefaultSize();
                break;
        }
    }

    public void setStatusText(String status) {
        if (statusText != null) {
            statusText.setText(status);
        }
    }

    public SubscribeStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(context, attrs);
    }

    // Scales the status image, its padding and the progress line with the screen width
    private void applyDefaultSize() {
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        float defaultStatusImgSize = DisplayUtil.dp2px(getContext(), 45f);
        int defaultProgressSize = DisplayUtil.dp2px(getContext(), 19f);
        float defaultPadding = DisplayUtil.dp2px(getContext(), 14f);

        // The image is 11.9% of the screen width. On a 1080px screen at density 3: newImgSize =
        // (int)128.52 = 128, scale = 128/135 ≈ 0.948, padding = (int)(42 × 0.948) = 39, cycle
        // width = (int)(57 × 0.948) = 54.
        int newImgSize = (int) (screenWidth * 0.119f);
        float scale = newImgSize / defaultStatusImgSize;
        imgSize = newImgSize;
        int paddingSize = (int) (defaultPadding * scale);
        // The casts require statusImage to sit in a LinearLayout and cycleProgressImage directly
        // in a RelativeLayout; another parent type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusImage.getLayoutParams();
        params.width = newImgSize;
        params.height = newImgSize;
        statusImage.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) cycleProgressImage.getLayoutParams();
        layoutParams.width = (int) (defaultProgressSize * scale);
        layoutParams.height = newImgSize;
    }

    public void setStatusStyle(boolean select) {
        // The selected flag also goes into the image's drawable state; the label turns bold
        // #232323 or normal #999999, with the matching oval background.
        statusImage.setSelected(select);
        if (select) {
            statusText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            statusText.setTextColor(0xFF232323);
            statusImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.standard_ui_drawable_shape_oval_232323_bg));
        } else {
            statusText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            statusText.setTextColor(0xFF999999);
            statusImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.standard_ui_drawable_shape_oval_f4f4f4_bg));
        }
    }
}
