/*
 * Shows a row of subcategory tabs, each drawn by a TabItemView with its name and, when the
 * category has children, an arrow. Tapping an arrow selects that tab, calls onHide, and after 180
 * ms opens a SubCategoryPopup at the anchor view listing the children; a choice made there returns
 * through onFilterPicked. Plain tab selections reach onTabPicked instead, and the fromUserClick
 * and fromRebuild flags decide which callback runs. setvAnchor has to be called before any arrow
 * tap, because showPopup uses the anchor without a check.
 */
package com.vallarex.dynamiccomponent.component.recommendsample.filterstyle;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtils;
import com.vallarex.dynamiccomponent.R;
import com.vallarex.dynamiccomponent.component.recommendsample.filterstyle.SampleTabComponentModel.Data;
import com.vallarex.dynamiccomponent.widget.SubCategoryPopup;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.List;

public class ShopSubTabLayout extends TabLayout implements TabLayout.d_2, View.OnClickListener {

    /**
     * View tag key under which each arrow stores its tab index, read back in onClick.
     */
    private static final int TAG_KEY = R.id.view_component_tag_key;
    private ViewCallback viewCallback;
    private SubCategoryPopup filterPopup;
    private List<Data> tabData;
    /**
     * Set by an arrow tap so the resulting onTabSelected calls onHide instead of onTabPicked;
     * cleared there or when the popup closes.
     */
    private boolean fromUserClick;
    private int selectedPosition;
    private int categoryFlag;
    private View anchorView;
    private TabItemView clickedItem;
    /**
     * True only while setTabs adds tabs, so the automatic first selection is reported with
     * fromRebuild set.
     */
    private boolean fromRebuild;

    public ShopSubTabLayout(Context context) {
        super(context);
        // 手动完成tab的选择点击检测
        addOnTabSelectedListener(this);
        setMinTabWidth();
    }

