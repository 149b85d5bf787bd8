/*
 * Shows a small popup of per-order actions (apply for or view an invoice, cancel, delete) and
 * sends the chosen action to the server. setOrderInfo must be called before the popup is shown. It
 * stores the order status, id and invoice in fields, then calls updateButtons, which hides every
 * action and shows only those the status allows. A tap dismisses the popup and then either opens a
 * web page built from loaded config or shows a ConfirmDialog whose confirm button sends a cancel
 * or delete request. A successful request is reported through the optional OnOrderActionListener.
 */
package com.vallarex.order.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.dialog.ConfirmDialog;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.order.R;
import com.vallarex.order.request.OrderCancelRequest;
import com.vallarex.order.request.OrderDeleteRequest;
import com.vallarex.order.net.data.OrderInvoiceBean;

import java.util.Date;

/**
 * 订单更多按钮 弹出窗
 * 撤单 申请发票、删除订单等操作
 **/
public class OrderMorePopup extends PopupWindow implements View.OnClickListener {
    private Context context;

    private LinearLayout moreLayout;
    private TextView applyInvoiceText, cancelText, deleteText;
    private View applyInvoiceView, cancelView, deleteView;
    private ImageView upArrow, downArrow;
    /**
     * Set by setOrderInfo and read by updateButtons and showCancelConfirm; it stays 0 until
     * setOrderInfo runs, and 0 matches no case, so no action shows.
     */
    private int orderStatus;
    private long orderId;
    /**
     * Null means the order has no invoice yet, so the invoice action opens the apply page instead
     * of the result page.
     */
    private OrderInvoiceBean invoice;
    /**
     * Optional; each callback checks it for null before calling it.
     */
    private OnOrderActionListener listener;

    public OrderMorePopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Called only after the server reports success, with the orderId field as it is when the reply
     * arrives.
     */
    public interface OnOrderActionListener{
        void onCancelSuccess(long orderId);
        void onDeleteSuccess(long orderId);
    }

    /**
     * 订单取消
     * */
    private void cancelOrder() {
        OrderCancelRequest orderCancelRequest = new OrderCancelRequest();
        orderCancelRequest.setCallback(new OrderCancelRequest.OrderCancelCallback() {
            @Override
            public void onSuccess() {
                // onClick has already dismissed the popup, so only the toast and the listener
                // report the result.
                ToastUtils.showToast(context, "订单取消成功");
                if(listener != null)
                    listener.onCancelSuccess(orderId);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(context, errorMsg);
            }
        });
        orderCancelRequest.send(orderId);
    }

    private void bindViews(View view) {
        moreLayout = view.findViewById(R.id.lineMore);
        applyInvoiceText = view.findViewById(R.id.tvApplyFP);
        cancelText = view.findViewById(R.id.tvCancel);
        deleteText = view.findViewById(R.id.tvDelete);

        applyInvoiceView = view.findViewById(R.id.viewApplyFP);
        cancelView = view.findViewById(R.id.viewCancel);
        deleteView = view.findViewById(R.id.viewDelete);

        upArrow = view.findViewById(R.id.imgUp);
        downArrow = view.findViewById(R.id.imgDown);

        // Only the three text views take clicks, and onClick tells them apart by view id.
        applyInvoiceText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    /**
     * 删除订单
     * */
    private void deleteOrder() {
        OrderDeleteRequest orderDeleteRequest = new OrderDeleteRequest();
        orderDeleteRequest.setCallback(new OrderDeleteRequest.OrderDeleteCallback() {
            @Override
            public void onSuccess() {
                // Dismisses again before notifying the listener; unlike cancel, success shows no
                // toast, and an error shows a fixed message rather than the server's errorMsg.
                dismiss();

                if(listener != null)
                    listener.onDeleteSuccess(orderId);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(context, "删除订单失败");
            }
        });
        orderDeleteRequest.send(orderId);
    }

    /**
     * Hides every direct child of the action layout and skips null slots; updateButtons relies on
     * this reset so buttons from an earlier order don't stay visible.
     */
    private void hideAllButtons() {
        int childCount = moreLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (moreLayout.getChildAt(i) != null)
                moreLayout.getChildAt(i).setVisibility(View.GONE);
        }
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.order_more_pop_dialog, null);
        setContentView(view);
        // Focusable plus outside-touchable lets the popup take key events and close on outside
        // touches; the fully transparent ColorDrawable gives it a background with no visible
        // colour.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Width is fixed at 120dp; showAbove measures the content itself to find the height.
        setWidth(DisplayUtil.dp2px(context, 120));

        bindViews(view);

