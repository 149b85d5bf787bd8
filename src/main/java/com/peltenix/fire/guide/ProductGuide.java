/*
 * Shows a full-screen translucent dialog whose only content is a hint placed just below the given
 * rectangle. Once the dialog is dismissed, it records in shared preferences that the guide was
 * shown. show itself does not check that flag, so callers consult hasShown before calling it.
 */
package com.peltenix.fire.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltenix.util.SpUtils;

/**
 * A one-time hint over the first product of the list, which a tap dismisses for good.
 */
public class ProductGuide {
    private static final String KEY_SHOWN = "productGuideShown";
    private final Context context;

    public ProductGuide(Context context) {
        this.context = context;
    }

    public static boolean hasShown() {
        return SpUtils.getBoolean(KEY_SHOWN, false);
    }

    /**
     * Dims the screen and points at the product shown at rect (window coordinates).
     */
    public void show(Activity activity, Rect rect, String productId) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        TextView hint = new TextView(context);
        hint.setText("点击产品查看详情");
        hint.setTextColor(0xFFFFFFFF);
        hint.setGravity(Gravity.CENTER_HORIZONTAL);
        // Top padding equal to rect.bottom puts the text under the product: for a rect ending at
        // 640 px, the text starts 640 px down.
        hint.setPadding(0, rect.bottom, 0, 0);
        hint.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(hint);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The flag is written on any dismissal, whether by a tap or the back key, so the hint does
        // not return.
        dialog.setOnDismissListener(d -> SpUtils.putBoolean(KEY_SHOWN, true));
        dialog.show();
    }
}
