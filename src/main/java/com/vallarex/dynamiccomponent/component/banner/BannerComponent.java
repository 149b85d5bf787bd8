/*
 * Shows a city's banner carousel as a single list item. setData cancels the previous repository's
 * requests, then starts a new fetch by city code. On success it stores the list and calls
 * notifyDataSetChanged; on error it only calls notifyDataSetChanged, so the last good list stays.
 * getItemCount reports one item only for a non-empty list, and onBindViewHolder passes that list
 * to the holder, which copies it into the list its pager adapter was built on. onDestroy cancels
 * any pending request.
 */
package com.vallarex.dynamiccomponent.component.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.util.BannerUtils;
import com.vallarex.businessbase.webview.CustomWebViewActivity;
import com.vallarex.dynamiccomponent.R;
import com.vallarex.dynamiccomponent.base.BaseMallComponent;
import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;
import com.vallarex.dynamiccomponent.base.BaseMallViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BannerComponent extends BaseMallComponent<BannerModel, BannerComponent.BannerViewHolder> {

    /**
     * Null until the first successful fetch, then replaced as a whole on each success and never
     * cleared on error.
     */
    private List<BannerModel.BannerVO> bannerList;
    private BannerRepository repository;

    @Override
    protected BannerModel convert(BaseMallComponentModel baseComponent) {
        return null;
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // getItemCount is 1 only while bannerList is non-null and non-empty, so the whole list
        // goes to the one holder.
        holder.loadBanners(bannerList);
    }

    @Override
    public void setData(BaseMallComponentModel model) {
        // The old repository is cancelled before being replaced, so its request is not left
        // running alongside the new one.
        if (repository != null) {
            repository.cancelAll();
        }
        repository = new BannerRepository();
        repository.fetchBanners(model.getCityCode(), new BannerRepository.BannerCallback() {
            @Override
            public void onError(String error) {
                notifyDataSetChanged();
            }

            @Override
            public void onSuccess(List<BannerModel.BannerVO> data) {
                bannerList = data;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The whole carousel is one item: three banners give 1, while an empty or null list gives
        // 0 and hides the component.
        return (bannerList == null || bannerList.isEmpty()) ? 0 : 1;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_banner_layout, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (repository != null) {
            repository.cancelAll();
        }
    }

    public static final class BannerViewHolder extends BaseMallViewHolder<BannerModel> {

        private Banner banner;
        private RectangleIndicator indicator;
        /**
         * This exact list instance is handed to the adapter in initBanner, so it must be changed
         * in place, never reassigned.
         */
        private List<BannerModel.BannerVO> bannerItems = new ArrayList<>();

        public BannerViewHolder(View itemView) {
            super(itemView);
            // initBanner uses banner and indicator, which only initView assigns, so they must be
            // set before this call.
            initBanner();
        }

        private void initBanner() {
            banner.setAdapter(new BannerPagerAdapter(bannerItems));
            banner.setIndicator(indicator, false);
            // Selected indicator is 40dp wide, every indicator is 1dp high, and they are 5dp apart
            // with square corners (radius 0).
            banner.setIndicatorSelectedWidth((int) BannerUtils.dp2px(40));
            banner.setIndicatorHeight((int) BannerUtils.dp2px(1));
            banner.setIndicatorSpace((int) BannerUtils.dp2px(5));
            banner.setIndicatorRadius(0);
            banner.setIndicatorNormalColor(0xFFDADADA);
            banner.setIndicatorSelectedColor(0xFFFFD27B);

            banner.setOnBannerListener((data, position) -> {
                // position indexes bannerItems, the same list the adapter shows; the local name
                // shadows the banner field.
                BannerModel.BannerVO banner = bannerItems.get(position);
                // Every tap opens the web view with jumpStrategyExtra, whatever the jumpStrategy
                // value.
                CustomWebViewActivity.launch(context, banner.getJumpStrategyExtra());
            });
        }

        private void loadBanners(List<BannerModel.BannerVO> bannerVOs) {
            // Clearing and refilling the shared list keeps the adapter's reference valid before
            // setDatas refreshes the pager.
            bannerItems.clear();
            bannerItems.addAll(bannerVOs);
            banner.setDatas(bannerItems);
        }

        @Override
        protected void initView(View view) {
            banner = view.findViewById(R.id.banner);
            indicator = view.findViewById(R.id.indicator);
        }
    }

    /**
     * Each page is an ImageView filling the pager and centre-cropped, with bannerImage loaded into
     * it by Glide.
     */
    private static final class BannerPagerAdapter extends BannerAdapter<BannerModel.BannerVO, BannerImageHolder> {

        public BannerPagerAdapter(List<BannerModel.BannerVO> mDatas) {
            super(mDatas);
        }

        @Override
        public void onBindView(BannerImageHolder holder, BannerModel.BannerVO data, int position, int size) {
            Glide.with(holder.itemView)
                    .load(data.getBannerImage())
                    .into(holder.imageView);
        }

        @Override
        public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerImageHolder(imageView);
        }
    }
}
