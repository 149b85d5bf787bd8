/*
 * Reuses ProductAdapter's row binding but replaces the click on each row's take button. The new
 * click opens the Flutter item detail page with the product id and the current benefit id, both
 * sent as strings. The adapter keeps its own reference to the list passed to the superclass so it
 * can look up each position's product.
 */
package com.vallarex.product.adapter;

import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.util.FlutterRouter;
import com.vallarex.product.R;
import com.vallarex.product.net.data.ProductData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The case videos of a benefit's goods: rows as ProductAdapter shows them, whose "take" opens the
 * item with the benefit.
 */
public class CaseVideoAdapter extends ProductAdapter {
    private final ArrayList<ProductData> products;
    private long benefitId;

    public CaseVideoAdapter(ArrayList<ProductData> products) {
        super(products);
        this.products = products;
    }

    /**
     * Read when the button is clicked, not when the row is bound, so a later change applies to
     * rows already shown; if never set, it is sent as "0".
     */
    public void setBenefitId(long benefitId) {
        this.benefitId = benefitId;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ProductData product = products.get(position);
        // Set after the superclass binds, so it replaces any click listener that bind put on the
        // same view.
        holder.itemView.findViewById(R.id.tvTake).setOnClickListener(v -> {
            if (product == null || ClickUtils.isFastClick(v)) {
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("data", product.getProductId() + "");
            params.put("benefitId", benefitId + "");
            FlutterRouter.openPageWithParams(v.getContext(), "item/detail", params);
        });
    }
}
