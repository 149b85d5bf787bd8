/*
 * Lazily created singleton that wraps the WeChat Open SDK API and turns a ShareData into a
 * web-page message sent to a chat or the timeline. init creates and registers the IWXAPI, which
 * every send needs. Resource-thumbnail shares decode a drawable and send at once. URL-thumbnail
 * shares load the image through ImageLoader and send from its callback. Both paths end in
 * buildMessage, which scales the thumbnail to 150x150 and JPEG-compresses it with compressBitmap.
 */
package com.vallarex.share.c;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Toast;

import com.peltenix.imageloader.ImageLoadCallback;
import com.peltenix.imageloader.ImageLoader;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.share.R;
import com.vallarex.share.ShareData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class ShareManager {
    private static ShareManager instance;
    private IWXAPI api;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static ShareManager getInstance() {
        if (null == instance) {
            synchronized (ShareManager.class) {
                if (null == instance) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any previous API object, so calling init again re-registers.
     */
    private void registerApi(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void init(Context context) {
        registerApi(context);
    }

    public void shareSessionWithImage(Context context, ShareData share) {
        // A subImgId of 0 means no resource was set and falls back to the default share icon.
        int imgId = share.getSubImgId() == 0 ? R.drawable.share_default_icon : share.getSubImgId();
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), imgId);
        WXMediaMessage msg = buildMessage(bmp, share);
        sendToSession(msg);
    }

    public void shareSession(ShareData shareData) {
        sendWebpage(shareData, true);
    }

    public void shareTimelineWithImage(Context context, ShareData share) {
        int imgId = share.getSubImgId() == 0 ? R.drawable.share_default_icon : share.getSubImgId();
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), imgId);
        WXMediaMessage msg = buildMessage(bmp, share);
        sendToTimeline(msg);
    }

    public void shareTimeline(ShareData shareData) {
        sendWebpage(shareData, false);
    }

    public void unregister() {
        if (null != api) {
            api.unregisterApp();
        }
    }

    /**
     * Returns JPEG bytes, lowering quality until the data is at most 32000 bytes or quality
     * reaches its floor.
     */
    public static byte[] compressBitmap(Bitmap bmp, boolean needRecycler) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int options = 100;
        // Worked example: the first pass is at 100; the loop repeats 100 and then tries 90, 80
        // down to 20. Once options hits 10 the loop ends, even if the data is still over 32000
        // bytes.
        while (output.toByteArray().length > 32 * 1000 && options != 10) {
            output.reset(); // 清空output
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);//这里压缩options%，把压缩后的数据存放到output中
            options -= 10;
        }
        // When needRecycler is true the caller's bitmap is freed and must not be used afterwards.
        if (needRecycler) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends asynchronously: nothing goes out until the image loader calls back, and the ImageView
     * exists only as the load target.
     */
    private void sendWebpage(ShareData shareData, boolean session) {
        //加载分享icon
        ImageView iv = new ImageView(BaseApplication.getApplicationInstance());
        ImageLoader.getInstance().loadWithCallback(shareData.getSubUrl(), iv, new ImageLoadCallback() {
            @Override
            public void onDrawableReady(Drawable drawable) {
                // If the image cannot be provided the message is still sent, just without a
                // thumbnail.
                if (null == drawable) {
                    WXMediaMessage msg = buildMessage(null, shareData);
                    if (session) {
                        sendToSession(msg);
                    } else {
                        sendToTimeline(msg);
                    }
                    return;
                }
                // The drawable is cast to BitmapDrawable to reach its bitmap for the thumbnail.
                BitmapDrawable bitDrawable = (BitmapDrawable) drawable;
                Bitmap bmp = bitDrawable.getBitmap();
                WXMediaMessage msg = buildMessage(bmp, shareData);
                if (session) {
                    sendToSession(msg);
                } else {
                    sendToTimeline(msg);
                }
            }
        });
    }

    public WXMediaMessage buildMessage(Bitmap bmp, ShareData shareData) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareData.getShareWebUrl();
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = shareData.getTitle();
        msg.description = shareData.getMessage();
        if (null != bmp) {
            // The scaled copy is the one compressed and recycled.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150,
                    150, true);
            msg.thumbData = compressBitmap(thumbBmp, true);
        }
        return msg;
    }

    private void sendToSession(WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // Throws if init has not yet created the API.
        api.sendReq(req);
    }

    private void sendToTimeline(WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }


    /**
     * Same clipboard copy and toast as the dialog's copy-link option; failures are only logged.
     */
    public void copyUrl(Context context, String url) {
        ClipboardManager cmb = null;
        try {
            cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("shareWebUrl", url));
            Toast.makeText(context.getApplicationContext(), "分享链接复制成功，快去分享吧", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