        // Every action starts hidden until setOrderInfo decides which ones to show.
        hideAllButtons();
    }

    /**
     * 确认弹框
     * */
    private void showCancelConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(context);
        String content;
        // Status 1 gets the "just one step left" wording, and every other status gets the "order
        // is being prepared" wording.
        if (orderStatus == 1) {
            content = "只差一步啦，您确认取消订单吗？";
        } else {
            content = "您的订单正在准备服务中，确认取消订单吗？";
        }
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                cancelOrder();
            }
        });
        if (dialog.isShowing()) return;
        dialog.showDialog("取消订单", content, "确定", "取消");
    }

    /**
     * 确认弹框
     * */
    private void showDeleteConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteOrder();
            }
        });
        if (dialog.isShowing()) return;
        dialog.showDialog("删除订单", "删除订单后不可恢复，你确认要删除该订单吗", "确定", "取消");
    }

    /**
     * 按钮显示隐藏
     * */
    public void updateButtons(int payStatus, long scheduleStartTime, double amount, String invoiceType) {
        // Reads orderStatus from the field, not a parameter, so the field must be set first; the
        // reset means each call shows only what the current status allows.
        hideAllButtons();

        switch (orderStatus) {
            case 1:
                cancelText.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                // A zero amount never offers an invoice, here and in the two later invoice cases.
                if (amount != 0) {
                    applyInvoiceText.setVisibility(View.VISIBLE);
                    applyInvoiceView.setVisibility(View.VISIBLE);
                }

                // Invoice type "2" hides cancel and returns before the status 2 and 3 checks
                // below, so such an order shows the invoice action at most.
                if(StringUtils.isEqual("2", invoiceType)){
                    cancelText.setVisibility(View.GONE);
                    cancelView.setVisibility(View.GONE);
                    return;
                }

                if (orderStatus == 2) {
                    cancelText.setVisibility(View.VISIBLE);
                    cancelView.setVisibility(View.VISIBLE);
                } else if (orderStatus == 3) {//距开始时间超过23小时才可取消
                    // Whole hours left until the start, truncated by integer division. 86,400,000
                    // ms (24h) gives 24 and shows cancel; 23h59m gives 23 and hides it. So cancel
                    // needs at least 24 full hours, and a start in the past hides it.
                    long diff = (scheduleStartTime - (new Date()).getTime()) / (60 * 60 * 1000);
                    if (diff > 23) {
                        cancelText.setVisibility(View.VISIBLE);
                        cancelView.setVisibility(View.VISIBLE);
                    }else{
                        cancelText.setVisibility(View.GONE);
                        cancelView.setVisibility(View.GONE);
                    }
                }
                break;
            case 4:
            case 5:
            case 6:
                if (amount != 0) {
                    applyInvoiceText.setVisibility(View.VISIBLE);
                    applyInvoiceView.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
            case 8:
            case 9:
                if (amount != 0) {
                    applyInvoiceText.setVisibility(View.VISIBLE);
                    applyInvoiceView.setVisibility(View.VISIBLE);
                }
                // Among statuses 7 to 9, delete shows only for status 9 with payStatus 1.
                if (orderStatus == 9 && payStatus == 1) {
                    deleteText.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.VISIBLE);
                }
                break;
            // Statuses 10 and 12 offer only delete; any status without a case here leaves every
            // action hidden.
            case 10:
            case 12:
                deleteText.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setOrderInfo(int orderStatus, long orderId, int payStatus,
                             long scheduleStartTime, OrderInvoiceBean invoice, double amount,
                             String invoiceType, boolean isDown) {
        // isDown selects which of the two arrows is visible; exactly one shows.
        if (isDown) {
            downArrow.setVisibility(View.VISIBLE);
            upArrow.setVisibility(View.GONE);
        } else {
            downArrow.setVisibility(View.GONE);
            upArrow.setVisibility(View.VISIBLE);
        }
        this.orderStatus = orderStatus;
        this.orderId = orderId;
        this.invoice = invoice;
        // The fields must be stored before this call, because updateButtons reads orderStatus.
        updateButtons(payStatus, scheduleStartTime, amount, invoiceType);
    }

    /**
     * 向上弹出窗口
     * */
    public void showAbove(View view, int offset) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);

        // Measures the content with an unspecified size (spec 0) because it may not be laid out
        // yet; the measured height is used to put the popup's bottom at the anchor's top.
        getContentView().measure(0, 0);
        int popViewHeight = getContentView().getMeasuredHeight();

        // Gravity 0 is no gravity, so x and y are screen coordinates. An anchor at y 800 with a
        // 300px popup and offset 10 puts the popup's top at 510.
        showAtLocation(view, 0, location[0], location[1] - popViewHeight + offset);
    }

    public void setListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils reports as too fast are ignored before the popup closes or any
        // action starts.
        if (ClickUtils.isFastClick(view))
            return;

        // The popup closes before every action, including the asynchronous config load.
        dismiss();
        if (view.getId() == R.id.tvApplyFP) {//申请发票
            // Config arrives asynchronously; the clicked view is captured so its Context can start
            // the web page when the callback runs.
            ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                @Override
                public void onConfigLoaded(ConfigVO data) {
                    if (invoice == null) {
                        // With no invoice, the apply page gets the order id and type=2; otherwise
                        // the result page gets the existing invoice id.
                        WebActivity.start(view.getContext(), data.getApplyInvoiceUrl() + "?orderId=" + orderId + "&type=2");
                    } else {
                        WebActivity.start(view.getContext(), data.getInvoiceResultUrl() + "?orderInvoiceId=" + invoice.getOrderInvoiceId());
                    }
                }
            });
        } else if (view.getId() == R.id.tvCancel) {//取消订单
            showCancelConfirm();
        } else if (view.getId() == R.id.tvDelete) {//删除订单
            showDeleteConfirm();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoffset, int yoffset) {
        // Only on SDK 24, placement uses showAtLocation. There xoffset becomes an absolute x, and
        // y is the anchor's bottom in window coordinates plus yoffset; other versions use the
        // normal drop-down placement.
        if (Build.VERSION.SDK_INT == 24) {
            int location[] = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY, xoffset, location[1] + anchor.getHeight() + yoffset);
        } else {
            super.showAsDropDown(anchor, xoffset, yoffset);
        }
    }
}
