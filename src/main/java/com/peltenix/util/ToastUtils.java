/*
 * Shows short messages through three Toast instances kept in static fields and reused: a general
 * one, a network hint and a custom one. Each is built once from the application context, so none
 * of them holds an Activity. The general toast is shared by the bottom and centered methods, which
 * call initToast before each show and set gravity every time. A new message therefore replaces the
 * text of the same toast instead of stacking another one.
 */
package com.peltenix.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/*
 * A modified version of default android toast
 */

public class ToastUtils {

	/**
	 * Used only as the log tag for caught exceptions.
	 */
	private static final String TAG = "com.peltenix.util.q";

	private static int yOffset;

	private static Toast toast;
	private static View toastView;
	private static TextView titleView;
	private static TextView messageView;

	private static Toast customToast;
	private static View customToastView;
	private static TextView customTextView;

	private static Toast networkToast;
	private static View networkToastView;

	// 初始化toast
	public static void initToast(Context context) {
		// Recomputed on every call as 30 times the factor from DisplayUtil.dp2px; a factor of 3.0
		// gives 90 px.
		yOffset = (int)(30 * DisplayUtil.dp2px(context));
		if (toast == null) {
			toastView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.common_widget_toast_view, null);
			messageView = (TextView)toastView.findViewById(R.id.toast_text);
			titleView = (TextView)toastView.findViewById(R.id.toast_title);
			toast = new Toast(context.getApplicationContext());
			toast.setView(toastView);
		}
		// The title is hidden on every call, so general toasts only ever show the message line.
		if (titleView != null) {
			titleView.setVisibility(View.GONE);
		}
		toastView.setVisibility(View.VISIBLE);
	}

	public static void showToast(Context context, String msg) {
		try {
			showToastWithDuration(context, msg, Toast.LENGTH_SHORT);
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
	}

	public static void showToastWithDuration(Context context, String msg, int duration) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		try {
			// Only 0 and 1, the values of LENGTH_SHORT and LENGTH_LONG, pass through. Any other
			// value, for example 3500, becomes LENGTH_SHORT.
			if(duration < 0 || duration >1){
				duration = Toast.LENGTH_SHORT;
			}
			initToast(context);
			toast.setDuration(duration);
			messageView.setText(msg);
			// Gravity is set on every show because showCenterToastWithDuration moves the same
			// toast to the center.
			toast.setGravity(Gravity.BOTTOM, 0, yOffset);
			toast.show();
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
	}

	// 网络提示
	public static void showNetworkHint(Context mContext){
		if (networkToast == null) {
			// Built only once, so the width is the screen width at first use and is not updated
			// after rotation.
			networkToastView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.common_network_hint_layout, null);
			//获取到网络提示的TextView
			TextView tvNetworkHint = (TextView) networkToastView.findViewById(R.id.tv_network_hint);
			//获取到TextView的布局参数
			ViewGroup.LayoutParams layoutParams = tvNetworkHint.getLayoutParams();
			//将宽赋值为屏幕的宽
			layoutParams.width = DisplayUtil.getScreenWidth(mContext);
			//重新设置布局参数
			networkToastView.setLayoutParams(layoutParams);

			//创建Toast的实例
			networkToast = new Toast(mContext.getApplicationContext());
			//设置Toast显示的位置
			networkToast.setGravity(Gravity.TOP, 0, 0);
			//设置显示时长
			networkToast.setDuration(Toast.LENGTH_SHORT);
			//将View设置到Toast内部
			networkToast.setView(networkToastView);
		}

		//显示自定义的Toast
		try {
			networkToastView.setVisibility(View.VISIBLE);
			networkToast.show();
		} catch (Throwable e) {
			Logger.e(TAG, e.getMessage());
		}

	}

	public static void showCenterToast(Context context, String msg) {
		try {
			showCenterToastWithDuration(context, msg, Toast.LENGTH_SHORT);
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
	}

	// 居中的toast
	public static void showCenterToastWithDuration(Context context, String msg, int duration) {
		try {
			// Unlike the bottom variant, this one has no empty-message check, and only a
			// NullPointerException is caught.
			if(duration < 0 || duration >1){
				duration = Toast.LENGTH_SHORT;
			}
			initToast(context);
			messageView.setText(msg);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(duration);
			toast.show();
		} catch (NullPointerException e) {
			Logger.e(TAG, e.getMessage());
		}
	}

	public static void showCustomToast(Context context, String msg) {
		if (customToast == null) {
			customToastView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.common_custom_toast_view, null);
			customTextView = (TextView) customToastView.findViewById(R.id.tvCustom);

			customToast = new Toast(context.getApplicationContext());
			// The bottom offset is computed once, when the custom toast is first built, and is
			// then fixed.
			int offset = (int) (30 * DisplayUtil.dp2px(context));
			customToast.setGravity(Gravity.BOTTOM, 0, offset);
			customToast.setDuration(Toast.LENGTH_SHORT);
			customToast.setView(customToastView);
		}

		//显示自定义的Toast
		try {
			// Any failure while setting the text or showing the toast is caught and logged.
			customTextView.setText(msg);
			customToastView.setVisibility(View.VISIBLE);
			customToast.show();
		} catch (Throwable e) {
			Logger.e(TAG, e.getMessage());
		}
	}

}
