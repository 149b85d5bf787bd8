/*
 * A two-button confirmation dialog built on BaseDialog. createView inflates the layout and wires
 * both buttons to this class's onClick. bindData copies the title, content and button texts set by
 * showDialog into the views. Cancel always dismisses, while confirm runs the listener if one is
 * set.
 */
package com.vallarex.businessbase.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peltenix.eframework.ui.dialog.BaseDialog;
import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.R;

/**
 * 描述: 提示对话框
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    protected View.OnClickListener confirmListener;
    protected TextView cancelButton;
    protected TextView sureButton;
    protected TextView titleView;
    protected TextView contentView;
    protected String content;
    protected String title;
    /**
     * These defaults apply only when showDialog is not called; showDialog overwrites all four
     * texts, even with null.
     */
    protected String confirmText = "删除";
    protected String cancelText = "取消";
    private boolean hideTitle;

    public ConfirmDialog(Context context) {
        super(context, true);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void showDialog(String title, String content, String confirmText, String cancelText) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        show();
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.home_delete_dialog_layout, container, false);
        cancelButton = view.findViewById(R.id.tvCancel);
        sureButton = view.findViewById(R.id.tvSure);
        titleView = view.findViewById(R.id.tvTitle);
        contentView = view.findViewById(R.id.tvContent);
        // Touches outside the dialog don't close it, so only the buttons do.
        setCanceledOnTouchOutside(false);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void bindData() {
        titleView.setText(title);
        contentView.setText(content);
        sureButton.setText(confirmText);
        cancelButton.setText(cancelText);
        titleView.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Repeated taps within ClickUtils' fast-click window are ignored, so a double tap can't
        // run the listener twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (view == cancelButton) {
            dismiss();
        } else if (view == sureButton) {
            // A set listener replaces the default dismiss, so the listener must dismiss the dialog
            // itself if that is needed.
            if (confirmListener != null) {
                confirmListener.onClick(view);
            } else {
                dismiss();
            }
        }
    }
}
