/*
 * Implements the business layer's share interface by packing its arguments into a ShareData and
 * handing it to ShareManager or ShareDialog. Each overload pair differs by thumbnail source: an
 * int selects a local drawable resource, and a String selects an image URL. The direct share
 * methods do not register the API themselves, so initShare must run before them.
 */
package com.vallarex.share;

import android.content.Context;

import androidx.annotation.Keep;

import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.provider.IShareProvider;
import com.vallarex.share.c.ShareManager;

@Keep
public class ShareProvider implements IShareProvider {

    @Override
    public void copyUrl(Context mContext, String url) {
        ShareManager.getInstance().copyUrl(mContext, url);
    }

    @Override
    public void initShare(Context context) {
        ShareManager.getInstance().init(context);
    }

    /**
     * Sends to a chat right away with a bitmap decoded from subImgId, using the application
     * context for resources.
     */
    @Override
    public void shareWx(String title, String message, String shareWebUrl, int subImgId) {
        ShareData data = new ShareData();
        data.setTitle(title);
        data.setMessage(message);
        data.setShareWebUrl(shareWebUrl);
        data.setSubImgId(subImgId);
        ShareManager.getInstance().shareSessionWithImage(BaseApplication.getApplicationInstance(), data);
    }

    /**
     * Chat share whose thumbnail is fetched from subUrl before sending, so the send happens later
     * in a callback.
     */
    @Override
    public void shareWx(String title, String message, String shareWebUrl, String subUrl) {
        ShareData data = new ShareData();
        data.setTitle(title);
        data.setMessage(message);
        data.setShareWebUrl(shareWebUrl);
        data.setSubUrl(subUrl);
        ShareManager.getInstance().shareSession(data);
    }

    /**
     * Same as shareWx but posts to the timeline scene.
     */
    @Override
    public void shareWxCycle(String title, String message, String shareWebUrl, int subImgId) {
        ShareData data = new ShareData();
        data.setTitle(title);
        data.setMessage(message);
        data.setShareWebUrl(shareWebUrl);
        data.setSubImgId(subImgId);
        ShareManager.getInstance().shareTimelineWithImage(BaseApplication.getApplicationInstance(), data);
    }

    @Override
    public void shareWxCycle(String title, String message, String shareWebUrl, String subUrl) {
        ShareData data = new ShareData();
        data.setTitle(title);
        data.setMessage(message);
        data.setShareWebUrl(shareWebUrl);
        data.setSubUrl(subUrl);
        ShareManager.getInstance().shareTimeline(data);
    }

    @Override
    public void showShareDialog(Context context, String title, String message, String shareWebUrl, int subImgId) {
        ShareData data = new ShareData();
        data.setTitle(title);
        data.setMessage(message);
        data.setShareWebUrl(shareWebUrl);
        data.setSubImgId(subImgId);
        ShareDialog.display(context, data);
    }

    /**
     * A non-null subUrl makes the dialog take the remote-thumbnail paths; a null one makes it use
     * subImgId, here 0, so the default icon.
     */
    @Override
    public void showShareDialog(Context context, String title, String message, String shareWebUrl, String subUrl) {
        ShareData data = new ShareData();
        data.setTitle(title);
        data.setMessage(message);
        data.setShareWebUrl(shareWebUrl);
        data.setSubUrl(subUrl);
        ShareDialog.display(context, data);
    }

    @Override
    public void showShareNewDialog(Context context, String title, String message, String shareWebUrl, String thumbUrl) {
        // Passes thumbUrl through as subUrl, so it behaves exactly like the String overload of
        // showShareDialog.
        showShareDialog(context, title, message, shareWebUrl, thumbUrl);
    }

    /**
     * Does nothing if init has never created the API.
     */
    @Override
    public void unRegisterWx() {
        ShareManager.getInstance().unregister();
    }

}
