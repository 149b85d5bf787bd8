package com.vallarex.order.net.data;

import com.peltenix.net.IHttpVO;

/**
 * One dish of an order's food list, with its special request.
 */
public class FoodListBean implements IHttpVO {
    private String id;
    private String name;
    private String foodFeature;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFoodFeature() {
        return foodFeature;
    }
}