    public ShopSubTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(this);
        setMinTabWidth();
    }

    public ShopSubTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(this);
        setMinTabWidth();
    }

    public List<Data> getList() {
        return tabData;
    }

    @Override
    public void onTabReselected(Tab tab) {

    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)){
            return;
        }
        if (v.getParent() instanceof TabItemView){
            clickedItem = (TabItemView) v.getParent();
            // Set before select() so onTabSelected knows the selection came from an arrow. If the
            // tab is already selected, select() only reaches the empty onTabReselected, and the
            // flag stays true until the popup closes.
            fromUserClick = true;
            Object tag = v.getTag(TAG_KEY);
            if (tag instanceof Integer){
                int index = (int) tag;
                Tab tabAt = getTabAt(index);
                if (tabAt != null) tabAt.select();
                if (viewCallback != null) viewCallback.onHide();
                // The popup's category comes from the tag index, not from selectedPosition.
                postDelayed(() -> showPopup(tabData.get(index)), 180);
            }
        }
    }

    public void setViewCallback(ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public void setvAnchor(View anchorView) {
        this.anchorView = anchorView;
    }

    // 通过反射修改tab的最小宽度
    private void setMinTabWidth() {
        int width = DisplayUtils.dp2px(getContext(), 40);
        try {
            Field field = TabLayout.class.getDeclaredField("scrollableTabMinWidth");
            field.setAccessible(true);
            field.set(this, width);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void updateSelection(int selection) {
        for (int i = 0; i < tabData.size(); i++) {
            tabData.get(i).isSelected = selection == i;
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * categoryFlag is stored even when data is null or empty. In that case the view is only
     * hidden, and the previous tabs and tabData stay as they were.
     */
    public void setTabs(List<Data> data, int categoryFlag) {
        this.categoryFlag = categoryFlag;

        if (data == null || data.isEmpty()){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        tabData = data;
        // Old tabs are removed first, so the first addTab goes into an empty layout and TabLayout
        // selects it, firing onTabSelected while fromRebuild is true.
        removeAllTabs();

        int height = DisplayUtils.dp2px(getContext(), 26);
        fromRebuild = true;
        int index = 0;
        for (Data category : data) {
            Tab tab = newTab();
            TabItemView view = new TabItemView(getContext());
            view.arrowView.setOnClickListener(this);
            view.bind(category.getVideoCaseCategoryName(), category.getVideoCaseCategoryDtoList(), index);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            view.setLayoutParams(params);
            tab.setCustomView(view);
            index++;
            addTab(tab);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onTabSelected(Tab tab) {
        // Examples: an arrow tap only runs onHide. The first tab added by setTabs calls
        // onTabPicked(0, categoryFlag, true). A later plain tap on tab i calls onTabPicked(i,
        // categoryFlag, false).
        updateSelection(selectedPosition = tab.getPosition());
        if (viewCallback != null){
            if (fromUserClick){
                viewCallback.onHide();
            } else {
                viewCallback.onTabPicked(selectedPosition, categoryFlag, fromRebuild);
            }
        }
        fromUserClick = false;
        fromRebuild = false;
    }

    @Override
    public void onTabUnselected(Tab tab) {
        // The tab being left has the isSelected marks of its subcategories cleared.
        int index = tab.getPosition();
        clearSelection(tabData.get(index));
    }

    public interface ViewCallback {
        // Tab切换
        void onTabPicked(int index, int flag, boolean fromRebuild);

        void onHide();
        // 筛选菜单点击后
        void onFilterPicked(List<Long> subTags,
                            int tabIndex, int categoryFlag);
    }

    /**
     * One tab's custom view. It shows the name text, an arrow only when the category has children,
     * and otherwise a padding view in the arrow's place.
     */
    private static class TabItemView extends LinearLayout{

        private ImageView arrowView;
        private TextView nameView;
        private View paddingView;
        private List<Data> subCategories;

        public TabItemView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.component_sub_tab_layout, this, true);
            arrowView = inflate.findViewById(R.id.ivArrow);
            nameView = inflate.findViewById(R.id.tvName);
            paddingView = inflate.findViewById(R.id.vPadding);
            arrowView.setVisibility(GONE);
            paddingView.setVisibility(VISIBLE);
            setPadding(0, 0, DisplayUtils.dp2px(getContext(), 12), 0);
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            if (selected){
                nameView.setTypeface(null, Typeface.BOLD);
                nameView.setTextColor(0xFF232323);
            } else {
                nameView.setTextColor(0xFF999999);
                nameView.setTypeface(null, Typeface.NORMAL);
            }
        }

        public void bind(String name, List<Data> subCategories, int index) {
            this.subCategories = subCategories;
            arrowView.setTag(TAG_KEY, index);
            if (this.subCategories == null || this.subCategories.isEmpty()){
                arrowView.setVisibility(GONE);
                paddingView.setVisibility(VISIBLE);
            } else {
                arrowView.setVisibility(VISIBLE);
                paddingView.setVisibility(GONE);
            }
            nameView.setText(name);
        }

        /**
         * reset true shows the down arrow; false shows the up arrow used while the popup is open.
         */
        private void updateArrow(boolean reset){
            arrowView.setImageResource(reset?R.drawable.component_arrow_down
                    :R.drawable.component_arrow_up);
        }
    }

    private void showPopup(Data category) {

        // The popup and its listener are created once and reused. The listener reads
        // selectedPosition, categoryFlag and clickedItem when it fires, not when it was made.
        if (filterPopup == null) {
            filterPopup = new SubCategoryPopup(getContext());
            filterPopup.setSelectionListener(new SubCategoryPopup.SelectionListener() {
                @Override
                public void onSelected(List<Long> subTags) {
                    viewCallback.onFilterPicked(subTags, selectedPosition, categoryFlag);
                }

                @Override
                public void onDismiss() {
                    // Closing the popup turns the last tapped arrow back down, and clears
                    // fromUserClick in case the tapped tab was already selected.
                    clickedItem.updateArrow(true);
                    fromUserClick = false;
                }

                @Override
                public void onShow() {
                }
            });
        }

        // A tap while the popup is open still selects the tab but opens nothing new.
        if (filterPopup.isShowing()) return;

        clickedItem.updateArrow(false);
        int[] coord = new int[2];
        int[] thisCoord = new int[2];
        anchorView.getLocationInWindow(coord);
        getLocationInWindow(thisCoord);
        filterPopup.show(anchorView, category.getVideoCaseCategoryName(), category.getVideoCaseCategoryDtoList());
    }

    private void clearSelection(Data category) {
        if (category == null || category.getVideoCaseCategoryDtoList() == null
                || category.getVideoCaseCategoryDtoList().isEmpty()) return;

        for (int i = 0; i < category.getVideoCaseCategoryDtoList().size(); i++) {
            category.getVideoCaseCategoryDtoList().get(i).isSelected = false;
        }
    }

}
