/*
 * Stand-in for flutter_boost (com.idlefish.flutterboost), which no registry serves: the members the
 * app calls. A route opens BoostFlutterActivity, which shows the route and its parameters; with
 * no Dart page to close it, it returns no result.
 */
package com.idlefish.flutterboost.containers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivity;

/** The container of one Flutter page: shows its URL and parameters. */
public class BoostFlutterActivity extends FlutterActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PARAMS = "params";
    public static final String RESULT_KEY = "_flutter_result_";

    public enum BackgroundMode {
        opaque, transparent
    }

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(BoostFlutterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText(getContainerUrl() + "\n" + getContainerUrlParams());
        setContentView(page);
    }

    public String getContainerUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getContainerUrlParams() {
        Serializable params = getIntent().getSerializableExtra(EXTRA_PARAMS);
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<>();
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends BoostFlutterActivity> activityClass;
        private String url = "";
        private Map<String, Object> params = new HashMap<>();
        private BackgroundMode backgroundMode = BackgroundMode.opaque;

        protected NewEngineIntentBuilder(Class<? extends BoostFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineIntentBuilder params(Map<String, Object> params) {
            this.params = params == null ? new HashMap<>() : params;
            return this;
        }

        /**
         * Only the mode's name travels, as an extra that this stub never reads, so transparent
         * looks the same as opaque. In flutter_boost the transparent mode gives the page a
         * see-through background.
         */
        public NewEngineIntentBuilder backgroundMode(BackgroundMode mode) {
            this.backgroundMode = mode;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_PARAMS, new HashMap<>(params))
                    .putExtra("background_mode", backgroundMode.name());
        }
    }
}
