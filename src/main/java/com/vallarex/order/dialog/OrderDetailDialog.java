/*
 * Bottom sheet for one order item that shows its picture, name, SKU attributes, price and count, a
 * food list, and one text taken either from a highlight field or from a JSON lights map. The item
 * must be set through setOrderItem before the dialog is created. onCreate binds the views, sizes
 * the sheet to 72% of the screen height and then calls bindData once. The food list is a single
 * ArrayList shared with FoodAdapter, so bindData refills it in place and then notifies the
 * adapter. The highlight flag given to the constructor picks which text source fills the food text
 * view.
 */
package com.vallarex.order.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.util.PriceFormatter;
import com.vallarex.businessbase.util.SpanUtil;
import com.vallarex.order.R;
import com.vallarex.order.SaleAttrFormatter;
import com.vallarex.order.confirm.net.data.OrderFoodItemData;
import com.vallarex.order.net.data.FoodListBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderDetailDialog extends BottomSheetDialog {
    private RecyclerView foodRecycler;
    private LinearLayout topLayout;

    // views
    private RoundedImageView productImage;
    private TextView titleView;
    private TextView skuView;
    private TextView moneyView;
    private TextView buyNumberView;
    private TextView foodView;

    private LinearLayout lightLayout;
    private RelativeLayout lightDetailLayout;
    private LinearLayout takeFoodLayout;

    /**
     * Fixed at construction: true shows the item's highlight text, and false parses the item's
     * lights JSON.
     */
    private boolean highlight;
    private OrderFoodItemData orderItem;
    private FoodAdapter adapter;
    /**
     * This is the same list instance that onCreate hands to FoodAdapter; assigning a new list to
     * the field instead of clearing it would leave the adapter showing the old one.
     */
    private List<FoodListBean> foods = new ArrayList<>();

    private BottomSheetBehavior<View> behavior;

    public OrderDetailDialog(Context context, boolean highlight) {
        super(context, R.style.common_dialog_style);
        this.highlight = highlight;
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.dialog_animation_style);
        }
    }

    /**
     * A blank text hides both light sections rather than showing an empty view.
     */
    private void showFood(String food) {
        if (StringUtils.isNotBlank(food)) {
            foodView.setText(food);
        } else {
            lightLayout.setVisibility(View.GONE);
            lightDetailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null map, which Gson returns for the JSON literal null, or an empty map hides both light
     * sections.
     */
    private void showLights(Map<String, String> lights) {
        if (lights == null || lights.size() <= 0) {
            lightLayout.setVisibility(View.GONE);
            lightDetailLayout.setVisibility(View.GONE);
            return;
        }
        // every key is shown the same way; the last entry wins
        for (String key : lights.keySet()) {
            if (StringUtils.isEqual(key, "1") || StringUtils.isEqual(key, "2") || StringUtils.isEqual(key, "3")) {

            } else if (StringUtils.isEqual(key, "4")) {

            }
            foodView.setText(lights.get(key));
        }
    }

    /**
     * The peek height equals the window height, so the collapsed sheet already shows the full 72%
     * height.
     */
    private void setupBehavior(int height) {
        // The behavior is read from topLayout's parent; without a parent there is nothing to read
        // it from, so dragging keeps its defaults.
        if (topLayout == null || topLayout.getParent() == null) {
            return;
        }

        behavior = BottomSheetBehavior.from((View) topLayout.getParent());
        behavior.setPeekHeight(height);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {

            }

            @Override
            public void onStateChanged(View view, int i) {
                // Dragging the sheet fully down dismisses the dialog. The state is then reset to
                // collapsed so that a later show of the same instance opens at peek height instead
                // of staying hidden.
                if (i == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
    }

    /**
     * Does nothing while orderItem is null, so creating the dialog before setOrderItem leaves the
     * layout's default content.
     */
    private void bindData() {
        if (orderItem == null) {
            return;
        }

        ImageLoader.getInstance().loadThumbnail(orderItem.getProductPicUrl(), productImage);
        titleView.setText(orderItem.getProductName());
        skuView.setText(SaleAttrFormatter.format(orderItem.getProductSkuAttr()));
        moneyView.setText(PriceFormatter.formatPrice(orderItem.getSkuSalePrice()));
        // SpanUtil receives the color, the full text and the count on its own; a count of 3 gives
        // the text 共 3 件 and the string 3.
        SpannableString numStr = SpanUtil.setColor(0xFF232323, String.format(Locale.ROOT, "共 %d 件", orderItem.getSkuCount()), orderItem.getSkuCount() + "");
        buyNumberView.setText(numStr);

        // The list is replaced only when the item has foods; otherwise it keeps what it held,
        // which is empty on first binding.
        if (StringUtils.isNotEmpty(orderItem.getListFood())) {
            foods.clear();
            foods.addAll(orderItem.getListFood());
            adapter.notifyDataSetChanged();
        }

        // Hides the take-food section and the recycler when the shared list is still empty after
        // the refill step.
        if (!StringUtils.isNotEmpty(foods)) {
            takeFoodLayout.setVisibility(View.GONE);
            foodRecycler.setVisibility(View.GONE);
        }

        if (highlight) {
            showFood(orderItem.getResHighlight());
        } else {
            String lightsString = orderItem.getLights();
            // A blank lights string hides both sections and returns before Gson runs; text that
            // Gson cannot parse throws JsonSyntaxException out of bindData.
            if (StringUtils.isBlank(lightsString)) {
                lightLayout.setVisibility(View.GONE);
                lightDetailLayout.setVisibility(View.GONE);
                return;
            }
            Gson gson = new Gson();

            // The anonymous TypeToken subclass keeps Map<String, String> at runtime, so Gson
            // builds a map of strings rather than a map of raw objects.
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> lights = gson.fromJson(lightsString, type);
            showLights(lights);
        }
    }

    public void setOrderItem(OrderFoodItemData item) {
        this.orderItem = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_dialog);

        topLayout = findViewById(R.id.lineTop);
        productImage = findViewById(R.id.imgOrder);
        titleView = findViewById(R.id.tvTitle);
        skuView = findViewById(R.id.tvSku);
        moneyView = findViewById(R.id.tvMoney);
        buyNumberView = findViewById(R.id.tvBuyNumber);

        foodRecycler = findViewById(R.id.recycleHeart);
        foodView = findViewById(R.id.tvFood);

        lightLayout = findViewById(R.id.lineLight);
        lightDetailLayout = findViewById(R.id.reLightDetail);
        takeFoodLayout = findViewById(R.id.lineTakeFood);

        foodRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast holds because foods is initialised with an ArrayList, and FoodAdapter stores
        // this reference, which is why later refills of the field show up in the adapter.
        adapter = new FoodAdapter((ArrayList<FoodListBean>) foods);
        foodRecycler.setAdapter(adapter);

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            // Uses 72% of the screen height, so a 2000 px screen gives 1440; a result of 0 makes
            // the window MATCH_PARENT instead.
            int height = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.72);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height);
            // Keeps the sheet from resizing or panning when a soft keyboard appears.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            topLayout.setMinimumHeight(height);
            // Runs only after setContentView, because topLayout has a parent only once the content
            // is attached.
            setupBehavior(height);
        }

        // Binding comes last because bindData writes to views and the adapter that are null before
        // the lines above run.
        bindData();
    }

    public static class FoodViewHolder extends RecyclerView.ViewHolder {
        private TextView foodView;

        public FoodViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            foodView = itemView.findViewById(R.id.tvFood);
        }
    }

    public static class FoodAdapter extends RecyclerView.Adapter<FoodViewHolder> {
        private ArrayList<FoodListBean> foods;

        public FoodAdapter(ArrayList<FoodListBean> foods) {
            this.foods = foods;
        }

        @Override
        public FoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_item, parent, false);
            return new FoodViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FoodViewHolder holder, int position) {
            FoodListBean item = foods.get(position);
            // A null entry is skipped, leaving that row with whatever a recycled holder showed
            // before.
            if (item == null) {
                return;
            }
            String foodText = item.getName();
            // A non-blank feature adds a full-width bracketed suffix, so name Tea with feature Hot
            // gives Tea（Hot）.
            if (StringUtils.isNotBlank(item.getFoodFeature())) {
                foodText = foodText + "（" + item.getFoodFeature() + "）";
            }
            holder.foodView.setText(foodText);
        }

        @Override
        public int getItemCount() {
            return foods == null ? 0 : foods.size();
        }
    }
}
