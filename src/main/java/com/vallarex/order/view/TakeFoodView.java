/*
 * A food-order summary panel showing one item row, a coupon discount line, an optional reduction
 * line and the amount to pay. bindOrder is the main entry point: it fills the item, then the
 * coupon line, then the prices. The expand row toggles the food area's height between its captured
 * collapsed height and its first child's height while rotating an arrow icon. Both animators are
 * kept in fields so that a new request is ignored while one is running, and running animators are
 * cancelled on detach.
 */
package com.vallarex.order.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.util.PriceFormatter;
import com.vallarex.businessbase.util.SpanUtil;
import com.vallarex.order.R;
import com.vallarex.order.confirm.net.data.OrderFoodItemData;
import com.vallarex.order.net.data.OrderCouponListBean;

import java.util.List;

public class TakeFoodView extends LinearLayout implements View.OnClickListener {
    private TextView redMoneyView;              //  红包价格文字
    private OrderFoodItemView foodItemView;     //  点餐内容
    private LinearLayout redLayout;             //  红包折扣所在布局
    private LinearLayout foodLayout;            //  点餐内容所在布局
    private ObjectAnimator iconAnimator;        //  图标转动的动画
    private ValueAnimator heightAnimator;       //  点餐内容所在布局展开动画
    /**
     * Tappable expand row, its label and its arrow icon.
     */
    private LinearLayout expandLayout;
    private TextView expandText;
    private ImageView expandIcon;
    private boolean expanded;                   //  点餐内容是否展开
    /**
     * Captured from the food area on the first expand; 0 means it has not been captured yet.
     */
    private int collapsedHeight;                //  关闭状态下的高度
    private TextView reduceMessageView;         //  减免信息标题
    private TextView reduceMoneyView;           //  减免信息金额
    private TextView reduceTotalView;           //  应付金额

    public TakeFoodView(Context context) {
        super(context);
        initViews(context);
    }

