/*
 * Sends paged keyword searches and passes each reply to a single listener. startSearch opens a new
 * search at page 1, and loadNextPage asks for the following page using the same parameter object;
 * requestProducts sends either request and routes the reply. The pageNum and searchCount fields
 * are shared between these calls and the reply callbacks. A reply is dropped when a newer search
 * started after it was sent, and a failed later page rolls pageNum back so that page can be
 * requested again.
 */
package com.vallarex.product.presenter;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.product.api.ProductSearchApi;
import com.vallarex.product.net.data.ProductListData;
import com.vallarex.product.net.param.ProductSearchParam;

import retrofit2.Call;

public class ProductSearchPresenter extends RetrofitCallTracker {

    private ProductSearchApi api;
    private ProductSearchParam searchParam;
    private int pageNum = 1;
    /**
     * Raised by startSearch; replies to requests sent under an earlier search are dropped.
     */
    private int searchCount = 0;
    private ResultListener resultListener;

    public ProductSearchPresenter() {
        api = RetrofitClient.createService(ProductSearchApi.class);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void requestProducts(ProductSearchParam param) {
        // The service is also created here on demand, so sending does not depend on the
        // constructor having set it.
        if (api == null) {
            api = RetrofitClient.createService(ProductSearchApi.class);
        }
        Call<RetrofitResult<ProductListData>> call = api.searchProducts(param);
        // Page and search number are copied at send time because both fields may change before the
        // reply arrives.
        final int sentPage = pageNum;
        final int sentSearch = searchCount;
        call.enqueue(new RetrofitCallback<ProductListData>() {
            @Override
            public void onResult(ProductListData result, RetrofitException e) {
                if (sentSearch != searchCount) {
                    return;
                }
                // Example: loadNextPage moved pageNum to 3 and that request fails, so pageNum goes
                // back to 2 and the next loadNextPage asks for page 3 again. Nothing is rolled
                // back for page 1, or when a later call has already changed pageNum.
                if (e != null && sentPage > 1 && pageNum == sentPage) {
                    pageNum = sentPage - 1;
                }

                if (resultListener == null) {
                    return;
                }
                if (e != null) {
                    resultListener.onError(e.getMessage());
                } else {
                    if (result != null) {
                        // The page number is the one captured when the request was sent.
                        if (sentPage == 1) {
                            resultListener.onFirstPageLoaded(result);
                        } else {
                            resultListener.onMoreLoaded(result);
                        }
                    } else {
                        resultListener.onError("数据错误");
                    }
                }
            }
        });
        // Hands the call to the inherited RetrofitCallTracker.
        track(call);
    }

    public void initSearchParam(String cityCode) {
        searchParam = new ProductSearchParam();
        searchParam.setCityCode(cityCode);
        // Ten items per page; ProductSearchView's more-data check multiplies by the same 10.
        searchParam.setPageSize(10);
    }

    public void startSearch(String searchKey, String cityCode) {
        // Raised before the request goes out, so replies from any earlier search are dropped from
        // this point on.
        searchCount += 1;
        pageNum = 1;
        initSearchParam(cityCode);
        searchParam.setPageNum(pageNum);
        searchParam.setKeyword(searchKey);
        requestProducts(searchParam);
    }

    public void loadNextPage() {
        pageNum += 1;
        if (searchParam != null) {
            searchParam.setPageNum(pageNum);
            requestProducts(searchParam);
        }
    }

    public interface ResultListener {

        void onFirstPageLoaded(ProductListData result);

        void onMoreLoaded(ProductListData result);

        void onError(String msg);
    }
}
