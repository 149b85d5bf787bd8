/*
 * Concrete web page activity. Its two starters put the URL under key_url, and getUrl reads it back
 * for the inherited builder.
 */
package com.peltenix.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WebActivity extends AbsAgentWebActivity {

    /**
     * The caller receives the finish result under request code 100 in its onActivityResult.
     */
    public static void startForResult(Activity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("key_url", url);
        activity.startActivityForResult(intent, 100);
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key_url", url);
        context.startActivity(intent);
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("key_url");
    }


}
