/*
 * Tracks whether a red-dot tip should be shown, using two in-memory flags plus a boolean stored
 * through SpUtils under the "interests" name. Callers register a callback with init;
 * markRedTipNeedShow and postShowCallBack raise the tip, and doNotNeedShowRedTip hides it. Once
 * hidden, needShowRedTip blocks further showing until removeCallBack or resetNeedShow sets it back
 * to true.
 */
package com.peltenix.fire.dialog;

import androidx.annotation.Keep;

import com.peltenix.util.SpUtils;

@Keep
public class RedTipManager {
    public static final String SHARE_PREFERENCES_INTERESTS_TAB_NAME = "interests";
    public static final String UPDATE_INTERESTS_BUSINESS_SHOW_TAG = "interestsBusinessShowTag";

    /**
     * The single shared instance, created lazily by getRedTipManager, so its flags and callback
     * are shared by every caller.
     */
    public static RedTipManager redTipManager;

    private RedTipShowCallBack redTipShowCallBack;

    public boolean markNeedShow;
    /**
     * Starts true and is cleared only by doNotNeedShowRedTip; removeCallBack and resetNeedShow
     * restore it.
     */
    public boolean needShowRedTip = true;

    private RedTipManager() {
    }

    public static RedTipManager getRedTipManager() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (null == redTipManager) {
            synchronized (RedTipManager.class) {
                if (null == redTipManager) {
                    redTipManager = new RedTipManager();
                }
            }
        }
        return redTipManager;
    }

    /**
     * 不再展示本地缓存红点
     */
    public void doNotNeedShowRedTip() {
        markNeedShow = false;
        needShowRedTip = false;
        if (null != redTipShowCallBack) {
            redTipShowCallBack.onHide();
        }
        // The stored flag is cleared too, so getNativeSave returns false afterwards.
        SpUtils.putBooleanTo(SHARE_PREFERENCES_INTERESTS_TAB_NAME, UPDATE_INTERESTS_BUSINESS_SHOW_TAG, false);
    }

    public boolean getNativeSave() {
        // Returns false when nothing has been stored yet.
        return SpUtils.getBooleanFrom(RedTipManager.SHARE_PREFERENCES_INTERESTS_TAB_NAME, RedTipManager.UPDATE_INTERESTS_BUSINESS_SHOW_TAG,false);
    }

    /**
     * 注册回调
     */
    public void init(RedTipShowCallBack redTipShowCallBack) {
        this.redTipShowCallBack = redTipShowCallBack;
    }

    /**
     * 本地标记，需要展示更新业务
     */
    public void markRedTipNeedShow() {
        markNeedShow = true;
        // After doNotNeedShowRedTip, marking sets only the in-memory flag and leaves the stored
        // value as it was.
        if (needShowRedTip) {
            SpUtils.putBooleanTo(SHARE_PREFERENCES_INTERESTS_TAB_NAME, UPDATE_INTERESTS_BUSINESS_SHOW_TAG, true);
        }
    }

    /**
     * 回调告知外部显示更新标识
     */
    public void postShowCallBack() {
        if (!needShowRedTip) {
            return;
        }
        if (null != redTipShowCallBack) {
            redTipShowCallBack.onShow();
        }
        markNeedShow = true;
    }

    /**
     * 移除回调并重置展示状态
     */
    public void removeCallBack() {
        // Unlike resetNeedShow, this also drops the callback, so later show and hide calls notify
        // no one until init is called again.
        redTipShowCallBack = null;
        markNeedShow = false;
        needShowRedTip = true;
    }

    public void resetNativeSave() {
        SpUtils.putBooleanTo(SHARE_PREFERENCES_INTERESTS_TAB_NAME, UPDATE_INTERESTS_BUSINESS_SHOW_TAG, false);
    }

    public void resetNeedShow(){
        needShowRedTip = true;
        markNeedShow = false;
    }

    public interface RedTipShowCallBack {
        public void onShow();

        public void onHide();
    }
}
