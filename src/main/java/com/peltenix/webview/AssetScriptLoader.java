package com.peltenix.webview;

import android.webkit.WebView;

import com.peltenix.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a script shipped in the app's assets inside a page.
 */
public class AssetScriptLoader {

    /**
     * Reads the asset as UTF-8 and evaluates it in the page; a missing asset is only logged.
     */
    public static void loadAssetScript(WebView webView, String assetPath) {
        try (InputStream in = webView.getContext().getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            webView.evaluateJavascript(out.toString("UTF-8"), null);
        } catch (IOException e) {
            Logger.log(e);
        }
    }
}
