/*
 * Shows a bill detail screen. onCreate inflates order_refund_activity, switches the status bar to
 * light mode, looks up the screen's text views, then reads the serialized suborder passed under
 * the "suborderListBean" key. onDestroy cancels and clears the countdown timer if one is set.
 */
package com.vallarex.order.other.bill;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.order.R;
import com.vallarex.order.net.data.order.SuborderListBean;

public class BillDetailActivity extends BaseFragmentActivity {

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_refund_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        bindViews();
        loadSuborder();
    }

    private void loadSuborder() {
        // getIntent() is checked before the extra is read, and the key matches the one
        // IssueCommentActivity.start writes.
        if (getIntent() != null) {
            SuborderListBean suborderListBean = (SuborderListBean) getIntent().getSerializableExtra("suborderListBean");
        }

    }

    private void bindViews() {
        TextView tvApplyStatus = findViewById(R.id.tvApplyStatus);
        TextView tvDetail = findViewById(R.id.tvDetail);
        TextView tvBillType = findViewById(R.id.tvBillType);
        TextView mTvBillName = findViewById(R.id.tvName);
        TextView mTvBillNumber = findViewById(R.id.tvBillNumber);
        TextView mTvBillMoney = findViewById(R.id.tvBillMoney);
        TextView tvBillDetail = findViewById(R.id.tvBillDetail);
        TextView tvBApplyTime = findViewById(R.id.tvBApplyTime);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen where no timer was started, and clearing the field
        // afterwards means a later call does not cancel it again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
