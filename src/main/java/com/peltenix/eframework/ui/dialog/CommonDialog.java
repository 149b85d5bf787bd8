/*
 * Gives subclasses a title-less dialog on a transparent window whose content they build
 * themselves. onCreate calls createContentView, places the result in a FrameLayout container, sets
 * that container as the dialog content and only then calls initView. Because of this order,
 * initView can find the content's views, and getContentView returns null until the dialog has been
 * created.
 */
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
 * Dialog with no title and a clear background: a subclass creates its content in
 * {@link #createContentView()}, then finds its views in {@link #initView()}.
 */
public abstract class CommonDialog extends Dialog {
    protected Context dialogContext;
    protected FrameLayout container;
    private View contentView;

    public CommonDialog(Context context) {
        super(context);
        this.dialogContext = context;
        // Created in the constructor so the container exists before onCreate adds the content to
        // it.
        this.container = new FrameLayout(context);
        // The window feature is requested here, before onCreate sets any content, which Android
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        contentView = createContentView();
        container.addView(contentView);
        setContentView(container);
        // Runs after setContentView, so findViewById inside initView can find the content's views.
        initView();
    }

    public View getContentView() {
        return contentView;
    }

    public abstract View createContentView();

    public abstract void initView();
}
