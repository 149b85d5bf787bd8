/*
 * Shows a single full-width image with tappable regions, and opens the region's link in a web page
 * when one is tapped. getItemCount hides the component unless the image has a nonzero width and
 * height. setModel sizes the view to the screen width at the image's aspect ratio and calls
 * initRatio, so taps can be mapped back to image coordinates. A tap flows from HotImageView
 * through the holder's callback to getHotActionByClick, and a hit launches CustomWebViewActivity.
 */
package com.vallarex.dynamiccomponent.component.hotimage;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.DisplayUtil;
import com.vallarex.businessbase.webview.CustomWebViewActivity;
import com.vallarex.dynamiccomponent.base.BaseMallComponent;
import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;
import com.vallarex.dynamiccomponent.base.BaseMallViewHolder;

/**
 * 热点图组件
 */
public class HotImageAdapter extends BaseMallComponent<HotImageModel, HotImageAdapter.HotImageViewHolder> {
    @Override
    protected HotImageModel convert(BaseMallComponentModel componentModel) {
        return new HotImageModel(componentModel);
    }

    @Override
    public int getItemCount() {
        // Zero width or height is rejected here because setModel divides by the width to size the
        // view, so such data shows no item at all.
        if (getData() == null || getData().getComponentData() == null
                || getData().getComponentData().getHotspotImg() == null
                || getData().getComponentData().getHotspotImg().getWidth() == 0
                || getData().getComponentData().getHotspotImg().getHeight() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public HotImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HotImageView hotImageView = new HotImageView(parent.getContext());
        // The 1 px height is replaced in setModel once the image size is known.
        hotImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                1));
        // FIT_XY stretches the bitmap to the view, which setModel has already given the image's
        // aspect ratio, so nothing is distorted or cropped.
        hotImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new HotImageViewHolder(hotImageView);
    }

    public final class HotImageViewHolder extends BaseMallViewHolder<HotImageModel> {

        private HotImageView imageView;

        public HotImageViewHolder(@NonNull HotImageView hotImageView) {
            super(hotImageView);
            this.imageView = hotImageView;
            // x and y are view coordinates; the model divides them by the ratio set in initRatio,
            // and it returns null (no launch) when no region contains the point.
            hotImageView.setOnActionCallback((x, y) -> {
                HotImageModel.Data.HotVO hotVO =
                        model.getComponentData().getHotActionByClick(x,
                                y);
                if (hotVO != null) {
                    CustomWebViewActivity.launch(context, hotVO.getLink());
                }
            });
        }

        @Override
        protected void setModel(HotImageModel model) {
            super.setModel(model);
            int viewWidth = DisplayUtil.getScreenWidth(context);
            HotImageModel.Data data = model.getComponentData();
            if (data == null || data.getHotspotImg() == null
                    || data.getHotspotImg().getHeight() == 0
                    || data.getHotspotImg().getWidth() == 0) {
                return;
            }
            // Must run before any tap can hit, because getHotActionByClick returns null while the
            // ratio is unset.
            data.initRatio(viewWidth);
            imageView.getLayoutParams().width =
                    DisplayUtil.getScreenWidth(context);
            imageView.getLayoutParams().height =
                    (int) (viewWidth * data.getHotspotImg().getHeight() / data.getHotspotImg().getWidth());
            imageView.requestLayout();
            ImageLoader.getInstance().loadFullSize(data.getHotspotImg().getUrl(), imageView);
        }
    }
}
