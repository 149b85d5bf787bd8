/*
 * Receives the More popup's results for one row and passes them on to the adapter through the
 * MoreButtonListener that created it.
 */
package com.peltenix.fire.order;

import com.vallarex.order.view.OrderMorePopup;

class PopupCallback implements OrderMorePopup.OnOrderActionListener {

    @Override
    public void onCancelSuccess(long orderId) {
        if (moreButtonListener.adapter.orderChangeListener != null) {
            moreButtonListener.adapter.orderChangeListener.onOrderChanged();
        }
    }

    @Override
    public void onDeleteSuccess(long orderId) {
        // Removes the row at the position MoreButtonListener captured at bind time, then reports
        // an empty list once no rows remain.
        moreButtonListener.adapter.removeItem(moreButtonListener.position);
        if (moreButtonListener.adapter.getItemCount() == 0 && moreButtonListener.adapter.orderChangeListener != null) {
            moreButtonListener.adapter.orderChangeListener.onListEmpty();
        }
    }

    final MoreButtonListener moreButtonListener;

    PopupCallback(MoreButtonListener moreButtonListener) {
        this.moreButtonListener = moreButtonListener;
    }
}
