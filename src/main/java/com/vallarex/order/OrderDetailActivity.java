/*
 * Shows one order's details. initData reads the orderId, source and isReturnDetail extras that
 * start() puts in the Intent, then asks OrderDetailLoader for the order. On success,
 * showOrderDetail fills the bottom buttons, the status header, the address, the item card, the
 * shoot info, the remarks and the order number, reading only the first suborder. The status line
 * is kept current by at most one CountDownTimer or a self-rescheduling LateTimeHandler. Both are
 * stopped before each re-render and in onDestroy. The screen reloads after a timer finishes, after
 * a cancel from the more menu, and after a RESULT_OK from request code 111 or 112.
 */
package com.vallarex.order;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.DateUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.util.PriceFormatter;
import com.vallarex.businessbase.util.SpanUtil;
import com.vallarex.businessbase.util.TimeFormatter;
import com.vallarex.businessbase.views.CommonLoading;
import com.vallarex.order.confirm.net.data.OrderFoodItemData;
import com.vallarex.order.dialog.ContractDialog;
import com.vallarex.order.dialog.OrderDetailDialog;
import com.vallarex.order.loader.OrderDetailLoader;
import com.vallarex.order.net.data.DistributeUserListBean;
import com.vallarex.order.net.data.OrderAddressBean;
import com.vallarex.order.net.data.OrderInvoiceBean;
import com.vallarex.order.net.data.PaymentRefundDtoBean;
import com.vallarex.order.net.data.order.MainOrderBean;
import com.vallarex.order.net.data.order.OrderDetailData;
import com.vallarex.order.net.data.order.SuborderListBean;
import com.vallarex.order.view.DetailBottomView;
import com.vallarex.order.view.OrderMorePopup;
import com.vallarex.order.view.TakeFoodView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseFragmentActivity {

    /**
     * Request code checked in onActivityResult; a RESULT_OK for it, or for 112, reloads the order
     * with the loading dialog.
     */
    private static final int RC_REMARK = 111;

    protected CommonLoading loadingView;
    /**
     * Read from the "orderId" extra, defaulting to 0, and passed to the loader on every load.
     */
    private long orderId;

    private ImageView statusImage;
    protected TextView statusText;
    protected TextView statusBottomText;
    protected TextView orderTitleText;
    protected TextView addressText;
    protected TextView nameText;
    protected TextView phoneText;
    protected TakeFoodView takeFoodView;
    protected TextView takeTypeText;
    protected TextView takeTimeText;
    protected TextView changeTimeText;
    protected TextView giveTypeText;
    protected TextView giveTimeText;

    private LinearLayout markLayout;
    private LinearLayout invoiceLayout;
    protected TextView maskText;
    protected TextView invoiceMessageText;
    protected LinearLayout otherLayout;

    protected LinearLayout createLayout;
    private TextView orderNumberText;
    private TextView copyText;
    private TextView createTimeText;

    protected RelativeLayout topStatusLayout;
    protected RelativeLayout addressLayout;

    private LinearLayout returnLayout;
    private TextView refundApplyText;
    private TextView refundRealText;
    protected RelativeLayout returnRealLayout;

    protected LinearLayout addAddressLayout;
    private View splitView;
    protected ImageView addressNextImage;

    protected TextView subscribeText;
    private OrderDetailDialog foodDetailDialog;
    /**
     * Latest successful load result; it stays null until the first onSuccess and is not cleared by
     * onError, so callPhotographer and showOrder keep reading the last good data.
     */
    private OrderDetailData orderDetail;
    private OrderDetailLoader orderDetailLoader;
    private DetailBottomView bottomView;

    protected RelativeLayout buyLayout;
    protected TextView payMoneyText;
    protected TextView discountMoneyText;

    /**
     * Only one timer is meant to be live: startCountdown cancels the previous one, onSuccess
     * cancels it before re-rendering, and onDestroy cancels and nulls it.
     */
    public CountDownTimer countDownTimer;
    private OrderMorePopup moreMenu;
    /**
     * Replaced by a new instance each time showStatus renders the late state; onSuccess and
     * onDestroy clear messages only on the instance currently held here.
     */
    private LateTimeHandler lateHandler;
    /**
     * Shot start time that LateTimeHandler subtracts from the current time on every tick to get
     * the late duration.
     */
    private long shootTimeMillis;
    /**
     * When false, cancelled orders (status 10 or 12) always show the closed state, even if refund
     * records exist.
     */
    private boolean returnDetail;
    /**
     * Drives setExpandState, where 1 collapses the remark and invoice rows; showRemark fills those
     * rows only when this is 0.
     */
    protected int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);

        StatusBarUtils.setStatusBarLightMode(this);

        // Views must be bound before initData, because initData and the first render touch them.
        bindViews();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping the timer here keeps onTick from writing to views, and onFinish from starting a
        // reload, after the activity is gone.
        if(countDownTimer !=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if(lateHandler != null){
            // Removing pending messages ends the handler's once-a-second self-rescheduling loop.
            lateHandler.removeCallbacksAndMessages(null);
        }

        if (foodDetailDialog != null) {
            foodDetailDialog.cancel();
        }

        if( moreMenu != null) {
            moreMenu.dismiss();
        }

        if (moreMenu != null) {
            moreMenu.dismiss();
        }
    }

    private void bindViews() {
        statusImage = findViewById(R.id.imgStatus);
        statusText = findViewById(R.id.tvStatus);
        statusBottomText = findViewById(R.id.tvStatusBottom);
        orderTitleText = findViewById(R.id.tvOrderTitle);
        addressText = findViewById(R.id.tvAddress);
        nameText = findViewById(R.id.tvName);
        phoneText = findViewById(R.id.tvPhone);
        takeFoodView = findViewById(R.id.takeView);
        takeTypeText = findViewById(R.id.tvTakeType);
        takeTimeText = findViewById(R.id.tvTakeTime);
        changeTimeText = findViewById(R.id.tvChangeTime);
        giveTypeText = findViewById(R.id.tvGiveType);
        giveTimeText = findViewById(R.id.tvGiveTime);

        markLayout = findViewById(R.id.lineMark);
        invoiceLayout = findViewById(R.id.reFP);
        maskText = findViewById(R.id.tvMask);
        invoiceMessageText = findViewById(R.id.tvFPMessage);
        otherLayout = findViewById(R.id.lineOther);

        createLayout = findViewById(R.id.lineCreate);
        orderNumberText = findViewById(R.id.tvOrderNumber);
        copyText = findViewById(R.id.tvCopy);
        createTimeText = findViewById(R.id.tvCreateTime);
        topStatusLayout = findViewById(R.id.reTopStatus);

        returnLayout = findViewById(R.id.lineReturn);
        refundApplyText = findViewById(R.id.tvReMoneyApply);
        refundRealText = findViewById(R.id.tvReMoneyReal);
        addressLayout = findViewById(R.id.reAddress);
        returnRealLayout = findViewById(R.id.reReturnReal);


        addAddressLayout = findViewById(R.id.lineAddAddress);
        RelativeLayout takeTypeLayout = findViewById(R.id.reTakeType);
        splitView = findViewById(R.id.viewSplit);
        addressNextImage = findViewById(R.id.imgAddressNext);
        loadingView = findViewById(R.id.commonLoad);
        subscribeText = findViewById(R.id.tvSubscribe);
        bottomView = findViewById(R.id.reDetailBottom);

        buyLayout = findViewById(R.id.reBuy);
        payMoneyText = findViewById(R.id.tvPayMoney);
        discountMoneyText = findViewById(R.id.tvDiscountMoney);

        // onClick also matches imgBack and tvOrderNumber, but only the copy label is given this
        // listener here.
        copyText.setOnClickListener(this);
    }

    /**
     * State 1 gives both rows a right arrow, a single remark line and grey text; any other value
     * removes the arrows, allows up to 100 remark lines and uses dark text. initData passes
     * source, so source 0 shows the expanded form.
     */
    protected void setExpandState(int state) {
        if (state == 1) {
            maskText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.order_detail_right_arrow), null);
            invoiceMessageText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.order_detail_right_arrow), null);
            maskText.setMaxLines(1);
            maskText.setTextColor(0xFFBBBBBB);
            invoiceMessageText.setTextColor(0xFFBBBBBB);
        } else {
            maskText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            invoiceMessageText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            maskText.setMaxLines(100);
            maskText.setTextColor(0xFF232323);
            invoiceMessageText.setTextColor(0xFF232323);
        }
    }

    /**
     * Missing extras fall back to orderId 0, source 0 and returnDetail false. load(false) skips
     * the loading dialog; the full-screen loadingView covers the first load instead, and both
     * loader callbacks hide it.
     */
    protected void initData() {
        orderId = getIntent().getLongExtra("orderId", 0);
        source = getIntent().getIntExtra("source", 0);
        returnDetail =getIntent().getBooleanExtra("isReturnDetail",false);
        setExpandState(source);
        topStatusLayout.setVisibility(View.VISIBLE);

        subscribeText.setVisibility(View.GONE);
        addressNextImage.setVisibility(View.GONE);

        takeFoodView.setChooseRedEnable(false);
        bottomView.setVisibility(View.VISIBLE);

        loadOrderDetail(false);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Any other result code, or any other request code, leaves the screen as it is.
            if (requestCode == RC_REMARK || requestCode == 112) {
                loadOrderDetail(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that ClickUtils reports as fast are dropped before any action.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.imgBack) {
            finish();
        } else if (v.getId() == R.id.tvOrderNumber || v.getId() == R.id.tvCopy) {
            try {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever orderNumberText shows, which is the decimal orderId once
                // showOrderNumberAndTime has run. Before the first load this is the layout's text.
                // A failure is only printed, with no toast.
                ClipData clipData = ClipData.newPlainText("orderNumber", orderNumberText.getText().toString());
                cmb.setPrimaryClip(clipData);
                ToastUtils.showToast(this, "订单号复制成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 显示更多菜单
     */
    private void showMoreMenu(final int status, long orderId, int commentStatus, long shotTime, OrderInvoiceBean invoice, double totalPrice, String backRule) {
        // The popup and its listener are built once and reused. setOrderInfo is called on every
        // show with the current arguments, so a reused popup reflects the latest render. A cancel
        // reloads the page; a delete shows a toast and closes the page.
        if (moreMenu == null) {
            moreMenu = new OrderMorePopup(this);
            moreMenu.setListener(new OrderMorePopup.OnOrderActionListener() {
                @Override
                public void onCancelSuccess(long orderId) {
                    loadOrderDetail(true);
                }

                @Override
                public void onDeleteSuccess(long orderId) {
                    ToastUtils.showToast(OrderDetailActivity.this, "订单已删除");
                    finish();
                }
            });
        }
        moreMenu.setOrderInfo(status, orderId, commentStatus, shotTime, invoice, totalPrice, backRule, true);

        // Anchored above the bottom bar's "more" view, with a 20dp offset converted to pixels.
        moreMenu.showAbove(bottomView.getTvMore(), DisplayUtil.dp2px(this, 20.0F));
    }


    /**
     * 显示摄影师联系弹窗
     */
    private void callPhotographer() {
        // Only the first suborder and its first distribute user are used; a null or empty value at
        // any level returns quietly, with no dialog.
        if (orderDetail == null) {
            return;
        }

        List<SuborderListBean> list = orderDetail.getSuborderList();
        if (StringUtils.isNotEmpty(list)) {
            SuborderListBean subData = list.get(0);
            if (subData != null) {
                List<DistributeUserListBean> list2 = subData.getDistributeUserList();
                if (StringUtils.isNotEmpty(list2)) {
                    DistributeUserListBean userListBena = list2.get(0);
                    if (userListBena != null) {
                        ContractDialog dialog = new ContractDialog(this);
                        dialog.setContacts(userListBena.getUserName(), userListBena.getMobile());
                        dialog.show();
                    }
                }
            }
        }
    }


    private void showFinishedProgress(String percent) {
        // Highlights only the percent inside the combined text, e.g. "60%" yields "完成成片进度60%" with
        // "60%" coloured.
        SpannableString span = SpanUtil.setColor(0xFFFFD27B, "完成成片进度" + percent, percent);
        statusBottomText.setText(span);
        statusImage.setImageResource(R.drawable.order_detail_status_ing);
        statusText.setText("已完成");
    }

    /**
     * 显示进度（高亮进度值）和状态
     */
    private void showProgress(String progress, String label, String statusName) {
        statusImage.setImageResource(R.drawable.order_detail_status_ing);
        // The label and progress are joined with the progress part coloured, e.g. ("0%", "制作进度：",
        // "待制作") shows "制作进度：0%".
        SpannableString span = SpanUtil.setColor(0xFFFFD27B, label + progress, progress);
        statusBottomText.setText(span);
        statusText.setText(statusName);
    }


    private void showStatus(int status, MainOrderBean order, SuborderListBean subOrder) {
        // These two views are reset on every render, because showRefundStatus may hide the address
        // and show the refund block for statuses 10 and 12.
        returnLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.VISIBLE);

        // True when the suborder's SKU count is above 1; cases 7 and 8 use it to choose between
        // the finished-progress text and the 100% progress text.
        boolean moreThan24h=subOrder.getSkuCount()>1;


            // Status codes without a case leave the image and texts from the previous render
            // unchanged.
            switch (status) {
                case 1:
                    // 根据过期时间显示倒计时
                    statusImage.setImageResource(R.drawable.order_detail_status_pay);
                    statusText.setText("待付款");
                    // Type 0 counts down to the auto-close time; if that time has passed, no timer
                    // starts and the bottom text keeps its previous value.
                    startCountdown(order.getAutoCloseTime(), 0);
                    break;
                case 2:
                    statusImage.setImageResource(R.drawable.order_detail_status_get_order);
                    statusText.setText("待派单");
                    statusBottomText.setText("您的订单正在等待制作人员接单");
                    break;
                case 3:
                    long shootDateTime=order.getShotDateTime();
                    if(new Date().getTime()<=shootDateTime){ // 未到预约时间
                        // Whole hours until the shot, truncated by integer division. For example,
                        // 23h59m gives 23 and takes the countdown branch, while 24h gives 24 and
                        // shows the assigned time.
                        long between=(shootDateTime-new Date().getTime())/1000/60/60;
                        if(between>23){
                            statusText.setText("待上门");
                            // The assigned time is shown only when the first distribute user
                            // exists; otherwise the bottom text is not set in this branch.
                            if(StringUtils.isNotEmpty(subOrder.getDistributeUserList())&&(subOrder.getDistributeUserList().get(0)!=null)){
                                long beginTime=subOrder.getDistributeUserList().get(0).getAssignedTime();
                                statusBottomText.setText(String.format("接单时间：%s", DateUtils.format(beginTime, "yyyy.MM.dd HH:mm:ss")));
                            }
                        }else{
                            statusText.setText("待上门（24h）");
                            // Type 2 counts down to the shot start, so the text shows how long
                            // until the visit.
                            startCountdown(order.getShotDateTime(), 2);
                        }
                    } else { // 已到预约时间显示拍摄师已迟到
                        statusText.setText("待上门（24h）");
                        // Stored before the first tick so the handler can recompute the late
                        // duration against the current time every second.
                        shootTimeMillis = order.getShotDateTime();
                        // The late text is rendered immediately, e.g. 90,000 ms past the shot time
                        // is formatted by formatDuration. The handler then refreshes it every 1000
                        // ms.
                        String lateTime = TimeFormatter.formatDuration(System.currentTimeMillis() - shootDateTime);
                        SpannableString span = SpanUtil.setColor(0xFFFFD27B, "摄影师已迟到 " + lateTime, lateTime);
                        statusBottomText.setText(span);
                        lateHandler = new LateTimeHandler(this);
                        lateHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    // Set after both branches, so the early, countdown and late cases all share
                    // the arrive image.
                    statusImage.setImageResource(R.drawable.order_detail_status_arrive);
                    break;
                case 4:
                    showProgress(order.getShootSchedule(),"拍摄进度：","拍摄中");
                    break;
                case 5:
                    showProgress("0%","制作进度：","待制作");
                    break;
                case 6:
                    statusImage.setImageResource(R.drawable.order_detail_status_ing);
                    statusBottomText.setText("您的成片正在制作中");
                    statusText.setText("制作中");
                    break;
                case 7:
                    if(moreThan24h){
                        showFinishedProgress(order.getCompleteSchedule());
                    }else{
                        showProgress("100%","制作进度：","待收片");
                    }
                    break;
                case 8:
                    if(moreThan24h){
                        showFinishedProgress(order.getCompleteSchedule());
                    }else{
                        showProgress("100%","制作进度：","返修中");
                    }
                    break;
                case 9:
                    // A commentStatus of 0 prompts for a review; any other value shows 100% with
                    // the deal-completed label.
                    if (order.getCommentStatus() == 0) {
                        statusImage.setImageResource(R.drawable.order_detail_status_ing);
                        statusBottomText.setText("已经收片啦，快去评论一下吧！");
                        statusText.setText("待评价");
                    } else {
                        showProgress("100%","制作进度：","交易成功");
                    }
                    break;
                case 10:
                    // Statuses 10 and 12 differ only in the message shown when the closed state is
                    // used.
                    showRefundStatus(subOrder.getRefundOrderList(), "您的订单已取消");
                    break;
                case 12:
                    showRefundStatus(subOrder.getRefundOrderList(), "您未在规定时间内付款，系统内已取消订单");
                    break;
                default:
                    break;
            }

    }

    private void showShootInfo(MainOrderBean order, SuborderListBean subOrderBean) {
        // Shoot modes other than 0 and 1 leave the take-type text from the layout or an earlier
        // render.
        if (subOrderBean.getShootMode() == 0) { //上门拍摄
            takeTypeText.setText("上门拍摄");
        } else if (subOrderBean.getShootMode() == 1) { //寄拍
            takeTypeText.setText("寄拍");
        }

        String shootStartTime=DateUtils.format(order.getShotDateTime(),"yyyy-MM-dd HH:mm");
        String shootEndTime=DateUtils.format(order.getShotEndDateTime(),"yyyy-MM-dd HH:mm");
        String endTime=shootEndTime;

        try {
            // Keeps only the part after the first space of the end time, so "… 18:30" becomes
            // "18:30" after the full start. Without a space, indexOf gives -1 and substring(0)
            // keeps the whole string. A thrown exception leaves the time text unchanged.
            endTime = shootEndTime.substring(shootEndTime.indexOf(" ") + 1);
            takeTimeText.setText(String.format("%s-%s",shootStartTime,endTime));
        }  catch (Exception ex) {
            ex.printStackTrace();
        }

        // The remake count is shown with its unit, e.g. 2 becomes "2次"; makeDays uses %s, so any
        // value prints as is.
        changeTimeText.setText(String.format("%d次",subOrderBean.getRemakeCount()));
        // Only deliver type 0 sets this text; other values keep the existing one.
        if(subOrderBean.getDeliverType()==0){
            giveTypeText.setText("云交付");
        }
        giveTimeText.setText(String.format("%s天",subOrderBean.getMakeDays()));
    }


    /**
     * The loader and its callback are created on the first call and reused; each call loads the
     * current orderId. Passing true also shows the base class's loading dialog.
     */
    private void loadOrderDetail(boolean loading) {
        if (loading) {
            showLoading();
        }

        if (orderDetailLoader == null) {
            orderDetailLoader = new OrderDetailLoader();
            orderDetailLoader.setCallback(new OrderDetailLoader.LoadCallback() {
                @Override
                public void onSuccess(OrderDetailData data) {
                    loadingView.setVisibility(View.GONE);
                    hideLoading();
                    orderDetail = data;

                    // Stale ticks are stopped before re-rendering, so an old countdown or late
                    // message cannot overwrite the new status.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (lateHandler != null) {
                        lateHandler.removeCallbacksAndMessages(null);
                    }
                    showOrderDetail(orderDetail);
                }

                @Override
                public void onError(String errMsg) {
                    // On failure the previous orderDetail and views stay as they were; only the
                    // error text is shown.
                    hideLoading();
                    loadingView.setVisibility(View.GONE);
                    ToastUtils.showToast(OrderDetailActivity.this, errMsg);
                }
            });
        }
        orderDetailLoader.load(orderId);
    }

    /**
     * 每秒刷新摄影师迟到时长
     */
    private static final class LateTimeHandler extends Handler {
        private WeakReference<OrderDetailActivity> activityRef;

        public LateTimeHandler(OrderDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 0) {
                String lateTime = TimeFormatter.formatDuration(System.currentTimeMillis() - activity.shootTimeMillis);
                SpannableString span = SpanUtil.setColor(0xFFFFD27B, "摄影师已迟到 " + lateTime, lateTime);
                activity.statusBottomText.setText(span);
                activity.lateHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * The closed state is shown when there is no refund list or returnDetail is false. Otherwise
     * the refund block replaces the address, and only the first refund record is shown. Status 5
     * starts a 24-hour countdown, status 6 shows the success time, and other statuses keep the
     * earlier status text.
     */
    private void showRefundStatus(List<PaymentRefundDtoBean> refundOrderList, String notOpenStatusMessage) {
        PaymentRefundDtoBean refundBean;
        if (!StringUtils.isNotEmpty(refundOrderList)) {
            statusImage.setImageResource(R.drawable.order_detail_status_close);
            statusText.setText("交易关闭");
            statusBottomText.setText(notOpenStatusMessage);
            return;
        }
        if(!returnDetail){
            statusImage.setImageResource(R.drawable.order_detail_status_close);
            statusText.setText("交易关闭");
            statusBottomText.setText(notOpenStatusMessage);
            return;
        }
        returnLayout.setVisibility(View.VISIBLE);
        statusImage.setImageResource(R.drawable.order_detail_status_back_money);
        addressLayout.setVisibility(View.GONE);
        refundBean = refundOrderList.get(0);
        if (refundBean == null) {
            return;
        }
        int refundStatus = refundBean.getStatus();
        // The "¥" prefix is sized 12, so the amount stands out; the refund price fills both this
        // field and the real-refund field for status 6.
        refundApplyText.setText(SpanUtil.setSize(12, "¥" + PriceFormatter.formatPrice(refundBean.getPrice()), "¥"));

        if (refundStatus == 5) {
            statusText.setText("退款中");
            // Type 1 counts to the creation time plus 24 hours, so a refund created 10 hours ago
            // gets 14 hours (50,400,000 ms).
            startCountdown(refundBean.getGmtCreated(), 1);
            returnRealLayout.setVisibility(View.GONE);
        } else if (refundStatus == 6) {
            statusText.setText("退款成功");
            returnRealLayout.setVisibility(View.VISIBLE);
            refundRealText.setText(SpanUtil.setSize(12, "¥" + PriceFormatter.formatPrice(refundBean.getPrice()), "¥"));
            long time = refundBean.getGmtCreated();
            statusBottomText.setText(String.format("已在%s退款成功", DateUtils.format(time, "yyyy-MM-dd HH:mm:ss")));
        }
    }


    /**
     * Returns without changing anything if the data, the main order or the first suborder is
     * missing. Otherwise the bottom buttons are set first, then the status header, then the order
     * content.
     */
    public void showOrderDetail(OrderDetailData detailData) {
        if (detailData == null) {
            return;
        }
        final MainOrderBean order = detailData.getOrder();
        if (order == null){
            return;
        }
        if(!(StringUtils.isNotEmpty(detailData.getSuborderList())&&(detailData.getSuborderList().get(0)!=null))){
            return;
        }
        final int status = order.getStatus();
        final SuborderListBean subOrderBean = detailData.getSuborderList().get(0);

        // 根据状态和备注情况显示底部按钮
        bottomView.updateButtons(status,order.getCommentStatus(),order.getShotDateTime(), order.getShotEndDateTime(), order.getTotalPaymentPrice(),returnDetail,subOrderBean);
        // Listeners are set again on each render, so they capture this render's status, order and
        // suborder rather than earlier ones.
        bottomView.setMoreClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // The invoice comes from the detail data and may be null; it is passed to the
                // popup as is.
                showMoreMenu(status, order.getOrderId(), order.getCommentStatus(), order.getShotDateTime(), detailData.getOrderInvoice(), order.getTotalPaymentPrice(), subOrderBean.getBackRule());
            }
        });

        bottomView.setContractClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick(v)) {
                    callPhotographer();
                }
            }
        });

        showStatus(status, order,subOrderBean);
        showOrder(order,subOrderBean, detailData.getOrderAddress());
    }

    /**
     * The remaining time in milliseconds is computed per type: 0 and 2 count to the given time, 1
     * counts to the given time plus 86,400,000, and 3 counts the time elapsed since it. A
     * non-positive result for any of these returns before the current timer is touched.
     */
    private void startCountdown(long time, final int type) { // type 0 超时后订单自动取消, type 1 超时后系统自动退款
        long countdown = 0;
        if (type == 0) {
            countdown = time - new Date().getTime();
            if (countdown <= 0) {
                return;
            }
        } else if (type == 1) {
            countdown = time + 24 * 60 * 60 * 1000L - new Date().getTime();
            if (countdown <= 0) {
                return;
            }
        } else if(type == 2){ //摄影师即将上门
            countdown = time  - new Date().getTime();
            if (countdown <= 0) {
                return;
            };
        } else if (type == 3) { //摄影师迟到
            countdown = new Date().getTime() - time;
            if (countdown <= 0) {
                return;
            };
        }
        // Any previous timer is cancelled and a new one is built with this call's duration and
        // type captured.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms. Each tick formats the remaining milliseconds with formatTimeOfDay
        // and colours only that part of the message chosen by type.
        countDownTimer = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String timeStr = TimeFormatter.formatTimeOfDay(millisUntilFinished);
                String message;
                if (type == 0) {
                    message = "剩余 " + timeStr + " 系统自动取消";
                } else if (type == 1) {
                    message = "剩余 " + timeStr + " 系统自动退款";
                } else if(type ==2){
                    message = "摄影师将于 " + timeStr + " 后上门服务";
                } else {
                    message = "摄影师已迟到 " + timeStr;
                }
                SpannableString span = SpanUtil.setColor(0xFFFFD27B, message, timeStr);
                statusBottomText.setText(span);
            }

            @Override
            public void onFinish() {
                //计时结束后，刷新一下状态
                loadOrderDetail(true);
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * The extra keys must match the ones initData reads, or the page falls back to orderId 0,
     * source 0 and no refund detail.
     */
    public static void start(Context context, long orderId,int source,boolean isReturnDetail) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("source", source);
        intent.putExtra("isReturnDetail", isReturnDetail);
        context.startActivity(intent);
    }



    private void showAddress(OrderAddressBean address) {
        // A null address keeps the name, phone and address texts from the layout or an earlier
        // render.
        if (address == null) return;
        orderTitleText.setText(address.getAddShopName());
        addressText.setText(address.getDistrictAddress());
        nameText.setText(address.getAddMemberName());
        phoneText.setText(address.getAddShopMobile());

    }

    protected void showRemark(String remark, String invoiceName) {
        // Remarks and the invoice are filled only for source 0; for other sources these rows keep
        // their layout state.
        if (source == 0) {
            if (StringUtils.isBlank(remark)) {
                markLayout.setVisibility(View.GONE);
            } else {
                markLayout.setVisibility(View.VISIBLE);
                maskText.setText(remark);
                // Remarks that wrap onto more than one line are start-aligned; single-line remarks
                // are end-aligned.
                if (maskText.getLineCount() > 1) {
                    maskText.setGravity(Gravity.START);
                } else {
                    maskText.setGravity(Gravity.END);
                }
            }

            if (StringUtils.isBlank(invoiceName)) {
                invoiceLayout.setVisibility(View.GONE);
            } else {
                invoiceLayout.setVisibility(View.VISIBLE);
                invoiceMessageText.setText(invoiceName);
            }

            // When both values are blank, the whole section and its split line are hidden; nothing
            // in this file makes them visible again.
            if (StringUtils.isBlank(remark) && StringUtils.isBlank(invoiceName)) {
                otherLayout.setVisibility(View.GONE);
                splitView.setVisibility(View.GONE);
            }
        }
    }

    private void showOrder(MainOrderBean order,SuborderListBean subOrderBean,OrderAddressBean address) {
        showAddress(address);
        showFoodItem(order,subOrderBean);
        showShootInfo(order,subOrderBean);
        // A missing detail or invoice is passed as an empty string, so showRemark treats the
        // invoice as blank and hides its row.
        showRemark(subOrderBean.getRemark(),orderDetail == null || orderDetail.getOrderInvoice() == null ? "" : orderDetail.getOrderInvoice().getInvoiceName());
        showOrderNumberAndTime(order.getOrderId(),order.getGmtCreated());
    }

    /**
     * Builds the item card model from the first suborder's fields, but takes the total sale price
     * from the main order. The final copy lets the click listener open the detail dialog with the
     * same data.
     */
    private void showFoodItem(MainOrderBean order, final SuborderListBean subOrderBean) {
        if(subOrderBean == null)
            return;

        OrderFoodItemData itemData = new OrderFoodItemData();
        itemData.setProductName(subOrderBean.getProductName());
        itemData.setProductPicUrl(subOrderBean.getProductPicUrl());
        itemData.setProductSkuAttr(subOrderBean.getSkuSaleAttr());
        itemData.setSkuCount(subOrderBean.getSkuCount());
        itemData.setSkuSalePrice(subOrderBean.getSalePrice());
        itemData.setTotalSalePrice(order.getTotalSalePrice());
        itemData.setLights(subOrderBean.getOrderFeature());
        itemData.setListFood(subOrderBean.getOrderFoodList());
        final OrderFoodItemData foodItem = itemData;

        takeFoodView.bindOrder(foodItem, subOrderBean.getOrderCouponList(), order.getTotalPaymentPrice(), order.getTotalDiscountPrice());
        takeFoodView.setShopDetailClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick(v)) {
                    showFoodDetail(foodItem, false);
                }
            }
        });
    }

    /**
     * The order number is shown as plain decimal text, which the copy action reads back.
     */
    protected void showOrderNumberAndTime(long orderId, long orderTime) {
        orderNumberText.setText(String.valueOf(orderId));
        createTimeText.setText(DateUtils.format(orderTime, "yyyy-MM-dd HH:mm:ss"));
    }

    public void showFoodDetail(OrderFoodItemData data, boolean isCart) {
        // The dialog is created once with the isCart value of the first call and reused after
        // that; only the item data is updated on later calls.
        if (foodDetailDialog == null) {
            foodDetailDialog = new OrderDetailDialog(this, isCart);
        }
        foodDetailDialog.setOrderItem(data);
        foodDetailDialog.show();
    }
}
