/*
 * Abstract dialog base whose concrete subclasses must implement onClick to handle their own views'
 * clicks.
 */
package com.peltenix.fire.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    protected BaseDialog(Context context) {
        super(context);
    }
}
