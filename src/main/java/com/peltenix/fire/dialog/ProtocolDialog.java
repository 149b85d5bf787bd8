/*
 * Shows the service-agreement and privacy prompt until the user accepts it. The static show checks
 * a persisted flag and, once accepted, returns null instead of a dialog. Otherwise the dialog
 * inflates its layout, wires both buttons, and turns two ranges of the text into links; each link
 * loads the remote config and opens the agreement or privacy URL in a web page. Accepting stores
 * the flag, while cancelling or pressing back finishes the host Activity.
 */
package com.peltenix.fire.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peltenix.eframework.ui.dialog.CommonDialog;
import com.peltenix.fire.R;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.ShapeUtils;
import com.peltenix.util.SpUtils;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;

public class ProtocolDialog extends CommonDialog implements View.OnClickListener {
    private View cancelView;
    private View sureView;
    private TextView contentView;

    public ProtocolDialog(Context context) {
        super(context);
    }

    public static ProtocolDialog show(Activity context) {
        // Callers must null-check the result, since no dialog is created once the flag is set.
        if (SpUtils.getBoolean("protocol_has_shown", false)) {
            return null;
        }
        ProtocolDialog dialog = new ProtocolDialog(context);
        dialog.show();
        return dialog;
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(dialogContext).inflate(R.layout.home_main_procotol_layout, container, false);
    }

    @Override
    public void initView() {
        cancelView = getContentView().findViewById(R.id.tvCancel);
        sureView = getContentView().findViewById(R.id.tvSure);
        contentView = getContentView().findViewById(R.id.tvContent);

        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);

        // Together with onBackPressed, this keeps the dialog from closing without a choice:
        // outside touches are ignored, and back closes the Activity instead.
        setCanceledOnTouchOutside(false);

        // The 8 dp radius is converted to pixels, so the rounded white background scales with
        // screen density.
        ShapeUtils.setCornerBackground(getContentView(), Color.WHITE, DisplayUtil.dp2px(BaseApplication.getApplicationInstance(), 8.0F));

        String content = "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。\n你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";

        SpannableString spannableString = new SpannableString(content);
        // Config is loaded on each tap rather than when the text is built, so the URL comes from
        // whatever ConfigManager supplies at that moment.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                    @Override
                    public void onConfigLoaded(ConfigVO configVO) {
                        WebActivity.start(getContext(), configVO.getVallarex_user_agreement());
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff007aff);
            }
        };
        //《服务协议》
        spannableString.setSpan(clickableSpan, 113, 119, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                    @Override
                    public void onConfigLoaded(ConfigVO configVO) {
                        WebActivity.start(getContext(), configVO.getVallarex_user_privacy());
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff007aff);
            }
        };
        //《隐私政策》
        spannableString.setSpan(clickableSpan2, 120, 126, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        contentView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpans.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onBackPressed() {
        // Back never dismisses the dialog itself, and it does nothing when the context is not an
        // Activity.
        if (dialogContext instanceof Activity) {
            ((Activity) dialogContext).finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v == cancelView) {
            // Cancel exits only when the dialog was built from an Activity; otherwise the tap has
            // no effect and the dialog stays open.
            if (dialogContext instanceof Activity) {
                ((Activity) dialogContext).finish();
                BaseApplication.getInstance().exitApp();
            }
        }
        if (v == sureView) {
            // The flag is written before dismissing, so later calls to show return null.
            SpUtils.putBoolean("protocol_has_shown", true);
            dismiss();
        }
    }

}
