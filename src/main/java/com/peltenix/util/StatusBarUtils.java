/*
 * Controls the status bar background, its transparency and the light or dark tint of its icons
 * through window flags and system UI visibility bits. Public entry points first set the background
 * with applyStatusBarColor, applyTranslucent or the API 19 path, and then set the icon tint with
 * setLightStatusBar. setLightStatusBar also calls two reflection-based vendor routines, which act
 * only when Build.MANUFACTURER matches. The API 19 path also removes a decor child tagged
 * "statusBarView" and undoes a top margin on the content root marked with the tag "marginAdded",
 * if either is present.
 */
package com.peltenix.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * android 状态栏颜色修改工具
 */
public class StatusBarUtils {

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		// Looks up the platform dimen by name. A missing resource yields id 0, and the height is
		// then reported as 0.
		int resourceId = resources.getIdentifier("status_bar_height", "dimen",
				"android");
		int height;
		if (resourceId > 0) {
			// 获取status_bar_height资源的尺寸
			height = resources.getDimensionPixelSize(resourceId);
		} else {
			height = 0;
		}
		return height;
	}

	public static boolean isMarshmallowOrAbove() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	private static void removeStatusBarView(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		// Only the first view found with this tag in the decor tree is removed.
		View statusBarView = decorView.findViewWithTag("statusBarView");
		if (statusBarView != null) {
			decorView.removeView(statusBarView);
		}
	}

	private static void removeMarginTop(View rootView, int statusBarHeight) {
		if (rootView == null) {
			return;
		}
		// The marker tag prevents subtracting the margin twice; it is cleared after the one
		// adjustment. The cast requires the root to sit in a FrameLayout, and any other params
		// type throws ClassCastException.
		if ("marginAdded".equals(rootView.getTag())) {
			ViewGroup.LayoutParams lp = rootView.getLayoutParams();
			((FrameLayout.LayoutParams) lp).topMargin -= statusBarHeight;
			rootView.setLayoutParams(lp);
			rootView.setTag(null);
		}
	}

	static void applyTranslucent(Activity activity,
			boolean dontClipContent) {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		if (dontClipContent) {
			// setStatusBarColor has no visible effect while FLAG_TRANSLUCENT_STATUS is set, so the
			// flag is cleared before the color is made transparent. The layout flags then extend
			// content under the bar.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// With dontClipContent false, this replaces the whole visibility mask, which also
			// drops any light-icon bit set earlier.
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_VISIBLE);
		}

		ViewGroup contentView = (ViewGroup) window.findViewById(android.R.id.content);
		View rootView = contentView.getChildAt(0);
		if (rootView != null) {
			// Turning off fitsSystemWindows on the content root and asking for insets again stops
			// the root from adding status bar padding. That padding would cancel the overlap set
			// up above.
			ViewCompat.setFitsSystemWindows(rootView, false);
			ViewCompat.requestApplyInsets(rootView);
		}
	}

	private static void applyStatusBarColor(Activity activity, int color) {
		int SDK_INT = Build.VERSION.SDK_INT;
		if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// The translucent flag is cleared for the same reason as in applyTranslucent:
			// otherwise the color would not be drawn.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(color);
		}
	}

	/**
	 * 真正更改状态栏字体颜色的方法
	 */
	@SuppressWarnings("NewApi")
	public static void setLightStatusBar(Activity activity, boolean isLight,
			boolean hasWindowDecor) {
		// Does nothing below API 23 or without a window, so the vendor routines below also run
		// only on API 23 and above.
		if (activity == null || !isMarshmallowOrAbove()) {
			return;
		}
		Window window = activity.getWindow();
		if (window == null) {
			return;
		}
		// Read-modify-write keeps all other visibility bits. The result is written back only when
		// it differs from the current mask.
		int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
		if (hasWindowDecor) {
			systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		}
		if (isLight) {
			systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		} else {
			systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		if (systemUiVisibility != window.getDecorView().getSystemUiVisibility()) {
			window.getDecorView().setSystemUiVisibility(systemUiVisibility);
		}
		// 小米、魅族手机单独处理
		setXiaomiDarkFont(activity, isLight);
		// Each vendor routine returns early unless the manufacturer string matches, so at most one
		// of them changes anything.
		setMeizuDarkFont(activity, isLight);
	}

	/**
	 * 设置小米手机状态栏字体颜色
	 */
	private static void setXiaomiDarkFont(Activity activity, boolean isLight) {
		if (activity == null) {
			return;
		}
		if (!"XIAOMI".equalsIgnoreCase(Build.MANUFACTURER)) {
			return;
		}
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			// The flag is a static int read from a vendor LayoutParams class. setExtraFlags takes
			// a value and a mask, and passing the flag as the mask means only that bit is set or
			// cleared. Any reflection failure is logged as a warning and ignored.
			int darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			extraFlagField.invoke(activity.getWindow(), isLight ? darkModeFlag : 0, darkModeFlag);
		} catch (Exception e) {
			Logger.w("WYStatusBarUtils", e.getMessage());
		}
	}

	/**
	 * 设置魅族手机状态栏字体颜色
	 */
	private static void setMeizuDarkFont(Activity activity, boolean isLight) {
		if (activity == null) {
			return;
		}
		if (!"meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
			return;
		}
		try {
			Window window = activity.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
			Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
			darkFlag.setAccessible(true);
			meizuFlags.setAccessible(true);
			// Reads a private static bit and a private per-window field. It then sets or clears
			// that bit, and the change only takes effect when the attributes are written back with
			// setAttributes.
			int bit = darkFlag.getInt(null);
			int value = meizuFlags.getInt(lp);
			if (isLight) {
				value |= bit;
			} else {
				value &= ~bit;
			}
			meizuFlags.setInt(lp, value);
			window.setAttributes(lp);
		} catch (Exception e) {
			Logger.w("WYStatusBarUtils", e.getMessage());
		}
	}

	/**
	 * 设置 全面屏 透明化
	 */
	public static void setFullScreenTransparent(Activity activity) {
		Window window = activity.getWindow();
		int flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
		// The translucent flags are cleared first because, while set, they keep the transparent
		// colors assigned below from showing.
		window.clearFlags(flag);
		//获取window的decorView
		View decorView = window.getDecorView();

		// 内容延伸到状态栏和导航栏下方
		int options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		// Replaces the whole visibility mask. Any light-icon bit set earlier is lost, and content
		// is laid out under both the status bar and the navigation bar.
		decorView.setSystemUiVisibility(options);
		window.addFlags(Integer.MIN_VALUE);
		window.setStatusBarColor(Color.TRANSPARENT);
		window.setNavigationBarColor(Color.TRANSPARENT);
	}

	/**
	 * 状态栏透明
	 * @param activity activity
	 * @param dontClipContent 是否遮盖状态栏
	 */
	public static void setTranslucentStatusBar(Activity activity,
			boolean dontClipContent) {

		// API 21+ uses the flag-and-color path, API 19–20 the translucent-flag path, and anything
		// older is left unchanged.
		if (Build.VERSION.SDK_INT >= 21) {
			applyTranslucent(activity, dontClipContent);
		} else if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentKitkat(activity);
		}
	}

	/**
	 * 设置Activity的状态栏透明（Android 4.4）
	 *
	 * @param activity Activity
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	static void setTranslucentKitkat(Activity activity) {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
		View rootView = contentView.getChildAt(0);

		// The cleanup runs before fitsSystemWindows is turned off, so no extra status-bar view or
		// added margin remains on top of the translucent bar.
		removeStatusBarView(activity);
		removeMarginTop(rootView, getStatusBarHeight(activity));
		if (rootView != null) {
			ViewCompat.setFitsSystemWindows(rootView, false);
		}
	}

	/**
	 * 状态栏变成黑字白色背景（多用于白色背景的界面）
	 */
	public static void setStatusBarLightMode(Activity activity) {
		// Both steps are gated on API 23, so the white background is never applied without the
		// dark-icon bit that keeps the icons readable on it.
		if (isMarshmallowOrAbove()) {
			applyStatusBarColor(activity, Color.WHITE);
			setLightStatusBar(activity, true, false);
		}
	}

	/**
	 * 状态栏白色字体，指定颜色背景（多用于背景有颜色的界面）
	 * @param activity activity
	 * @param color 状态栏背景颜色
	 **/
	public static void setStatusBarColor2(Activity activity, int color) {
		if (isMarshmallowOrAbove()) {
			applyStatusBarColor(activity, color);
			setLightStatusBar(activity, false, false);
		}
	}

	public static void setLightTransparentStatusBar(Activity activity) {
		// On API 21–22 the bar becomes transparent but the icons stay light, because
		// setLightStatusBar returns early below API 23. Passing true for hasWindowDecor keeps
		// LAYOUT_FULLSCREEN in the mask.
		setTranslucentStatusBar(activity, true);
		setLightStatusBar(activity, true, true);
	}

	/**
	 * 透明状态栏，状态栏文字灰色
	 */
	public static void setTransparentStatusBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Replaces the entire mask rather than OR-ing into it. The light-icon bit is honored
			// only from API 23, so on API 21–22 the icons stay light.
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
			activity.getWindow().getDecorView().setSystemUiVisibility(option);
		}
	}

}
