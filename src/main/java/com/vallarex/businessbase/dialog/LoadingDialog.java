/*
 * A loading dialog that shows an image loaded through ImageLoader and an optional tip line;
 * touches outside it do not dismiss it.
 */
package com.vallarex.businessbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltenix.eframework.ui.dialog.BaseDialog;
import com.peltenix.imageloader.ImageLoader;
import com.vallarex.businessbase.R;

public class LoadingDialog extends BaseDialog {
    private ImageView loadImage;
    private TextView tipView;
    private boolean showTip = true;

    public LoadingDialog(Context context, boolean showTip) {
        super(context, showTip);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Creates, shows and returns the dialog; callers keep the result so they can dismiss it when
     * the work ends.
     */
    public static Dialog showLoading(Context context) {
        LoadingDialog dialog = new LoadingDialog(context, false);
        dialog.show();
        return dialog;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.ebase_load_dialog, container, false);
        loadImage = view.findViewById(R.id.imgLoad);
        tipView = view.findViewById(R.id.tvTip);
        return view;
    }

    @Override
    public void bindData() {
        // Loads the drawable resource into loadImage each time data is bound.
        ImageLoader.getInstance().loadResource(R.drawable.ebase_load_img, loadImage);
        tipView.setVisibility(showTip ? View.VISIBLE : View.GONE);
    }
}
