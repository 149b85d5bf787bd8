/*
 * Sharing provider resolved through ProviderManager. initShare takes a context; shareWx,
 * shareWxCycle and showShareDialog each come as a pair of overloads, one ending in a descriptions
 * string and one in an int request id. copyUrl takes a URL, showShareNewDialog takes a title,
 * message, link and thumbnail URL, and unRegisterWx takes nothing.
 */
package com.vallarex.businessbase.provider;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
@ProviderTarget(implClassName = "com.vallarex.share.ShareProvider")

public interface IShareProvider extends IBaseProvider {

    /**
     * 初始化
     */
    void initShare(Context context);

    /**
     * 微信好友分享
     */
    void shareWx(String shareImage, String shareUrl, String title, String descriptions);

    /**
     * 微信好友分享
     */
    void shareWx(String shareImage, String shareUrl, String title, int requestId);

    /**
     * 微信朋友圈分享
     */
    void shareWxCycle(String shareImage, String shareUrl, String title, String descriptions);

    /**
     * 微信朋友圈分享
     */
    void shareWxCycle(String shareImage, String shareUrl, String title, int requestId);

    /**
     * 显示分享dialog
     */
    void showShareDialog(Context context, String shareImage, String shareUrl, String title, String descriptions);

    /**
     * 显示分享dialog
     */
    void showShareDialog(Context context, String shareImage, String shareUrl, String title, int requestId);

    /**
     * 复制链接
     */
    void copyUrl(Context context, String url);

    /**
     * 显示分享dialog（链接分享，thumbUrl 为空时用默认图标）
     */
    void showShareNewDialog(Context context, String title, String message, String shareWebUrl, String thumbUrl);

    /**
     * 注销微信
     */
    void unRegisterWx();

}
