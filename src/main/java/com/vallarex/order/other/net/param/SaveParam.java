/*
 * Groups an order id with three lists of URL strings, for environment files, food files and shop
 * logos, into one IHttpParam object. The setters store the lists by reference, and any list left
 * unset stays null.
 */
package com.vallarex.order.other.net.param;

import com.peltenix.net.IHttpParam;

import java.util.List;

/**
 * @desc 保存参数
 */
public class SaveParam implements IHttpParam {

    private List<String> envFileUrlList;
    private List<String> foodFileUrlList;
    /**
     * A primitive long, so an unset order id reads as 0 rather than null.
     */
    private long orderId;
    private List<String> shopLogoUrlList;

    public List<String> getEnvFileUrlList() {
        return envFileUrlList;
    }

    public List<String> getFoodFileUrlList() {
        return foodFileUrlList;
    }

    public long getOrderId() {
        return orderId;
    }

    public List<String> getShopLogoUrlList() {
        return shopLogoUrlList;
    }

    public void setEnvFileUrlList(List<String> envFileUrlList) {
        this.envFileUrlList = envFileUrlList;
    }

    public void setFoodFileUrlList(List<String> foodFileUrlList) {
        this.foodFileUrlList = foodFileUrlList;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setShopLogoUrlList(List<String> shopLogoUrlList) {
        this.shopLogoUrlList = shopLogoUrlList;
    }
}
