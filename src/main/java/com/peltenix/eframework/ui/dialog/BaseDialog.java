package com.peltenix.eframework.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Dialog with no title and a clear background whose content a subclass creates in
 * {@link #createView()} and fills in {@link #bindData()}, once, when the dialog is first shown.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;
    /**
     * Parent for inflating the content, so that its layout parameters apply.
     */
    protected FrameLayout container;

    public BaseDialog(Context context) {
        this(context, true);
    }

    /**
     * @param cancelable whether Back closes the dialog
     */
    public BaseDialog(Context context, boolean cancelable) {
        super(context);
        this.context = context;
        this.container = new FrameLayout(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        container.addView(createView());
        setContentView(container);
        bindData();
    }

    public abstract View createView();

    public abstract void bindData();
}
