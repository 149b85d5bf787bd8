package com.vallarex.order;

import com.google.gson.reflect.TypeToken;
import com.peltenix.util.DateUtils;
import com.peltenix.util.GsonHelper;
import com.vallarex.order.net.data.SkuData;

import java.util.List;

/**
 * Shows a SKU's sale attributes, given as a JSON list of key and value, as their values side by side.
 */
public class SaleAttrFormatter {

    @SuppressWarnings("unchecked")
    public static String format(String saleAttr) {
        if (saleAttr == null || !saleAttr.trim().startsWith("[")) {
            return saleAttr == null ? "" : saleAttr;
        }
        List<SkuData> attrs = (List<SkuData>) GsonHelper.fromJson(saleAttr, new TypeToken<List<SkuData>>() {
        }.getType());
        if (attrs == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (SkuData attr : attrs) {
            if (attr == null || attr.getValue() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(attr.getValue());
        }
        return text.toString();
    }

    public static String formatSkuAttr(String skuAttr) {
        return format(skuAttr);
    }

    /** A shooting time range on one day, such as 2026.12.20 10:00-12:00. */
    public static String formatTimeRange(long start, long end) {
        return DateUtils.format(start, "yyyy.MM.dd HH:mm") + "-" + DateUtils.format(end, "HH:mm");
    }
}
