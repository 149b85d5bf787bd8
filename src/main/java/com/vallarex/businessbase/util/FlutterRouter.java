/*
 * Opens Flutter pages by turning a page name into a fixed-scheme URL and passing it, with optional
 * params, to the IFlutterHostProvider found through ProviderManager. When no provider is
 * registered, every method returns without doing anything.
 */
package com.vallarex.businessbase.util;

import android.content.Context;

import com.vallarex.businessbase.provider.IFlutterHostProvider;
import com.vallarex.businessbase.provider.ProviderManager;

import java.util.HashMap;
import java.util.Map;

public class FlutterRouter {


	public static void openPage(Context context, String pageName) {
		openPageWithParams(context, pageName, null);
	}

	public static void openPageWithParams(Context context, String pageName, Map<String, Object> params) {
		IFlutterHostProvider iFlutterHostProvider = ProviderManager.getProvider(IFlutterHostProvider.class);
		if (iFlutterHostProvider != null) {
			String url = buildPageUrl(pageName);
			// The Map is cast to HashMap, so callers must pass a HashMap or null; any other Map
			// type throws ClassCastException.
			iFlutterHostProvider.openPageByUrl(context, url, (HashMap) params);
		}
	}

	public static void openPageForResult(Context context, String pageName, Map<String, Object> params, int requestCode) {
		IFlutterHostProvider iFlutterHostProvider = ProviderManager.getProvider(IFlutterHostProvider.class);
		if (iFlutterHostProvider != null) {
			String url = buildPageUrl(pageName);
			// Same as openPageWithParams, but passes requestCode so the host can return a result.
			iFlutterHostProvider.openPageByUrl(context, url, (HashMap) params, requestCode);
		}
	}

	private static String buildPageUrl(String pageName) {
		// Example: the page name order gives the scheme prefix followed by flutterPage/order.
		return "vallarex://flutterPage/" + pageName;
	}
}