    public TakeFoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TakeFoodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Only the expand row gets a listener here; the coupon text and item row take listeners from
     * callers.
     */
    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.order_detai_food_message, this);
        //  减免信息所在布局
        LinearLayout reduceLayout = (LinearLayout) rootView.findViewById(R.id.lineReduce);
        foodLayout = (LinearLayout) rootView.findViewById(R.id.reFood);
        foodItemView = rootView.findViewById(R.id.orderFoodItem);
        reduceMessageView = rootView.findViewById(R.id.tvReduceMoneyMessage);
        reduceMoneyView = rootView.findViewById(R.id.tvReduceMoney);
        reduceTotalView = rootView.findViewById(R.id.tvReduceTotalPay);
        redMoneyView = rootView.findViewById(R.id.tvRedMoney);
        redLayout = rootView.findViewById(R.id.lineRed);
        expandLayout = rootView.findViewById(R.id.lineExpand);
        expandText = rootView.findViewById(R.id.tvExpand);
        expandIcon = rootView.findViewById(R.id.imgExpand);
        expandLayout.setOnClickListener(this);
    }

    private void bindFood(OrderFoodItemData data) {
        foodItemView.setData(data);
    }

    /**
     * Every call resets the text to bold grey, which undoes resetRedTypeface. A null or empty
     * coupon list hides the coupon row and sets the "未使用" text. Otherwise the row is shown as "-
     * ¥" plus the formatted discount, with that formatted number in bold.
     */
    private void updateCoupon(List<OrderCouponListBean> cops, double discount) {
        redMoneyView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        redMoneyView.setTextColor(0xff666666);
        if (!StringUtils.isNotEmpty(cops)) {
            redLayout.setVisibility(GONE);
            redMoneyView.setText("未使用");
            return;
        }

        redLayout.setVisibility(VISIBLE);
        String msg = "- ¥" + PriceFormatter.formatPrice(discount);
        SpannableString span = SpanUtil.setBold(msg, new String[]{PriceFormatter.formatPrice(discount)});
        redMoneyView.setText(span);
    }

    /**
     * A new rotation is skipped while one is running. Expanding turns the icon from 0 to 180
     * degrees and collapsing turns it back, each over 500 ms. The listener re-enables the expand
     * row when the rotation ends.
     */
    private void rotateIcon(boolean expanding) {
        if (iconAnimator != null && iconAnimator.isRunning()) {
            return;
        }
        if (expanding) {
            iconAnimator = ObjectAnimator.ofFloat(expandIcon, "rotation", 0, 180);
        } else {
            iconAnimator = ObjectAnimator.ofFloat(expandIcon, "rotation", 180, 0);
        }
        iconAnimator.setDuration(500);
        iconAnimator.start();
        iconAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                expandLayout.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                expandLayout.setEnabled(false);
            }
        });
    }

    /**
     * Shares heightAnimator with collapseFoodList, so expand and collapse never run together. The
     * food area needs at least one child and a laid-out height. Each frame writes the animated
     * value into its layout height and requests layout; for example, collapsed 120 and child 360
     * animate from 120 to 360 over 500 ms.
     */
    public void expandFoodList() {
        if (heightAnimator != null && heightAnimator.isRunning()) {
            return;
        }
        if (collapsedHeight == 0) {
            collapsedHeight = foodLayout.getHeight();
        }

        heightAnimator = ValueAnimator.ofInt(collapsedHeight, foodLayout.getChildAt(0).getHeight());
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = foodLayout.getLayoutParams();
                params.height = value;
                foodLayout.requestLayout();
            }
        });
        heightAnimator.setDuration(500);
        heightAnimator.start();
    }

    //  更新折扣信息
    public void updatePrices(double total, double discounts) {
        // Discounts are compared exactly with 0; any nonzero value shows the reduction title and
        // amount.
        if (discounts == 0) {
            reduceMessageView.setVisibility(GONE);
            reduceMoneyView.setVisibility(GONE);
        } else {
            reduceMessageView.setVisibility(VISIBLE);
            reduceMoneyView.setVisibility(VISIBLE);
        }
        // The total is shown as "¥" plus the formatted price, with the number itself highlighted
        // at size 16. The reduction amount gets size 14 and is written even when hidden.
        String total_msg = String.format("¥%s", PriceFormatter.formatPrice(total));
        SpannableString total_span = SpanUtil.highlightSize(16, total_msg, new String[]{PriceFormatter.formatPrice(total)});
        reduceTotalView.setText(total_span);

        String reduce_msg = String.format("¥%s", PriceFormatter.formatPrice(discounts));
        SpannableString reduce_total = SpanUtil.highlightSize(14, reduce_msg, new String[]{PriceFormatter.formatPrice(discounts)});
        reduceMoneyView.setText(reduce_total);
    }

    /**
     * Writes bold "- ¥" plus the formatted price, leaving visibility and color unchanged.
     */
    public void setRedMoney(double price, boolean show) {
        redMoneyView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        redMoneyView.setText("- ¥" + PriceFormatter.formatPrice(price));
    }

    /**
     * Payment becomes the displayed total, and discount feeds both the coupon line and the
     * reduction line. A null foodData keeps the previous item row.
     */
    public void bindOrder(OrderFoodItemData foodData, List<OrderCouponListBean> coupons, double payment, double discount) {
        if (foodData != null) {
            bindFood(foodData);
        }
        updateCoupon(coupons, discount);
        updatePrices(payment, discount);
    }

    /**
     * Animates from the first child's height back to collapsedHeight. Through onClick, a collapse
     * always follows an expand, so that height has already been captured.
     */
    public void collapseFoodList() {
        if (heightAnimator != null && heightAnimator.isRunning()) {
            return;
        }

        heightAnimator = ValueAnimator.ofInt(foodLayout.getChildAt(0).getHeight(), collapsedHeight);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = foodLayout.getLayoutParams();
                params.height = value;
                foodLayout.requestLayout();
            }
        });
        heightAnimator.setDuration(500);
        heightAnimator.start();
    }

    /**
     * Normal weight lasts only until the next updateCoupon or setRedMoney call, both of which set
     * bold again.
     */
    public void resetRedTypeface() {
        redMoneyView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onClick(View v) {
        // The label, icon and height are updated together, and expanded flips on every tap that
        // passes the fast-click filter.
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        if (v.getId() == R.id.lineExpand) {
            if(!expanded) {
                expandText.setText("展开");
                rotateIcon(true);
                expandFoodList();
            } else {
                expandText.setText("收起");
                rotateIcon(false);
                collapseFoodList();
            }
            expanded = !expanded;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only running animators are cancelled. Their listeners are removed and the fields cleared
        // so that the next toggle builds new ones.
        super.onDetachedFromWindow();
        if (iconAnimator != null && iconAnimator.isRunning()) {
            iconAnimator.cancel();
            iconAnimator.removeAllListeners();
            iconAnimator = null;
        }
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.cancel();
            heightAnimator.removeAllListeners();
            heightAnimator = null;
        }
    }

    /**
     * Enabled shows a right arrow at the end of the coupon text; disabled clears all four compound
     * drawables.
     */
    public void setChooseRedEnable(boolean enable) {
        redMoneyView.setEnabled(enable);
        if (enable) {
            redMoneyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.order_detail_right_arrow, 0);
        } else {
            redMoneyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Caller's handler for taps on the coupon amount text.
     */
    public void setCouponClick(OnClickListener listener) {
        redMoneyView.setOnClickListener(listener);
    }

    /**
     * Refreshes only the item row, leaving the coupon and price lines as they are.
     */
    public void setData(OrderFoodItemData data) {
        if (data == null) {
            return;
        }
        bindFood(data);
    }

    /**
     * Overwrites the coupon text without changing its style or visibility.
     */
    public void setNoneReduce(String message) {
        redMoneyView.setText(message);
    }

    /**
     * Caller's handler for taps on the item row.
     */
    public void setShopDetailClick(OnClickListener listener) {
        foodItemView.setOnClickListener(listener);
    }
}
