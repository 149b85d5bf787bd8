/*
 * Shows the screen after payment. It reads the order id from the launching intent, spins an
 * indicator, and fetches the order's service entries after a 500 ms delay. On success it lists at
 * most three entries, shows the total count and plays an entry animation whose end hides the
 * spinner and fades in the list, and the lookTotal control when more than three entries came back.
 * The buttons route through IHomeProvider or to the full list, back sets two BusinessConfig flags
 * before finishing, and onDestroy drops the pending load and stops the spinner.
 */
package com.vallarex.order.other;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.Logger;
import com.peltenix.util.StringUtils;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.config.BusinessConfig;
import com.vallarex.businessbase.provider.IHomeProvider;
import com.vallarex.businessbase.provider.IServiceDetailProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.order.R;
import com.vallarex.order.subscribe.SubScribeListActivity;
import com.vallarex.order.subscribe.net.SubscribeListLoader;
import com.vallarex.order.subscribe.net.data.OrderSubscribeListData;
import com.vallarex.standarduibase.view.StandardUIBaseTitleView;
import com.lihang.ShadowLayout;

import java.util.List;

public class PaySuccessActivity extends BaseFragmentActivity {

    /**
     * 您的订单已生成%个服务单
     */
    private TextView orderNumbersView, lookTotalView;

    private LinearLayout bottomLineLayout, orderListLayout, orderDesLayout;

    private TextView backOrderView, backHomeView, backOrderDetailView;

    private ImageView rotationImage;

    private ShadowLayout orderListShadow;

    private long orderId;
    /**
     * Set by showSubscribes when more than three entries arrive and read when the entry animation
     * ends; nothing resets it to false.
     */
    private boolean hasMoreSubscribes;

    /**
     * Created with the activity on the main thread, so posted work runs there.
     */
    private Handler handler = new Handler();

    private void initViews() {
        orderNumbersView = findViewById(R.id.tvOrderNumbers);
        lookTotalView = findViewById(R.id.tvLookTotal);
        bottomLineLayout = findViewById(R.id.lineBottom);
        orderListShadow = findViewById(R.id.shadowOrderList);
        orderListLayout = findViewById(R.id.lineOrderList);
        backHomeView = findViewById(R.id.tvBackHome);
        StandardUIBaseTitleView titleView = findViewById(R.id.titleView);
        backOrderView = findViewById(R.id.tvBackOrder);
        backOrderDetailView = findViewById(R.id.tvBackOrderDetail);
        orderDesLayout = findViewById(R.id.lineOrderDes);
        rotationImage = findViewById(R.id.imgRotation);


        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The activity itself is the click listener; onClick dispatches on the view id.
        backHomeView.setOnClickListener(this);
        backOrderView.setOnClickListener(this);
        backOrderDetailView.setOnClickListener(this);
        lookTotalView.setOnClickListener(this);
    }


    private ObjectAnimator createTranslateAnimator(View view) {
        // Moves the view up 100 dp from its laid-out position over 500 ms; the view is made
        // visible before the animator is started.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -DisplayUtil.dp2px(this, 100));
        translateAnimator.setDuration(500);
        view.setVisibility(View.VISIBLE);
        return translateAnimator;
    }

    private ObjectAnimator createFadeAnimator(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        fadeAnimator.setDuration(800);
        return fadeAnimator;
    }

    private ObjectAnimator rotationAnimator;

    private void initData() {
        // A missing extra yields 0, which is still passed to the loader and the navigation calls.
        orderId = getIntent().getLongExtra("orderId", 0);

        startRotation();

        loadSubscribes();
    }

    private void startRotation() {
        rotationAnimator = ObjectAnimator.ofFloat(rotationImage, "rotation", 0f, 360f);
        // -1 is ValueAnimator.INFINITE, so the spinner turns until the end handler of the entry
        // animation or onDestroy cancels it.
        rotationAnimator.setRepeatCount(-1);
        rotationAnimator.setDuration(1000);
        rotationAnimator.start();
    }

    private SubscribeListLoader subscribeLoader;

