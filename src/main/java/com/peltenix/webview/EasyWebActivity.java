/*
 * Deprecated page activity on BaseAgentWebActivity that loads the key_url extra, shows titles cut
 * to 10 characters, and closes on the back button.
 */
package com.peltenix.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

@Deprecated
class EasyWebActivity extends BaseAgentWebActivity {

    private TextView titleView;

    /**
     * A title longer than 10 characters is cut. For example, "Welcome to the shop" becomes
     * "Welcome to...". Empty or null titles pass through unchanged.
     */
    @Override
    protected void onTitleReceived(WebView view, String title) {
        super.onTitleReceived(view, title);
        if (!TextUtils.isEmpty(title) && title.length() > 10) {
            title = title.substring(0, 10).concat("...");
        }
        titleView.setText(title);
    }

    /**
     * Looks the container up on each call, so it returns null until setContentView has run.
     */
    @Override
    protected ViewGroup getContentParent() {
        return findViewById(R.id.container);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_activity);
        LinearLayout contentContainer = findViewById(R.id.container);
        titleView = findViewById(R.id.toolbar_title);
        ImageView backButton = findViewById(R.id.ivBack);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Web history gets the back key before the activity does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns opaque red as a packed ARGB int.
     */
    @Override
    protected int getWebWidth() {
        return Color.parseColor("#ff0000");
    }

    @Override
    protected int getWebHeight() {
        return 3;
    }

    /**
     * Reads the same extra key that WebActivity's starters fill.
     */
    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("key_url");
    }
}
