package com.peltenix.fire.dialog;

import android.app.Dialog;
import android.content.Context;

import com.peltenix.fire.R;

/** A plain dialog in the app's dialog style, which its owner cancels when it goes away. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
    }
}
