/*
 * Non-cancellable dialog that shows a coupon amount from NewsData and lets the user claim it.
 * Tapping the background image dismisses the dialog, then starts a receive request if the account
 * provider reports a login, or opens login otherwise. A result with success true and received
 * false opens RedReceivedDialog. bindData relies on the text views assigned in createView.
 */
package com.vallarex.businessbase.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.eframework.ui.dialog.BaseDialog;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.R;
import com.vallarex.businessbase.news.data.NewsData;
import com.vallarex.businessbase.provider.IAccountProvider;
import com.vallarex.businessbase.provider.ILoginManager;
import com.vallarex.businessbase.provider.ProviderManager;

public class RedReceiveDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private ImageView bgImage;
    private TextView moneyText;
    private TextView messageText;
    private LinearLayout lineLayout;
    private NewsData newsData;


    public RedReceiveDialog(Context context, NewsData newsData) {
        super(context);
        this.newsData = newsData;
        // With both flags off, neither an outside touch nor the back key closes the dialog, so it
        // closes only through onClick.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * A null NewsData or context quietly shows nothing.
     */
    public static void show3(Context context, NewsData newsData) {
        if (newsData == null) {
            return;
        }
        if (context == null) {
            return;
        }
        new RedReceiveDialog(context, newsData).show();
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.home_red_diaolg, container, false);
        lineLayout = view.findViewById(R.id.lineRed);
        moneyText = view.findViewById(R.id.tvRedMoney);
        messageText = view.findViewById(R.id.tvRedMoneyMessage);
        closeButton = view.findViewById(R.id.imgClose);
        bgImage = view.findViewById(R.id.imgRedBg);
        closeButton.setOnClickListener(this);
        bgImage.setOnClickListener(this);


        // The height is read in a posted runnable because the image has no measured size until
        // layout has run; an image 1000 px tall gives a 320 px top margin, placing the amount
        // block 32 percent down.
        bgImage.post(new Runnable() {
            @Override
            public void run() {
                int height = bgImage.getHeight();
                // The cast assumes the parent of lineLayout supplies MarginLayoutParams.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lineLayout.getLayoutParams();

                layoutParams.topMargin = (int) (height * 0.32);
                lineLayout.setLayoutParams(layoutParams);
            }
        });


        return view;
    }


    @Override
    public void bindData() {
        if (newsData != null) {
            // actionValue is inserted as a string; a null value would print as "null" in both
            // texts.
            moneyText.setText(String.format("¥%s", newsData.getActionValue()));
            messageText.setText(String.format("%s元优惠券等你领取", newsData.getActionValue()));
        }

    }


    protected void requestReceive() {
        // A fresh CouponRequest per claim; receive reports through the passed callback, so no
        // listener is set.
        CouponRequest couponRequest = new CouponRequest();
        couponRequest.receive(new CouponRequest.ResultCallback() {
            @Override
            public void onSuccess(NewsData newsData) {
                // An already received result shows nothing; only success true with received false
                // opens the confirmation dialog.
                if (newsData.isReceived()) {
                    return;
                }
                if (newsData.isSuccess()) {
                    RedReceivedDialog.show2(getContext(), newsData);
                }
            }

            @Override
            public void onError(String error) {
                // The toast uses the application context, as this dialog was already dismissed
                // before the request started.
                ToastUtils.showToast(BaseApplication.getApplicationInstance(), error);
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Clicks that ClickUtils.isFastClick flags are ignored.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v == closeButton) {
            dismiss();
        } else if (v == bgImage) {
            // Dismissed before the login check, so the dialog is gone whether the claim starts,
            // login opens, or a provider is missing.
            dismiss();
            IAccountProvider accountProvider = ProviderManager.getProvider(IAccountProvider.class);
            // A missing provider ends the tap with no feedback, and no claim is retried here after
            // login.
            if (accountProvider == null) {
                return;
            }

            if (accountProvider.isLogin()) {
                requestReceive();
            } else {
                ILoginManager loginManager = ProviderManager.getProvider(ILoginManager.class);
                if (loginManager == null) {
                    return;
                }
                loginManager.startLogin(v.getContext());
            }

        }

    }
}
