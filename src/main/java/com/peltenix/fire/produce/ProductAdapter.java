/*
 * Binds each product of the given list to a row that shows its thumbnail, title and price. A tap
 * opens the product's detail page through the Flutter router. The adapter keeps the caller's list
 * itself, so changes to that list appear once the caller notifies the adapter.
 */
package com.peltenix.fire.produce;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.fire.R;
import com.peltenix.fire.produce.net.data.ProduceListData;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.util.FlutterRouter;
import com.vallarex.businessbase.util.PriceFormatter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The products of the chosen category: picture, title and lowest price; a tap opens the product.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {
    private final ArrayList<ProduceListData.ProductListBean> products;

    public ProductAdapter(ArrayList<ProduceListData.ProductListBean> products) {
        this.products = products;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        ProduceListData.ProductListBean product = products.get(position);
        ImageLoader.getInstance().loadThumbnail(product.getThumbnail(), holder.picture);
        holder.title.setText(product.getTitle());
        // Shows the product's minimum sale price, formatted by PriceFormatter, after the yuan
        // sign.
        holder.price.setText("¥" + PriceFormatter.formatPrice(product.getMinSalePrice()));
        holder.itemView.setOnClickListener(v -> {
            // When ClickUtils reports a fast click on this view, the tap is ignored and no page
            // opens.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            // The detail page receives the product id under the key data.
            params.put("data", product.getProductId());
            // The product is captured per bind, so a recycled row always opens the product it
            // currently shows.
            FlutterRouter.openPageWithParams(v.getContext(), "item/detail", params);
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Holds the three views of a row, found once, so that each bind only sets values.
     */
    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView title;
        final TextView price;

        ProductHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.imgProduct);
            title = itemView.findViewById(R.id.tvTitle);
            price = itemView.findViewById(R.id.tvMoney);
        }
    }
}
