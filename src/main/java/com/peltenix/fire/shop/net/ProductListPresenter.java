/*
 * Pages a product list from either the recommend endpoint or a category endpoint, keeping one
 * ProductParam and the current pageNum between calls. reload starts a new list at page 1 and
 * loadNextPage asks for the next page of the same list. Both end in enqueuePage, which sends the
 * call, registers it with the tracker base class and routes the reply to the callback as a first
 * page, an appended page or an error. setCallback should be called before replies arrive, since a
 * reply that finds no callback is dropped after pageNum is adjusted.
 */
package com.peltenix.fire.shop.net;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.product.net.data.ProductListData;

public class ProductListPresenter extends RetrofitCallTracker {

    public interface ProductListCallback {

        void showFirstPage(ProductListData data, boolean hasNext);

        void appendPage(ProductListData data, boolean hasNext);

        void showError(String msg);
    }

    private ProductApi api;
    private ProductListCallback callback;
    private int pageNum = 1;
    private ProductParam param;
    /**
     * Bumped once per reload and copied into each request as it is sent.
     */
    private int requestGeneration;

    public ProductListPresenter() {
        api = RetrofitClient.createService(ProductApi.class);
    }

    public void reload(long parentCategoryId, long subCategoryId, String cityCode, boolean isRecommend) {
        // This runs before anything is sent, so only requests from this reload carry the new
        // value.
        requestGeneration++;
        pageNum = 1;
        // Builds a fresh param, so category ids from an earlier category list are not sent with a
        // recommend request; they stay at their default 0.
        initParam(cityCode);
        param.setPageNum(pageNum);
        if (isRecommend) {
            requestRecommendPage(param);
        } else {
            param.setParentVideoCaseCategoryId(parentCategoryId);
            param.setVideoCaseCategoryId(subCategoryId);
            requestCategoryPage(param);
        }
    }

    public void requestCategoryPage(ProductParam param) {
        // api is set in the constructor, so this branch only rebuilds it if it has been cleared.
        if (api == null) {
            api = RetrofitClient.createService(ProductApi.class);
        }
        enqueuePage(api.categoryPage(param));
    }

    /**
     * Sends one page of either list. A reply to a request sent before the last reload is dropped,
     * and a failed later page steps pageNum back.
     */
    private void enqueuePage(retrofit2.Call<RetrofitResult<ProductListData>> call) {
        // Captured now because loadNextPage may move pageNum again before this reply arrives.
        // Example: page 3 is sent and fails, so pageNum returns to 2 and the next loadNextPage
        // asks for 3 again.
        final int requestPage = pageNum;
        final int generation = requestGeneration;
        call.enqueue(new RetrofitCallback<ProductListData>() {
            @Override
            public void onResult(ProductListData data,
                RetrofitException e) {
                if (generation != requestGeneration) {
                    return;
                }
                // A failed or empty first page leaves pageNum at 1. The rollback runs even when no
                // callback is set.
                if ((e != null || data == null) && requestPage > 1) {
                    pageNum = requestPage - 1;
                }
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.showError(e.getMessage());
                    return;
                }
                if (data != null) {
                    // Whether the page replaces or appends depends on pageNum as it was when the
                    // request was sent, not when the response arrives.
                    if (requestPage == 1) {
                        callback.showFirstPage(data, data.isHasNextPage());
                    } else {
                        callback.appendPage(data, data.isHasNextPage());
                    }
                } else {
                    callback.showError("数据错误");
                }
            }
        });
        track(call);
    }

    public void setCallback(ProductListCallback callback) {
        this.callback = callback;
    }

    public void initParam(String cityCode) {
        param = new ProductParam();
        param.setCityCode(cityCode);
        // Page size is fixed at 10 for every request from this presenter.
        param.setPageSize(10);
    }

    /**
     * Reuses the param built by the last reload, with its city and category ids. The caller should
     * pass the same isRecommend value as that reload so the page continues the same list.
     */
    public void loadNextPage(boolean isRecommend) {
        pageNum++;
        if (param != null) {
            param.setPageNum(pageNum);
        }
        if (isRecommend) {
            requestRecommendPage(param);
        } else {
            requestCategoryPage(param);
        }
    }

    public void requestRecommendPage(ProductParam param) {
        if (api == null) {
            api = RetrofitClient.createService(ProductApi.class);
        }
        enqueuePage(api.recommendPage(param));
    }
}
