/*
 * Demo screen with two buttons that open Flutter pages through an IFlutterHostProvider found via
 * ProviderManager. Each click and the result handler check the provider for null first, so with no
 * provider registered the buttons do nothing.
 */
package com.velvotro.gfireusershell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.vallarex.businessbase.provider.IFlutterHostProvider;
import com.vallarex.businessbase.provider.ProviderManager;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity {

    /**
     * Looked up once when the activity object is built, before onCreate, and reused by both click
     * listeners.
     */
    IFlutterHostProvider hostProvider = ProviderManager.getProvider(IFlutterHostProvider.class);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Fetches the provider again locally, shadowing the field.
            IFlutterHostProvider hostProvider = ProviderManager.getProvider(IFlutterHostProvider.class);
            if (hostProvider != null) {
                data.getSerializableExtra(hostProvider.getFlutterDataKey());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity_layout);

        /**
         * 跳转到flutter 主路由
         */
        findViewById(R.id.tvStartFlutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hostProvider != null) {
                    // Passes null params, so the main route opens without extra data.
                    hostProvider.openPageByUrl(view.getContext(), "vallarex://flutterPage/main", null);
                }
            }
        });

        /**
         * 跳转到flutter 弹窗页
         */
        findViewById(R.id.tvStartFlutterPopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hostProvider != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("data", "showservicedesc");
                    hostProvider.openPageByUrl(view.getContext(), "vallarex://flutterPage/popup", params);
                    // Called right after launching so the fade animations replace the default
                    // transition for this launch.
                    overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
                }
            }
        });
    }
}
