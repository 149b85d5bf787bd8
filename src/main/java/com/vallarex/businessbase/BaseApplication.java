package com.vallarex.businessbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.SpUtils;
import com.peltenix.util.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vallarex.businessbase.config.AppDefaults;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base of the app: keeps the stack of live activities through its own lifecycle
 * callbacks, sets up the shared modules and lets subclasses add theirs in {@link #initModules()}.
 */
public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static BaseApplication instance;
    private static final ActivityStack activityStack = new ActivityStack();
    private final List<ActivityListener> activityListeners = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Application getApplicationInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static ActivityStack getActivityStack() {
        return activityStack;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        SpUtils.init(this);
        // The city chosen or located last time, which every list, search and header sends.
        AppDefaults.defaultValue = SpUtils.getString("cityCode", AppDefaults.defaultValue);
        // Every refresh layout shows the classic header and footer, so a load-more can finish.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        ImageLoader.init(this);
        ToastUtils.initToast(this);
        initModules();
    }

    /**
     * Sets up the app's own modules; runs once from onCreate after the shared ones.
     */
    protected abstract void initModules();

    /**
     * The activity created or resumed last that is still alive, or null.
     */
    public Activity getCurrentActivity() {
        return activityStack.top();
    }

    public Activity getTopActivity() {
        return activityStack.top();
    }

    /**
     * Called with every activity as it is created.
     */
    public void addActivityListener(ActivityListener listener) {
        activityListeners.add(listener);
    }

    public void finishAll() {
        activityStack.finishAbove(0);
    }

    /**
     * Finishes every activity and ends the process.
     */
    public void exitApp() {
        finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.push(activity);
        for (ActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityStack.push(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    public interface ActivityListener {
        void onActivityCreated(Activity activity);
    }

    /**
     * Live activities, oldest first; the last one is the current activity.
     */
    public static class ActivityStack {
        private final List<Activity> activities = new ArrayList<>();

        synchronized void push(Activity activity) {
            activities.remove(activity);
            activities.add(activity);
        }

        synchronized void remove(Activity activity) {
            activities.remove(activity);
        }

        synchronized Activity top() {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }

        /**
         * Finishes every activity above the first one, so the app's root (home) screen stays.
         */
        public void clearToHome() {
            finishAbove(1);
        }

        synchronized void finishAbove(int keep) {
            for (int i = activities.size() - 1; i >= keep; i--) {
                activities.get(i).finish();
            }
        }
    }
}
