/*
 * A bottom action bar for an order detail screen, which inflates a fixed set of buttons and
 * chooses which of them to show. updateButtons stores the order, payment and task times, hides the
 * buttons, and then reveals a subset based on the integer order status. onClick ignores rapid
 * repeat taps and launches the next screen using the stored values, so updateButtons must run
 * before those clicks can do anything. The contact and more buttons get no listener here: callers
 * attach their own through setContractClick and setMoreClick.
 */
package com.vallarex.order.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.provider.IHomeProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.businessbase.util.FlutterRouter;
import com.vallarex.order.OrderDetailActivity;
import com.vallarex.order.R;
import com.vallarex.order.confirm.ChoosePayActivity;
import com.vallarex.order.net.data.PaymentRefundDtoBean;
import com.vallarex.order.net.data.order.SuborderListBean;
import com.vallarex.order.other.comment.IssueCommentActivity;
import com.vallarex.order.other.sure.LookVideoActivity;
import com.vallarex.order.other.sure.MakeProgressDetailActivity;
import com.vallarex.order.other.upload.UploadPhotoActivity;
import com.lihang.ShadowLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailBottomView extends RelativeLayout implements View.OnClickListener {
    private TextView backHomeView;
    private TextView commentView;
    private TextView buyAgainView;
    private TextView returnDetailView;
    private TextView contactView;
    private TextView moreView;
    private ShadowLayout uploadLayout;
    private ShadowLayout buyLayout;
    private ShadowLayout lookLayout;

    /**
     * End time is compared with Date.getTime(), so it is in epoch milliseconds. Start time is only
     * passed on to the pay screen.
     */
    private long startTime;
    private long endTime;
    private double amount;
    /**
     * Last order passed to updateButtons; it may be null, and every click path that reads it
     * checks for null first.
     */
    private SuborderListBean order;

    public DetailBottomView(Context context) {
        this(context, null);
    }

    public DetailBottomView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DetailBottomView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initViews(context);
    }

    /**
     * The product id is turned into a string by concatenation and sent as the "data" parameter of
     * the Flutter page "item/detail". Nothing happens until an order has been stored.
     */
    private void openProductDetail() {
        if (getContext() == null) {
            return;
        }
        if (order != null) {
            Map<String, Object> p = new HashMap<>();
            p.put("data", order.getProductId() + "");
            FlutterRouter.openPageWithParams(getContext(), "item/detail", p);
        }
    }

    /**
     * inflate with this view as root attaches the layout and returns this view, so the lookups
     * search this view's own children. The contact and more buttons are deliberately left without
     * a listener here.
     */
    private void initViews(Context context) {
        View wraper = LayoutInflater.from(context).inflate(R.layout.order_detail_bottom_view, this);
        backHomeView = wraper.findViewById(R.id.tvBackHome);
        commentView = wraper.findViewById(R.id.tvComment);
        buyAgainView = wraper.findViewById(R.id.tvBuyAgain);
        uploadLayout = wraper.findViewById(R.id.shadowUpload);
        buyLayout = wraper.findViewById(R.id.shadowBuy);
        lookLayout = wraper.findViewById(R.id.shadowLook);
        contactView = wraper.findViewById(R.id.tvContact);
        returnDetailView = wraper.findViewById(R.id.tvReturnDetail);
        moreView = wraper.findViewById(R.id.tvMore);

        backHomeView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        buyAgainView.setOnClickListener(this);
        uploadLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        lookLayout.setOnClickListener(this);
        returnDetailView.setOnClickListener(this);

    }

    /**
     * Resets eight buttons to GONE so that each status starts from an empty bar; the more button
     * is not among them, and its visibility is set only inside the switch.
     */
    private void hideAllButtons() {
        buyLayout.setVisibility(GONE);
        commentView.setVisibility(GONE);
        backHomeView.setVisibility(GONE);
        lookLayout.setVisibility(GONE);
        buyAgainView.setVisibility(GONE);
        uploadLayout.setVisibility(GONE);
        contactView.setVisibility(GONE);
        returnDetailView.setVisibility(GONE);
    }

    /**
     * Fields are assigned before anything else so that later clicks use this call's order, amount
     * and times. Unknown statuses such as 0 or 11 leave every reset button hidden.
     */
    public void updateButtons(int orderStatus, int subStatus, long taskEndTime, long taskStartTime, double payment, boolean backHomeOthers, SuborderListBean order) {
        this.amount = payment;
        this.order = order;
        this.endTime = taskEndTime;
        this.startTime = taskStartTime;

        // An empty default makes the backRule check below fail when there is no order, rather than
        // dereferencing null.
        String backRule = "";
        if (order != null) {
            backRule = order.getBackRule();
        }

        hideAllButtons();
        switch (orderStatus) {
            case 1:
                buyLayout.setVisibility(VISIBLE);
                return;
            case 2:
            case 3:
                buyAgainView.setVisibility(VISIBLE);
                uploadLayout.setVisibility(VISIBLE);
                // Whole hours left before the end time; integer division truncates toward zero.
                // For example, 30 hours left gives 30 (no contact button), 23h59m gives 23, and 30
                // minutes past the end gives 0, both of which count as under 24.
                long t = endTime - new Date().getTime();
                long hour = t / (1000 * 60 * 60);
                // With backRule "2", the more button depends only on a nonzero payment and not on
                // the time left.
                if (StringUtils.isEqual("2", backRule)) {
                    if (payment != 0) {
                        moreView.setVisibility(VISIBLE);
                    } else {
                        moreView.setVisibility(GONE);
                    }
                } else {
                    // Otherwise only status 3 within 24 hours adjusts the more button; other cases
                    // leave it as the previous call left it.
                    if (orderStatus == 3 && hour < 24) {
                        if (payment != 0) {
                            moreView.setVisibility(VISIBLE);
                        } else {
                            moreView.setVisibility(GONE);
                        }
                    }
                }
                // The contact button appears only for status 3 when fewer than 24 hours remain.
                if (orderStatus == 3 && hour < 24) {
                    contactView.setVisibility(VISIBLE);
                    return;
                }
                return;
            case 4:
            case 5:
            case 6:
                buyAgainView.setVisibility(VISIBLE);
                // Statuses 4 to 6 all show buy-again, but upload is offered only for 4.
                if (orderStatus == 4) {
                    uploadLayout.setVisibility(VISIBLE);
                }
                if (payment != 0) {
                    moreView.setVisibility(VISIBLE);
                } else {
                    moreView.setVisibility(GONE);
                    return;
                }
                return;
            case 7:
            case 8:
            case 9:
                buyAgainView.setVisibility(VISIBLE);
                lookLayout.setVisibility(VISIBLE);
                // For status 9, a subStatus of 0 adds the comment button and falls through to the
                // payment check; any other subStatus returns before the more button is touched.
                if (orderStatus == 9) {
                    if (subStatus == 0) {
                        commentView.setVisibility(VISIBLE);
                    } else {
                        return;
                    }
                }
                if (payment != 0) {
                    moreView.setVisibility(VISIBLE);
                } else {
                    moreView.setVisibility(GONE);
                    return;
                }
                return;
            case 12:
                buyAgainView.setVisibility(VISIBLE);
                return;
            // If the refund list is null or empty, buy-again is shown. With refunds and
            // backHomeOthers, only back-home is shown; with refunds otherwise, return-detail and
            // buy-again are shown. A null order falls through to buy-again.
            case 10:
                if (order != null) {
                    List<PaymentRefundDtoBean> refundList = order.getRefundOrderList();
                    if (refundList == null || refundList.size() == 0) {
                        buyAgainView.setVisibility(VISIBLE);
                        return;
                    } else if (backHomeOthers) {
                        backHomeView.setVisibility(VISIBLE);
                        return;
                    } else {
                        returnDetailView.setVisibility(VISIBLE);
                        buyAgainView.setVisibility(VISIBLE);
                        return;
                    }
                }
                buyAgainView.setVisibility(VISIBLE);
                return;
            default:
                return;
        }
    }

    public TextView getTvMore() {
        return moreView;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are dropped before any navigation.
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        if (v.getId() == R.id.tvBackHome) {
            // When no home provider is registered, the back-home tap does nothing.
            IHomeProvider provider = ProviderManager.getProvider(IHomeProvider.class);
            if (provider != null) {
                provider.lunchHome(getContext(), false, 0);
            }
        } else if (v.getId() == R.id.tvComment) {
            if (order != null && getContext() != null) {
                IssueCommentActivity.start(getContext(), order);
            }
        } else if (v.getId() == R.id.tvBuyAgain) {
            openProductDetail();
        } else if (v.getId() == R.id.shadowUpload) {
            if (order != null && getContext() != null) {
                // A multi-SKU order passes its SKU count and a single-SKU one passes its food
                // count. For example, skuCount 3 sends 3, while skuCount 1 sends getFoodCount().
                boolean isMulti = order.getSkuCount() > 1;
                int number = isMulti ? order.getSkuCount() : order.getFoodCount();
                UploadPhotoActivity.start(getContext(), number, order.getOrderId());
            }
        } else if (v.getId() == R.id.shadowBuy) {
            if (order != null && getContext() != null) {
                // The order id is sent as a string together with the amount and times stored by
                // updateButtons.
                ChoosePayActivity.start(getContext(), order.getOrderId() + "", amount, endTime, startTime);
            }
        } else if (v.getId() == R.id.shadowLook) {
            // Launching for a result needs an Activity context. Multi-SKU orders go to the
            // progress screen with sale attributes, picture, order id and SKU count; single-SKU
            // orders go to the video screen with order and suborder ids.
            if (order != null && getContext() != null && getContext() instanceof Activity) {
                boolean isMuti = order.getSkuCount() > 1;
                Context context = getContext();
                if (isMuti) {
                    MakeProgressDetailActivity.launchForResult((Activity) context, order.getSkuSaleAttr(), order.getProductPicUrl(), order.getOrderId(), order.getSkuCount());
                } else {
                    LookVideoActivity.launchForResult((Activity) context, order.getOrderId(), order.getSuborderId());
                }
            }
        } else if (v.getId() == R.id.tvReturnDetail) {
            if (order != null && getContext() != null && getContext() instanceof Activity) {
                // Opens the order detail screen for this order id with the extra arguments 0 and
                // true.
                OrderDetailActivity.start(getContext(), order.getOrderId(), 0, true);
            }
        }
    }

    /**
     * Replaces any earlier listener on the contact button, which initViews leaves unset.
     */
    public void setContractClick(OnClickListener listener) {
        if (contactView != null) {
            contactView.setOnClickListener(listener);
        }
    }

    /**
     * Same as setContractClick, for the more button, which getTvMore also exposes.
     */
    public void setMoreClick(OnClickListener listener) {
        if (moreView != null) {
            moreView.setOnClickListener(listener);
        }
    }
}
