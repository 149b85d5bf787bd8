/*
 * A flex row of icon items, one per ProductTabData entry, each showing a loaded icon and a name.
 * The public selectedPosition field links the parts: a click sets it, marks that child selected
 * and reports the item through the callback. setProducts rebuilds the children and reapplies and
 * reports the stored position. clearSelection sets it to -1, which suppresses the report on the
 * next rebuild. setSelectPosition marks the chosen item, stores the position and reports it.
 */
package com.peltenix.fire.work.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltenix.fire.R;
import com.peltenix.fire.work.net.data.ProductTabData;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.StringUtils;
import com.peltenix.util.DisplayUtil;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeIconView extends FlexboxLayout {
    private List<ProductTabData> products = new ArrayList<>();
    private ClickCallback clickCallback;
    /**
     * Starts at 0, so the first item is selected and reported on the first setProducts; -1 means
     * nothing is selected.
     */
    public int selectedPosition;

    public HomeIconView(Context context) {
        super(context);
    }

    public HomeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

     /**
      * Each item is one fifth of the given width. For example, on a 1080px screen at density 3,
      * 80dp is 240px, leaving 840px, so each item is 168px wide.
      */
     private void addIconItem(final int position, int width, final ProductTabData product) {
         View inflate = LayoutInflater.from(getContext()).inflate(R.layout.home_icon_container, this, false);
         FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width/5,
                 ViewGroup.LayoutParams.MATCH_PARENT);
         inflate.setLayoutParams(layoutParams);
         ImageView icon = inflate.findViewById(R.id.imgIcon);
         TextView name = inflate.findViewById(R.id.tvIcon);
         // The first item gets a local drawable before the loader call further down receives the
         // same ImageView.
         if (position==0 ) {
             icon.setImageResource(R.drawable.store_home_tj);
         }
         inflate.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The click reuses updateSelection and then reports with the position and product
                 // captured when the item was built.
                 selectedPosition = position;
                 updateSelection(selectedPosition);
                 if (clickCallback != null)
                     clickCallback.onItemClick(product,position);
             }
         });
         ImageLoader.getInstance().loadDefault(product.getVideoCaseCategoryIcon(), icon);
         name.setText(product.getVideoCaseCategoryName());
         addView(inflate);
     }

     public void setProducts(List<ProductTabData> products) {
        if (!StringUtils.isNotEmpty(products)){
            setVisibility(GONE);
            return;
        }
        this.products = products;
        setVisibility(VISIBLE);
        // Old children are removed so that child indexes match the new list indexes that
        // updateSelection and the callback use.
        removeAllViews();
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int width = screenWidth - DisplayUtil.dp2px(getContext(), 80);

        for (int i = 0 ; i< products.size(); i++) {
            ProductTabData product = products.get(i);
            addIconItem(i,width,product);
        }
        // The previous selectedPosition is applied again and reported. A position past the new
        // list's end falls back to the first item.
        if (selectedPosition >= products.size())
            selectedPosition = 0;
        updateSelection(selectedPosition);
        // With -1 the call above deselects every child, and this check skips the report, so a
        // cleared selection stays cleared after a rebuild.
        if (clickCallback != null && selectedPosition != -1)
            clickCallback.onItemClick(products.get(selectedPosition),selectedPosition);
    }

    /**
     * Changes only the views and the field; the callback is not called.
     */
    public void clearSelection() {
        for (int i= 0 ; i < getChildCount();i++) {
            View childAt = getChildAt(i);
             childAt.setSelected(false);
        }
        selectedPosition = -1;
    }
    /**
     * Changes only the selected state of the children; the parameter shadows the field, so neither
     * the field nor the callback is touched.
     */
    public void updateSelection(int selectedPosition) {
         for (int i= 0 ; i < getChildCount();i++) {
             View childAt = getChildAt(i);
             if (selectedPosition ==i)
                 childAt.setSelected(true);
             else
                 childAt.setSelected(false);
         }
     }

     public void setClickCallBack(ClickCallback callback) {
         this.clickCallback = callback;
     }

     public interface ClickCallback {
        void onItemClick(ProductTabData data,int position);
     }

    /**
     * The position must be -1 or a valid index into products, because the report below reads
     * products at that index.
     */
    public void setSelectPosition(int selectedPosition) {
        for (int i= 0 ; i < getChildCount();i++) {
            View childAt = getChildAt(i);
            if (selectedPosition == i)
                childAt.setSelected(true);
            else
                childAt.setSelected(false);
        }
        this.selectedPosition = selectedPosition;
        // The report is also skipped while products is empty, so the get call never runs on an
        // empty list.
        if (clickCallback != null && selectedPosition != -1 && StringUtils.isNotEmpty(products))
            clickCallback.onItemClick(products.get(this.selectedPosition),this.selectedPosition);
    }
}
