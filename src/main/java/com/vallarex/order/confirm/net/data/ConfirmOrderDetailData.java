/*
 * Carries the data for one product being ordered: title, sale price, count and delivery settings
 * at the top level, the chosen SKU as a nested SelectedSkuBean, and a list of FoodListBean entries
 * from the shared order package. Nested static classes model the sub-objects: SelectedSkuBean
 * holds the selected SKU with its own prices, timestamps and a list of SkuVideoInfoBean
 * icon/key/value entries, and HighLightsBean is an id/name pair. All members are plain fields with
 * accessors; nothing is computed or validated, and object fields and lists stay null until set.
 */
package com.vallarex.order.confirm.net.data;

import com.peltenix.net.IHttpVO;
import com.vallarex.order.net.data.FoodListBean;

import java.util.List;

public class ConfirmOrderDetailData implements IHttpVO {

    private String backRule;
    /**
     * Delivery mode is a bare int code with no constants defined here, and it reads 0 when never
     * set.
     */
    private int deliverMode;
    private String productId;
    /**
     * Both counts are primitive ints and read 0 when absent, so a missing value cannot be told
     * apart from zero.
     */
    private int imFoods;
    private int seFoods;
    private String shotDateTime;

    /**
     * Top-level sale price as a double; SelectedSkuBean carries its own salePrice, and nothing
     * here ties the two together.
     */
    private double salePrice;
    private int skuCount;

    private String title;
    /**
     * makeDays is a String, not a number, so any arithmetic on it needs parsing by the caller.
     */
    private String makeDays;

    /**
     * Held as a single String, separate from the HighLightsBean id/name type declared below.
     */
    private String resHighlight;
    private SelectedSkuBean selectedSku;
    private List<FoodListBean> foodList;

    /**
     * These accessors appear before the updateTimes field itself, which Java allows; the field is
     * declared just below them.
     */
    public int getUpdateTimes() {
        return updateTimes;
    }

    public void setUpdateTimes(int updateTimes) {
        this.updateTimes = updateTimes;
    }

    /**
     * Primitive int, 0 until set.
     */
    private int updateTimes;



    public String getBackRule() {
        return backRule;
    }

    public int getDeliverMode() {
        return deliverMode;
    }

    public void setDeliverMode(int deliverMode) {
        this.deliverMode = deliverMode;
    }

    public void setBackRule(String backRule) {
        this.backRule = backRule;
    }


    public String getResHighlight() {
        return resHighlight;
    }

    public void setResHighlight(String resHighlight) {
        this.resHighlight = resHighlight;
    }


    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public int getImFoods() {
        return imFoods;
    }

    public void setImFoods(int imFoods) {
        this.imFoods = imFoods;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSeFoods() {
        return seFoods;
    }

    public void setSeFoods(int seFoods) {
        this.seFoods = seFoods;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getMakeDays() {
        return makeDays;
    }

    public void setMakeDays(String makeDays) {
        this.makeDays = makeDays;
    }


    public SelectedSkuBean getSelectedSku() {
        return selectedSku;
    }

    public void setSelectedSku(SelectedSkuBean selectedSku) {
        this.selectedSku = selectedSku;
    }

    public String getShotDateTime() {
        return shotDateTime;
    }

    public void setShotDateTime(String shotDateTime) {
        this.shotDateTime = shotDateTime;
    }



    /**
     * Returns the stored list reference, so a caller that modifies it changes this object's
     * contents.
     */
    public List<FoodListBean> getFoodList() {
        return foodList;
    }

    public void setFoodList(List<FoodListBean> foodList) {
        this.foodList = foodList;
    }


    /**
     * Simple id/name pair, both strings, with no behaviour beyond its accessors.
     */
    public static class HighLightsBean implements IHttpVO{
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class SelectedSkuBean implements IHttpVO {

        /**
         * Creation and update times are raw long values; this class fixes neither their unit nor
         * their epoch.
         */
        private long createDateTime;
        private String headPic;
        /**
         * With the getter named isIsSelected, JavaBeans introspection sees a property called
         * isSelected rather than selected, which matters for any mapping done through accessors.
         */
        private boolean isSelected;
        /**
         * Market and sale prices are doubles with no currency or rounding attached.
         */
        private double marketPrice;
        private String name;
        private String plate;
        /**
         * Repeats the outer class's productId field; the two are stored separately and can differ.
         */
        private String productId;
        private String productSkuId;
        private String promotionPriceDesc;
        private double salePrice;
        private int sort;
        /**
         * spData and status are opaque strings here; nothing parses them.
         */
        private String spData;
        private String status;
        private String storylineId;
        private String thumbnail;
        private long updateDateTime;
        private String url;
        /**
         * Null until set, so callers must treat a missing list differently from an empty one.
         */
        private List<SkuVideoInfoBean> skuVideoInfo;

        public long getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlate() {
            return plate;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductSkuId() {
            return productSkuId;
        }

        public void setProductSkuId(String productSkuId) {
            this.productSkuId = productSkuId;
        }

        public String getPromotionPriceDesc() {
            return promotionPriceDesc;
        }

        public void setPromotionPriceDesc(String promotionPriceDesc) {
            this.promotionPriceDesc = promotionPriceDesc;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getSpData() {
            return spData;
        }

        public void setSpData(String spData) {
            this.spData = spData;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStorylineId() {
            return storylineId;
        }

        public void setStorylineId(String storylineId) {
            this.storylineId = storylineId;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public long getUpdateDateTime() {
            return updateDateTime;
        }

        public void setUpdateDateTime(long updateDateTime) {
            this.updateDateTime = updateDateTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<SkuVideoInfoBean> getSkuVideoInfo() {
            return skuVideoInfo;
        }

        public void setSkuVideoInfo(List<SkuVideoInfoBean> skuVideoInfo) {
            this.skuVideoInfo = skuVideoInfo;
        }

        /**
         * One entry of the SKU's video info: three strings named icon, key and value, stored
         * without interpretation.
         */
        public static class SkuVideoInfoBean implements IHttpVO {

            private String icon;
            private String key;
            private String value;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
