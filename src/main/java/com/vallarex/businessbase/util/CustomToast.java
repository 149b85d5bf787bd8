/*
 * Shows a centred short toast with a text and a success or failure icon, reusing one Toast and one
 * inflated view across calls. The view, text and icon are built on the first call and kept in
 * static fields, so later calls only update and show them.
 */
package com.vallarex.businessbase.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltenix.util.DisplayUtil;
import com.peltenix.util.Logger;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.R;

public class CustomToast extends ToastUtils{
    
    private static Toast toast2;
    private static View toastView2;
    private static TextView textView;
    private static ImageView iconView;
    
    public static void show(Context context, String text, boolean success){
        // Built from the application context so that the cached static views do not hold on to an
        // activity.
        if (toast2 == null) {
            View view = LayoutInflater.from(context.getApplicationContext())
                    .inflate(R.layout.custom_tip_toast_layout,null);
            textView = view.findViewById(R.id.tvTip);
            iconView = view.findViewById(R.id.imgTip);
            toast2 = new Toast(context.getApplicationContext());
            toast2.setGravity(Gravity.CENTER,0, 0);
            toast2.setDuration(Toast.LENGTH_SHORT);
            toast2.setView(view);
            toastView2 = view;
        }
        try {
            textView.setText(text);
            // The success flag only picks between two drawables; the layout is the same for both.
            iconView.setImageResource(success ? R.drawable.custom_toast_icon_success : R.drawable.custom_toast_icon_fail);
            toastView2.setVisibility(View.VISIBLE);
            toast2.show();
        }catch (Throwable e){
            Logger.d("ToastUtil",e.getMessage());
        }
    }
}
