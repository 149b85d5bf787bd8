/*
 * Shows an order "more" popup under a row's More text when it is tapped, using the row data
 * captured at bind time. One OrderMorePopup is created on the first tap and kept on the adapter,
 * so every row reuses it. Each tap sets a new callback and this row's order details before showing
 * it, so the popup always reflects the row that was tapped. A PopupCallback wrapping this listener
 * receives the popup's results.
 */
package com.peltenix.fire.order;

import android.view.View;

import com.vallarex.order.net.data.OrderInvoiceBean;
import com.vallarex.order.net.data.order.MainOrderBean;
import com.vallarex.order.net.data.order.SuborderListBean;
import com.vallarex.order.view.OrderMorePopup;
import com.peltenix.util.DisplayUtil;

class MoreButtonListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if (adapter.popupWindow == null) {
            adapter.popupWindow = new OrderMorePopup(holder.moreText.getContext());
        }
        adapter.popupWindow.setListener(new PopupCallback(this));
        adapter.popupWindow.setOrderInfo(status, order.getOrderId(), order.getCommentStatus(),
                order.getShotDateTime(), orderInvoice, order.getTotalPaymentPrice(),
                suborder.getBackRule(), false);
        // Drops the popup 20dp upward from its default spot under moreText; dp2px converts using
        // the screen density.
        adapter.popupWindow.showAsDropDown(holder.moreText, 0, DisplayUtil.dp2px(holder.moneyText.getContext(), -20));
    }

    final OrderAdapter.OrderViewHolder holder;
    /**
     * Adapter position at bind time; PopupCallback uses it to remove this row after a delete.
     */
    final int position;
    final int status;
    final MainOrderBean order;
    final OrderInvoiceBean orderInvoice;
    final SuborderListBean suborder;
    final OrderAdapter adapter;

    MoreButtonListener(OrderAdapter adapter, OrderAdapter.OrderViewHolder holder, int position, int status, MainOrderBean order, OrderInvoiceBean orderInvoice, SuborderListBean suborder) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.status = status;
        this.order = order;
        this.orderInvoice = orderInvoice;
        this.suborder = suborder;
    }
}
