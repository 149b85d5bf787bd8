/*
 * Fetches the current splash ad and tracks which of its images have finished downloading.
 * preloadAds stores the response as currentAd whatever its image state. It marks the ad downloaded
 * only if every picUrl already has a true flag in the "download_image_table" preferences. For any
 * missing image it starts a preload that writes the flag on success. An ad therefore becomes
 * showable on a later fetch. For example, with 3 images of which 2 are cached, the first fetch
 * stores false, and once the third loads, the next fetch stores true.
 */
package com.peltenix.fire.splash.ad;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.peltenix.fire.api.request.AdRequest;
import com.peltenix.util.SpUtils;
import com.vallarex.businessbase.BaseApplication;

import java.util.List;

/**
 * 广告管理者
 *
 */
public class AdManager {
    /**
     * 当前的广告
     */
    public static AdData currentAd;
    static String cacheTable = "download_image_table";
    
    public static void preloadAds() {
        new AdRequest().loadAd(new AdRequest.AdCallback() {
            @Override
            public void onSuccess(final AdData response) {
                // A null response or an empty content list leaves currentAd unchanged.
                if (response != null && response.getContentList() != null && response.getContentList().size() > 0) {
                    List<AdData.Content> contents = response.getContentList();
                    boolean isDownloaded = true;//默认下载完成，下面再判断
                    for (int i= 0; i < contents.size(); i++) {
                        final String picUrl = contents.get(i).getPicUrl();
                        // An empty picUrl never counts as cached, so an ad holding one stays
                        // undownloaded.
                        boolean cached = isImageCached(picUrl);
                        if (!cached) {
                            //有未缓存过的图片，则认为未下载完成
                            isDownloaded = false;
                            // The view is built on the application context, so the request is not
                            // bound to any activity.
                            AdImageLoader.getInstance().load(picUrl, new ImageView(BaseApplication.getApplicationInstance()),
                                    new AdImageLoader.ImageLoadListener() {
                                        @Override
                                        public void onImageLoaded(Drawable drawable) {
                                            //记录已缓存
                                            setImageCached(picUrl, true);
                                        }
                                    });
                        }
                    }
                    response.setDownloaded(isDownloaded);
                    AdManager.setCurrentAd(response);
                }
            }
            
            // Errors are ignored, and any earlier currentAd stays in place.
            @Override
            public void onError(String errorDesc) {
            
            }
        });
    }
    
    /**
     * 设置广告数据
     *
     * @param adData adData
     */
    public static void setCurrentAd(AdData adData) {
        AdManager.currentAd = adData;
    }
    
    public static void setImageCached(String url, boolean imageDownloaded) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SharedPreferences sp = SpUtils.getPrefs(AdManager.cacheTable);
        // Each flag is keyed by the image URL itself and written asynchronously with apply.
        sp.edit().putBoolean(url, imageDownloaded).apply();
    }
    
    public static boolean isImageCached(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        SharedPreferences sp = SpUtils.getPrefs(AdManager.cacheTable);
        return sp.getBoolean(url, false);
    }
    
    public static AdData getCurrentAd() {
        return AdManager.currentAd;
    }
}