    private void loadSubscribes() {
        // The loader and its callback are created once and reused on later calls.
        if (subscribeLoader == null) {
            subscribeLoader = new SubscribeListLoader();
            subscribeLoader.setCallback(new SubscribeListLoader.SubscribeListCallback() {
                @Override
                public void onSuccess(List<OrderSubscribeListData> data) {
                    showSubscribes(data);
                }

                @Override
                public void onFailure(String content) {
                    // On failure only a toast appears; showSubscribes and the animation do not
                    // run, so the spinner keeps turning.
                    ToastUtils.showToast(BaseApplication.getInstance(), content);
                }
            });
        }
        // The load starts 500 ms later; onDestroy removes this runnable if the screen closes
        // first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                subscribeLoader.load(orderId, "", true);
            }
        }, 500);
    }

    private void showSubscribes(List<OrderSubscribeListData> data) {
        // Cleared first so a second result replaces the rows instead of adding to them.
        orderListLayout.removeAllViews();
        if (StringUtils.isNotEmpty(data)) {
            if (data.size() > 3) {
                hasMoreSubscribes = true;
            }
            for (int i = 0; i < data.size(); i++) {
                // Caps the rows at three; further entries are reached only through the lookTotal
                // control.
                if (i == 3) {
                    break;
                }
                View rootView = LayoutInflater.from(this).inflate(R.layout.order_pay_success_subscribe_view, orderListLayout, false);
                TextView tvSubscribeTitle = rootView.findViewById(R.id.tvSubscribeTitle);
                TextView tvSubscribe = rootView.findViewById(R.id.tvSubscribe);
                View viewBackground = rootView.findViewById(R.id.viewBackground);
                // Hides the background only for the last entry of the full list: with five entries
                // none of the three rows hides it, while with two entries the second row does.
                if (i == (data.size() - 1)) {
                    viewBackground.setVisibility(View.GONE);
                }

                final OrderSubscribeListData subscribeData = data.get(i);
                if (subscribeData != null) {
                    // The title gets the 1-based position, so the first row shows 1; a null entry
                    // keeps the layout's default title.
                    tvSubscribeTitle.setText("服务单" + (i + 1));
                }

                tvSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick(v)) {
                            return;
                        }
                        if (subscribeData != null) {
                            IServiceDetailProvider provider = ProviderManager.getProvider(IServiceDetailProvider.class);
                            if (provider != null) {
                                try {
                                    // A null or non-numeric suborder id throws
                                    // NumberFormatException, which is logged, and no screen opens.
                                    provider.lunchServiceDetail(PaySuccessActivity.this, Long.parseLong(subscribeData.getSuborderId()));
                                } catch (NumberFormatException e) {
                                    Logger.e(e.toString());
                                }
                            }
                        }
                    }
                });

                orderListLayout.addView(rootView);
            }
        }

        // The count is the full list size, so five entries show 5 though three rows are drawn; a
        // null list shows 0.
        orderNumbersView.setText(String.format("您的订单已生成%d个服务单", data == null ? 0 : data.size()));

        playEntryAnimation();
    }

    private void playEntryAnimation() {
        ObjectAnimator translateAnimator = createTranslateAnimator(orderDesLayout);
        ObjectAnimator fadeAnimator = createFadeAnimator(bottomLineLayout);

        // Both animators start together; the 800 ms fade outlasts the 500 ms move, and the end
        // handler below follows only the move.
        translateAnimator.start();
        fadeAnimator.start();

        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                orderNumbersView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // By now the spinner's alpha has reached 0, so cancelling and hiding it causes no
                // visible jump.
                rotationAnimator.cancel();
                rotationImage.setVisibility(View.GONE);
                createFadeAnimator(orderListShadow).start();

                if (hasMoreSubscribes) {
                    createFadeAnimator(lookTotalView).start();
                }
            }
        });

        final int translationDistance = DisplayUtil.dp2px(this, 100);

        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                float currentV = (float) valueAnimator.getAnimatedValue();
                float translationedDistance = Math.abs(currentV);
                // The spinner fades with the move: after 50 of the 100 dp, alpha is 1 - 50/100 =
                // 0.5, and at the end it is 0.
                rotationImage.setAlpha(1.0f - (translationedDistance / (translationDistance)));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The title bar's left button also lands here, so both exits set the two static flags
        // before finishing.
        BusinessConfig.backToHome = true;
        BusinessConfig.backToOrder = true;
        finish();
    }

    public static void launch(Context context, long orderId) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(final View v) {
        // A rapid repeat tap is dropped before any navigation.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.tvBackHome) {
            IHomeProvider provider = ProviderManager.getProvider(IHomeProvider.class);
            if (provider != null) {
                // Passes tab argument 0 here and 2 for the order button; the screen finishes only
                // when a provider is found.
                provider.lunchHome(this, false, 0);
                finish();
            }
        } else if (v.getId() == R.id.tvBackOrder) {
            IHomeProvider provider = ProviderManager.getProvider(IHomeProvider.class);
            if (provider != null) {
                provider.lunchHome(this, false, 2);
                finish();
            }
        } else if (v.getId() == R.id.tvBackOrderDetail) {
            IHomeProvider provider = ProviderManager.getProvider(IHomeProvider.class);
            if (provider != null) {
                // The order detail route passes the order id as a string rather than a tab index.
                provider.lunchHome(this, false, orderId + "");
                finish();
            }
        } else if (v.getId() == R.id.tvLookTotal) {
            // Finishes first, then starts the full subscribe list for the same order id.
            finish();
            SubScribeListActivity.startSubscribeList(this, orderId);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_success_activity);
        StatusBarUtils.setTransparentStatusBar(this);

        initViews();

        initData();
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed load so its callback cannot reach a destroyed screen, and stops the
        // spinner if it is still running.
        handler.removeCallbacksAndMessages(null);
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        super.onDestroy();
    }
}
