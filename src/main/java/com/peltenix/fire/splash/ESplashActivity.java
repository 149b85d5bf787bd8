/*
 * Decides where the app goes after the splash screen and finishes itself once it has started that
 * page. onCreate starts the ad preload, then either waits for the ProtocolDialog to be dismissed
 * or posts a 2 s timeout. Both paths end in startNextPage. On the first run that page is
 * GlideActivity. On later runs it is AdActivity if AdManager holds an ad whose images were all
 * cached, otherwise the home page. onBackPressed and onDestroy remove the pending timeout so that
 * a closed splash never launches anything.
 */
package com.peltenix.fire.splash;

import android.content.DialogInterface;
import android.os.Bundle;

import com.peltenix.fire.EHomeActivity;
import com.peltenix.fire.dialog.ProtocolDialog;
import com.peltenix.fire.splash.ad.AdActivity;
import com.peltenix.fire.splash.ad.AdData;
import com.peltenix.fire.splash.ad.AdManager;
import com.peltenix.fire.splash.glide.GlideActivity;
import com.peltenix.util.SpUtils;
import com.peltenix.util.ThreadUtils;
import com.vallarex.businessbase.BaseFragmentActivity;

/**
 *
 * 开屏页
 *
 */
public class ESplashActivity extends BaseFragmentActivity {

    /**
     * Non-null while a ProtocolDialog is showing. Its dismissal opens the next page, and the timeout
     * task then does nothing.
     */
    private ProtocolDialog dialog;

    /**
     *  开屏页显示2秒钟
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (dialog == null) {
                startNextPage();
            }
        }
    };
    
    private AdData mAdData;
    
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Any requested animation is replaced by 0, 0, so no transition animation plays.
        super.overridePendingTransition(0, 0);
    }
    
    private void startNextPage() {
        // The hasGlide flag is false only until the first call, so GlideActivity shows once per
        // stored preferences.
        boolean hasGlide = SpUtils.getBoolean("hasGlide", false);
        if (hasGlide) {
            //有新的广告需要显示，则需要显示广告，否则显示主页
            mAdData = AdManager.getCurrentAd();
            //图片全部下载成功了，才显示
            if (mAdData != null && mAdData.isDownloaded()) {
                AdActivity.start(this, mAdData);
            } else {
                EHomeActivity.startHome(this);
            }
        } else {
            GlideActivity.start(this);
            SpUtils.putBoolean("hasGlide", true);
        }
        // Every branch finishes the splash, so back from the next page does not return here.
        finish();
    }
    
    @Override
    public void onBackPressed() {
        // The super call finishes the activity. The timeout must also be removed, or it would
        // still start the next page after leaving.
        super.onBackPressed();
        //取消延时跳转
        ThreadUtils.remove(timeoutTask);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //开始预加载图片
        AdManager.preloadAds();
        // A non-null result means the dialog is showing and its dismissal drives navigation. null
        // means no dialog, so the timer does.
        dialog = ProtocolDialog.show(this);
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    startNextPage();
                }
            });
        } else {
            ThreadUtils.postDelayed(timeoutTask, 2000);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared before cancel so that dismissing during destruction does not
        // call startNextPage on a dying activity.
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.cancel();
            dialog = null;
        }
        ThreadUtils.remove(timeoutTask);
    }
    
}
