package com.peltenix.fire.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.peltenix.fire.R;

/**
 * The benefit's share poster over the page; a tap closes it.
 */
public class PosterDialog extends Dialog {

    public PosterDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.common_poster_dialog);
        findViewById(R.id.imgPoster).setOnClickListener(v -> dismiss());
    }
}
