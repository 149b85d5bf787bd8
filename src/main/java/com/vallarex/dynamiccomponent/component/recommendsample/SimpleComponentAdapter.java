/*
 * Shows recommended videos as a two-column grid under a full-width header. setData configures the
 * grid and requests the list for the model's city code. A successful, non-empty response replaces
 * items and inserts a null at index 0 as the header slot. getItemViewType maps that null to type
 * 100, which spans both columns; all other entries are type 101 items. Clicking the header opens
 * the home screen, and clicking an item opens the player with the item as JSON. One request is
 * kept at a time and cancelled on reload or destroy.
 */
package com.vallarex.dynamiccomponent.component.recommendsample;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.GsonHelper;
import com.vallarex.businessbase.provider.IHomeProvider;
import com.vallarex.businessbase.provider.IProductProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.dynamiccomponent.R;
import com.vallarex.dynamiccomponent.base.BaseMallComponent;
import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;
import com.vallarex.dynamiccomponent.base.BaseMallViewHolder;
import com.vallarex.dynamiccomponent.data.ComponentApi;
import com.vallarex.dynamiccomponent.service.params.VideoRecommendParam;
import com.vallarex.dynamiccomponent.service.vos.VideoSampleVO;
import com.vallarex.vallarex_layout_lib.LayoutHelper;
import com.vallarex.vallarex_layout_lib.layout.GridLayoutHelper;

import java.util.List;

import retrofit2.Call;

/**
 * 简单作品推荐
 */
public class SimpleComponentAdapter extends BaseMallComponent<SimpleComponentModel, SimpleComponentAdapter.SimpleViewHolder> {
    /**
     * Created lazily by configureLayout or onCreateLayoutHelper, whichever runs first; both use
     * the same instance.
     */
    private GridLayoutHelper layoutHelper;
    /**
     * The response list, with a null header slot at index 0 once addHeaderSlot runs; null before
     * the first successful load.
     */
    private List<VideoSampleVO.ListBean> items;
    /**
     * Kept only so a pending request can be cancelled.
     */
    private Call<RetrofitResult<VideoSampleVO>> dataCall;

    public static class SimpleViewHolder extends BaseMallViewHolder<SimpleComponentModel> {

        public SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class HeadViewHolder extends SimpleViewHolder {

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            // Repeated fast clicks are ignored before asking the provider to open home.
            itemView.setOnClickListener((v) -> {
                // 快速点击判断
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                IHomeProvider homeProvider = ProviderManager.getProvider(IHomeProvider.class);
                if (homeProvider != null) {
                    homeProvider.lunchHome(v.getContext(), false, 1);
                }
            });
        }
    }

    private static class ItemViewHolder extends SimpleViewHolder {
        private TextView titleView;
        private TextView subTitleView;
        private ImageView imageView;

        private VideoSampleVO.ListBean item;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View root) {
            super.initView(root);
            titleView = root.findViewById(R.id.tvTitle);
            subTitleView = root.findViewById(R.id.tvSubTitle);
            imageView = root.findViewById(R.id.ivPic);

            // Posting defers the work until after layout, when the measured width is known; the
            // height becomes width / 1.7742, e.g. 355 px wide gives 200 px high.
            imageView.post(() -> {

                int viewWidth = imageView.getMeasuredWidth();
                imageView.getLayoutParams().width = viewWidth;
                imageView.getLayoutParams().height = (int) (viewWidth / 1.7742F);
                imageView.requestLayout();
            });
            // Uses whichever item was last bound to this holder.
            root.setOnClickListener((v) -> {
                IProductProvider productProvider = ProviderManager.getProvider(IProductProvider.class);
                if (productProvider != null) {
                    productProvider.lunchPlayer(v.getContext(), GsonHelper.toJson(item), item.getProductId());
                }
            });
        }

        protected void bind(VideoSampleVO.ListBean item) {
            // A null entry leaves the previously bound item and views unchanged.
            if (item == null) {
                return;
            }
            this.item = item;
            titleView.setText(item.getCaseTitle());
            subTitleView.setText(item.getCaseSubTitle());
            ImageLoader.getInstance().loadThumbnail(item.getPicUrl(), imageView);
        }
    }

    private SimpleViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 100 is the header type from getItemViewType; every other type inflates the item layout.
        if (viewType == 100) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.compoment_simple_head_layout,
                            parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.component_simple_item_layout,
                            parent, false);
            return new ItemViewHolder(view);
        }
    }

    private void addHeaderSlot(List<VideoSampleVO.ListBean> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The response list is mutated in place, so it must allow add; empty lists return early,
        // so a header never appears without items.
        items.add(0, null);
        // Needed because items was replaced off the normal adapter update path.
        notifyDataSetChanged();
    }

    private void loadRecommendList(BaseMallComponentModel componentModel) {
        // Cancelling the previous call keeps a stale response from overwriting a newer one.
        if (dataCall != null) {
            dataCall.cancel();
        }
        dataCall = RetrofitClient.createService(ComponentApi.class)
                .getRecommendVideos(new VideoRecommendParam(componentModel.getCityCode()));
        dataCall.enqueue(new RetrofitCallback<VideoSampleVO>() {
            @Override
            public void onResult(VideoSampleVO data,
                                 RetrofitException error) {
                // On failure or an empty list, the items already shown stay as they are.
                if (error != null || data == null || data.getList() == null
                        || data.getList().isEmpty()) {
                    return;
                }
                SimpleComponentAdapter.this.items = data.getList();
                addHeaderSlot(SimpleComponentAdapter.this.items);
            }
        });
    }

    @Override
    protected SimpleComponentModel convert(BaseMallComponentModel componentModel) {
        // Items come from the network in setData rather than from a converted model.
        return null;
    }

    protected void configureLayout() {
        if (layoutHelper == null) {
            layoutHelper = new GridLayoutHelper(2);
        }
        layoutHelper.setSpanCount(2);
        layoutHelper.setAutoExpand(false);
        int spaceH = DisplayUtil.dp2px(context, 6);
        layoutHelper.setPadding(spaceH, 0, spaceH, 0);
        // Positions given here are global across the combined adapters, so the range's lower bound
        // is subtracted to get this adapter's index; e.g. a range starting at 5 maps position 5 to
        // index 0, the header, which gets both columns.
        layoutHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int index =
                        position - (int) layoutHelper.getRange().getLower();
                return getItemViewType(index) == 100 ? layoutHelper.getSpanCount() :
                        1;
            }
        });
        // 设置子项间距
        layoutHelper.setVGap(-DisplayUtil.dp2px(context, 10));
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // Positions index items directly, header slot included, so position 3 binds items.get(3).
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public void setData(BaseMallComponentModel componentModel) {
        configureLayout();
        loadRecommendList(componentModel);
    }

    @Override
    public int getItemCount() {
        // The count includes the header slot.
        return items == null || items.isEmpty() ? 0 :
                items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header is recognised only by a null at index 0, which addHeaderSlot puts there.
        if (position == 0 && items.get(0) == null) {
            return 100;
        } else {
            return 101;
        }
    }

    @Override
    public LayoutHelper getLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The same lazy creation as configureLayout, so either call order yields one helper.
        if (layoutHelper == null) {
            layoutHelper = new GridLayoutHelper(2);
        }
        return layoutHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending request so its callback does not update the adapter after destroy.
        if (dataCall != null) {
            dataCall.cancel();
        }
    }
}
