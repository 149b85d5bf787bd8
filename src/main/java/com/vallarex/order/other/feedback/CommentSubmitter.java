/*
 * Builds a review request from scores, text, media entries and an anonymity flag, sends it
 * asynchronously through OrderApi.commitComment, and reports the Boolean outcome to one registered
 * callback. addComment fills a CommentParam and delegates to submitComment, which can also take a
 * prebuilt parameter object. The listener field is read when the response arrives, so setListener
 * may be called before or after submitting. With no listener set, the outcome is dropped. Each
 * call is passed to the inherited track method after it is enqueued.
 */
package com.vallarex.order.other.feedback;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.other.api.OrderApi;
import com.vallarex.order.other.net.param.CommentParam;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 提交评价
 */
public class CommentSubmitter extends RetrofitCallTracker {
    /**
     * Receives the outcome of a submission. onFail gets the exception message, or an empty string
     * when the server answer is false or null.
     */
    public interface CommentCallback {
        void onSuccess();

        void onFail(String errorMessage);
    }

    private CommentCallback listener;
    private OrderApi api;

    public CommentSubmitter() {
        api = RetrofitClient.createService(OrderApi.class);
    }

    /**
     * Copies every argument one-to-one into a new CommentParam with no range or null checks on the
     * scores, ids or content.
     */
    public void addComment(long businessId, long subBusinessId, String productId, String productName, int generalizeScore, int photographerScore,
                           int handOverScore, int photoQualityScore, String skuId, List<Map<String, Object>> resource,
                           int isIncognito, String content) {
        CommentParam commentParam = new CommentParam();
        commentParam.setBusinessId(businessId);
        commentParam.setSubBusinessId(subBusinessId);
        commentParam.setProductId(productId);
        commentParam.setProductName(productName);
        commentParam.setGeneralizeScore(generalizeScore);
        commentParam.setPhotographerScore(photographerScore);
        commentParam.setHandOverScore(handOverScore);
        commentParam.setPhotoQualityScore(photoQualityScore);
        commentParam.setSkuId(skuId);
        commentParam.setResource(resource);
        commentParam.setIsIncognito(isIncognito);
        commentParam.setContent(content);
        submitComment(commentParam);
    }

    public void setListener(CommentCallback cb) {
        this.listener = cb;
    }

    public void submitComment(CommentParam commentParam) {
        if (api == null) {
            api = RetrofitClient.createService(OrderApi.class);
        }

        Call<RetrofitResult<Object>> call = api.commitComment(commentParam);
        call.enqueue(new RetrofitCallback<Object>() {
            @Override
            public void onResult(Object result, RetrofitException e) {
                if (listener == null) {
                    return;
                }
                if (e != null) {
                    listener.onFail(e.getMessage());
                } else if (result != null) {
                    // A non-null result that is not a Boolean falls through this check and reaches
                    // neither callback.
                    if (result instanceof Boolean) {
                        boolean isSuccess = (boolean) result;
                        if (isSuccess) {
                            listener.onSuccess();
                        } else {
                            listener.onFail("");
                        }
                    }
                } else {
                    listener.onFail("");
                }
            }
        });

        track(call);
    }
}
