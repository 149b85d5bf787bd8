/*
 * Describes one ordered item as plain fields: product name, picture URL and SKU attribute text,
 * two highlight strings, the SKU count, the per-SKU and total sale prices, and a list of
 * FoodListBean entries. Nothing is derived between fields, so totalSalePrice is whatever was set,
 * not skuSalePrice times skuCount.
 */
package com.vallarex.order.confirm.net.data;

import com.peltenix.net.IHttpVO;
import com.vallarex.order.net.data.FoodListBean;

import java.util.List;

public class OrderFoodItemData implements IHttpVO {

    private String lights;
    private String productName;
    private String productPicUrl;
    private String productSkuAttr;
    private String resHighlight;
    /**
     * Primitive int, so a missing count reads as 0.
     */
    private int skuCount;
    private double skuSalePrice;
    private double totalSalePrice;
    /**
     * Same FoodListBean type as ConfirmOrderDetailData.foodList but under the name listFood; the
     * setter keeps the given reference.
     */
    private List<FoodListBean> listFood;

    public String getLights() {
        return lights;
    }

    public void setLights(String lights) {
        this.lights = lights;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public String getProductSkuAttr() {
        return productSkuAttr;
    }

    public void setProductSkuAttr(String productSkuAttr) {
        this.productSkuAttr = productSkuAttr;
    }

    public String getResHighlight() {
        return resHighlight;
    }

    public void setResHighlight(String resHighlight) {
        this.resHighlight = resHighlight;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public double getSkuSalePrice() {
        return skuSalePrice;
    }

    public void setSkuSalePrice(double skuSalePrice) {
        this.skuSalePrice = skuSalePrice;
    }

    public double getTotalSalePrice() {
        return totalSalePrice;
    }

    public void setTotalSalePrice(double totalSalePrice) {
        this.totalSalePrice = totalSalePrice;
    }

    public List<FoodListBean> getListFood() {
        return listFood;
    }

    public void setListFood(List<FoodListBean> listFood) {
        this.listFood = listFood;
    }

}
