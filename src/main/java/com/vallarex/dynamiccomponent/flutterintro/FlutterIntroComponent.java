/*
 * A single-row mall component that shows a fixed introduction layout and, when tapped, asks the
 * Flutter host provider to open a popup page. It uses no server content: convert yields no model
 * and the layout does not vary. The tap handler, wired once in the holder's constructor, is its
 * only behaviour.
 */
package com.vallarex.dynamiccomponent.flutterintro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.provider.IFlutterHostProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.dynamiccomponent.R;
import com.vallarex.dynamiccomponent.base.BaseMallComponent;
import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;
import com.vallarex.dynamiccomponent.base.BaseMallViewHolder;

import java.util.HashMap;

public class FlutterIntroComponent extends BaseMallComponent<BaseMallComponentModel, FlutterIntroComponent.FlutterIntroViewHolder> {

    @Override
    protected BaseMallComponentModel convert(BaseMallComponentModel data) {
        return null;
    }

    @Override
    public int getItemCount() {
        // Renders exactly one row whatever data was set.
        return 1;
    }

    @Override
    public FlutterIntroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_feature_introduce_layout, parent, false);
        return new FlutterIntroViewHolder(view);
    }

    public static class FlutterIntroViewHolder extends BaseMallViewHolder<BaseMallComponentModel> {

        private static final String SERVICE_DESC_ROUTE = "popup";
        private static final String FLUTTER_PATH = "flutterPage";
        private static final String FLUTTER_HOST = "vallarex";
        private static final String FLUTTER_MODULE_PARAM = "data";
        private static final String FLUTTER_DATA = "showservicedesc";

        private static String buildFlutterUrl(String route) {
            return FLUTTER_HOST + "://" + FLUTTER_PATH + "/" + route;
        }

        public FlutterIntroViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops rapid repeated taps so the page is not opened twice.
                    if (ClickUtils.isFastClick(v)) {
                        return;
                    }
                    // overridePendingTransition needs an Activity, so taps from any other kind of
                    // context do nothing.
                    if (v.getContext() instanceof Activity) {
                        Activity activity = (Activity) v.getContext();
                        HashMap<String, Object> params = new HashMap<>();
                        // The Flutter page receives the single parameter "data" set to
                        // "showservicedesc".
                        params.put(FLUTTER_MODULE_PARAM, FLUTTER_DATA);
                        IFlutterHostProvider flutterHostProvider = ProviderManager.getProvider(IFlutterHostProvider.class);
                        // With no IFlutterHostProvider registered the page is not opened, but the
                        // transition override below still runs.
                        if (flutterHostProvider != null) {
                            flutterHostProvider.openPageByUrl(context, buildFlutterUrl(SERVICE_DESC_ROUTE), params);
                        }
                        // Passing 0 for both animations suppresses the enter and exit transition
                        // of the page change.
                        activity.overridePendingTransition(0, 0);
                    }

                }
            });
        }

    }
}
