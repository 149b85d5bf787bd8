/*
 * Sets up the application process for crash reporting, networking, web views and an optional
 * Flutter host. attachBaseContext initializes crash reporting first; Android calls it before
 * onCreate, so reporting is in place before the rest of startup. initModules gives RetrofitClient
 * a NetworkConfig and the mall API base URL, and registers the JavaScript bridge class for web
 * views. onCreate passes a Runnable to ThreadUtils, then initializes the Flutter host provider
 * when one is registered.
 */
package com.velvotro.gfireusershell.application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.peltenix.net.RetrofitClient;
import com.peltenix.util.DeviceUtils;
import com.peltenix.util.ThreadUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.config.ApiUrls;
import com.peltenix.webview.WebViewBuilder;
import com.vallarex.businessbase.webbridge.SrightJsInterface;
import com.vallarex.businessbase.provider.IFlutterHostProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.tencent.bugly.crashreport.CrashReport;

public class EApplication extends BaseApplication {


    /**
     * Configures CrashReport for this process. It looks up the process name by pid and compares it
     * with the package name to decide whether this process uploads reports.
     */
    private void createSessionId(Context context) {
        String packageName = context.getPackageName();
        String currentProcessName = DeviceUtils.getProcessName(context, android.os.Process.myPid());

        // Crash reports are only uploaded from the main process (or when the process name is unknown)
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(currentProcessName == null || currentProcessName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
        // Adds a fixed key/value pair to the crash reports sent from this process.
        CrashReport.putUserData(context, "commerce_commitId", "a44c168");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs immediately after super so that crashes raised later in startup, including in
        // onCreate, are reported.
        createSessionId(base);
    }

    @Override
    protected void initModules() {
        // The same application instance serves as the context for NetworkConfig and as the app
        // argument to RetrofitClient.
        RetrofitClient.init(new NetworkConfig(getApplicationInstance()),
                ApiUrls.mallApiUrl,
                getApplicationInstance());
        // Pages opened in the app's web screens reach the app through srightNativeBridge.
        WebViewBuilder.setJsInterfaceClass(SrightJsInterface.class);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
        // The Flutter host is optional: when getProvider yields null, Flutter initialization is
        // skipped.
        IFlutterHostProvider flutterHostProvider = ProviderManager.getProvider(IFlutterHostProvider.class);
        if (flutterHostProvider != null) {
            flutterHostProvider.init(getApplicationInstance());
        }
    }
}
