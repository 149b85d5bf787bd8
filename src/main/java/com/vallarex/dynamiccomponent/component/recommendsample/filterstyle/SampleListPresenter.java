/*
 * Loads paged lists of video case items and passes them to a ListCallback. loadFiltered starts
 * over at page 1 with 20 items per page, and picks the plain or the filtered endpoint by whether
 * the parent category id is -1. loadNextPage advances the one shared Param and makes the same
 * endpoint choice. Both request helpers hand their Call to the base presenter and route the
 * outcome to onResult.
 */
package com.vallarex.dynamiccomponent.component.recommendsample.filterstyle;

import com.peltenix.net.HttpCallback;
import com.peltenix.net.IHttpParam;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.BasePresenter;
import com.vallarex.businessbase.net.ProductData;
import com.vallarex.dynamiccomponent.api.SampleService;

import java.util.List;

import retrofit2.Call;

public class SampleListPresenter extends BasePresenter {

    private int pageNum = 1;
    /**
     * One Param is reused and mutated across all requests, so each load builds on values left by
     * the previous one.
     */
    private Param param;
    private ListCallback view;

    public SampleListPresenter(ListCallback view) {
        param = new Param();
        this.view = view;
    }

    /**
     * Sends the shared Param to the filtered endpoint; the callback forwards both result and
     * exception to onResult, so success and failure take one path.
     */
    private void requestFiltered() {
        Call<RetrofitResult<SimpleFilterModel.Data>> call = RetrofitClient.create(SampleService.class).getFilteredSamples(param);
        call.a(new HttpCallback<SimpleFilterModel.Data>() {
            @Override
            public void onComplete(SimpleFilterModel.Data result, RetrofitException exception) {
                onResult(result, exception);
            }
        });
        // The request is passed to addCall.
        addCall(call);
    }

    /**
     * Same as requestFiltered except that it uses the getSamples endpoint.
     */
    private void requestUnfiltered() {
        Call<RetrofitResult<SimpleFilterModel.Data>> call = RetrofitClient.create(SampleService.class).getSamples(param);
        call.a(new HttpCallback<SimpleFilterModel.Data>() {
            @Override
            public void onComplete(SimpleFilterModel.Data result, RetrofitException exception) {
                onResult(result, exception);
            }
        });
        addCall(call);
    }

    /**
     * Requests the page after the current one with the same city and category settings. Before
     * loadFiltered has run, the parent id is still its default 0, so the filtered endpoint is
     * used. Example: after page 1, this sets pageNum and param to 2.
     */
    public void loadNextPage(){
        pageNum++;
        param.setPageNum(pageNum);
        if (param.getParentVideoCaseCategoryId() == -1){
            requestUnfiltered();
        } else {
            requestFiltered();
        }
    }

    // 加载试看列表，没有筛选的标签 parentId=-1，videoCaseCategoryId=0
    // 或者是子标签时 parentId=父id，videoCaseCategoryId=子id
    public void loadFiltered(String adCode, long parentCategoryId,
                             long categoryId, List<Long> sampleFilterId){
        pageNum = 1;
        param.setPageNum(pageNum);
        param.setPageSize(20);
        param.setCityCode(adCode);
        // A parent of -1 resets the category to 0 and uses the plain endpoint; the third-level id
        // list is only set in the filtered branch.
        if (parentCategoryId == -1){
            param.setParentVideoCaseCategoryId(-1);
            param.setVideoCaseCategoryId(0);
            requestUnfiltered();
        } else {
            param.setParentVideoCaseCategoryId(parentCategoryId);
            param.setVideoCaseCategoryId(categoryId);
            param.setThreeVideoCaseCategoryIdList(sampleFilterId);
            requestFiltered();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void onResult(SimpleFilterModel.Data result, RetrofitException e){
        if (view == null) return;
        // firstPage is read from pageNum when the callback runs, so it reflects the latest
        // loadFiltered or loadNextPage call.
        boolean firstPage = pageNum == 1;
        // On error a later page is stepped back so it is requested again, and the view only gets the message.
        if (e != null){
            // Example: page 3 fails and pageNum drops to 2. param still holds 3, but loadNextPage
            // rewrites it from pageNum and asks for 3 again. A failed first page leaves pageNum at
            // 1.
            if (!firstPage) pageNum--;
            view.onLoadError(firstPage, e.getMessage());
            return;
        }
        view.onDataLoaded(result.getList(), firstPage);
    }

    public interface ListCallback {
        void onDataLoaded(List<ProductData> data, boolean firstPage);
        void onLoadError(boolean firstPage, String errorMsg);
    }

    public static final class Param implements IHttpParam{
        private String cityCode;
        private int pageNum;
        private int pageSize;
        private long parentVideoCaseCategoryId;
        private long videoCaseCategoryId;
        private List<Long> threeVideoCaseCategoryIdList;

        public String getCityCode() {
            return cityCode;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public long getParentVideoCaseCategoryId() {
            return parentVideoCaseCategoryId;
        }

        public List<Long> getThreeVideoCaseCategoryIdList() {
            return threeVideoCaseCategoryIdList;
        }

        public long getVideoCaseCategoryId() {
            return videoCaseCategoryId;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setParentVideoCaseCategoryId(long parentVideoCaseCategoryId) {
            this.parentVideoCaseCategoryId = parentVideoCaseCategoryId;
        }

        public void setThreeVideoCaseCategoryIdList(List<Long> threeVideoCaseCategoryIdList) {
            this.threeVideoCaseCategoryIdList = threeVideoCaseCategoryIdList;
        }

        public void setVideoCaseCategoryId(long videoCaseCategoryId) {
            this.videoCaseCategoryId = videoCaseCategoryId;
        }
    }

}
