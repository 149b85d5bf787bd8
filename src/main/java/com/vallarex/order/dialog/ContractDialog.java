/*
 * Bottom-anchored dialog that shows a contact's name and phone number and, on confirm, opens the
 * dialer with that number. setContacts must be called before the dialog is first shown, because
 * onCreate reads both fields once to fill the labels. Later calls change only which number confirm
 * dials.
 */
package com.vallarex.order.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.StringUtils;
import com.vallarex.order.R;

public class ContractDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private TextView nameView;
    private TextView phoneView;
    private TextView cancelView;
    private TextView confirmView;

    // params
    private String photographer;
    private String phone;

    /**
     * Gravity and animation are set in the constructor so they are already on the window when the
     * dialog first appears.
     */
    public ContractDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.dialog_animation_style);
        }
    }

    public void setContacts(String photographer, String phone) {
        this.photographer = photographer;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils reports as too fast are ignored, so a double tap cannot dismiss
        // twice or open the dialer twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        if (view.getId() == R.id.tvCancel) {
            dismiss();
        } else if (view.getId() == R.id.tvConfirm) {
            // The dialog is dismissed first, so it closes even when the phone is blank and no
            // dialer is started.
            dismiss();
            if (StringUtils.isNotBlank(phone)) {
                // A phone of 12345 becomes the URI tel:12345; ACTION_VIEW on a tel URI opens the
                // dialer with the number filled in rather than placing the call.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_contract_dialog);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        nameView = findViewById(R.id.tvName);
        phoneView = findViewById(R.id.tvPhone);
        cancelView = findViewById(R.id.tvCancel);
        confirmView = findViewById(R.id.tvConfirm);

        // A blank name or phone leaves that label with whatever text the layout gives it.
        if (StringUtils.isNotBlank(photographer)) {
            nameView.setText("摄影师：" + photographer);
        }

        if (StringUtils.isNotBlank(phone)) {
            phoneView.setText("联系号码：" + phone);
        }

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }
}
