/*
 * Shows a string in a TextView, or sets the view to GONE when the string is null or empty;
 * whitespace-only text is still shown.
 */
package com.peltenix.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class TextViewUtils {
	/**
	 * 设置文本显示，当文本为空时隐藏宿主View
	 */
	public static void setTextOrHide(TextView view, String text) {
		if (TextUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(text);
		}
	}
}
