/*
 * Holds one category's id and name together with the list of product entries under it. Each entry
 * is a ProductListBean with plain fields that are read and written through getters and setters.
 * Nothing here validates, computes or copies values: each setter stores what it is given and each
 * getter hands it back, so an object reflects only what was last set. Unset numeric fields stay 0
 * and unset text or list fields stay null, which callers must handle.
 */
package com.peltenix.fire.produce.net.data;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class ProduceListData implements IHttpVO{

    /**
     * Defaults to 0 until setCategoryId is called, and nothing ties it to the productCategoryId of
     * the entries in productList.
     */
    private long categoryId;
    private String categoryName;
    /**
     * Null until set. The list reference is kept as given, so later changes made to that list are
     * visible through getProductList.
     */
    private List<ProductListBean> productList;

    /**
     * Returns a primitive long, so it never returns null; 0 means the id was never set or was set
     * to 0.
     */
    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returns the stored reference itself rather than a copy, and may return null, so callers that
     * iterate it should check for null first.
     */
    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Accepts null or an empty list without complaint, and no entry is checked or copied.
     */
    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * Static nested type, so entries can be created on their own without an enclosing
     * ProduceListData instance.
     */
    public static class ProductListBean implements IHttpVO {

        /**
         * Flag stored as a plain int; no method here restricts it to particular values.
         */
        private int areaLimitFlag;
        private String backRule;
        private int buyLimitFlag;
        /**
         * Kept as a long, while updateTimes is a String, so the two are not interchangeable and no
         * conversion between them exists here.
         */
        private long createDateTime;
        private String deliverMode;
        private long groupId;
        private String groupName;
        private String headPic;
        private String imFoods;
        /**
         * Neither lowerLimit nor upperLimit is checked against the other, so lowerLimit may exceed
         * upperLimit if both are set that way.
         */
        private int lowerLimit;
        private int makeDays;
        /**
         * Each min/max price pair is stored independently; nothing ensures minMarketPrice <=
         * maxMarketPrice or minSalePrice <= maxSalePrice.
         */
        private double maxMarketPrice;
        private double maxSalePrice;
        private String mediaName;
        private String merchantId;
        private double minMarketPrice;
        private double minSalePrice;
        private String mode;
        private String plate;
        private String preTitle;
        /**
         * Category id held as a long, the same type as ProduceListData.categoryId and
         * ProduceTabData.productCategoryId.
         */
        private long productCategoryId;
        /**
         * Held as a String, unlike the long category and group ids, so comparisons must use equals
         * rather than ==.
         */
        private String productId;
        private String promotionShortTitle;
        private String publishStatus;
        /**
         * An int, so values beyond Integer.MAX_VALUE cannot be held; it defaults to 0 when unset.
         */
        private int saleCount;
        private String seFoods;
        private String shortTitle;
        private String status;
        private String thumbnail;
        private String tips;
        private String title;
        private long updateDateTime;
        private String updateTimes;
        private int upperLimit;

        public int getAreaLimitFlag() {
            return areaLimitFlag;
        }

        public String getBackRule() {
            return backRule;
        }

        public int getBuyLimitFlag() {
            return buyLimitFlag;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getDeliverMode() {
            return deliverMode;
        }

        public long getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getImFoods() {
            return imFoods;
        }

        public int getLowerLimit() {
            return lowerLimit;
        }

        public int getMakeDays() {
            return makeDays;
        }

        /**
         * Returns 0.0 when the price was never set, which a caller cannot tell apart from a real
         * zero price.
         */
        public double getMaxMarketPrice() {
            return maxMarketPrice;
        }

        public double getMaxSalePrice() {
            return maxSalePrice;
        }

        public String getMediaName() {
            return mediaName;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public double getMinMarketPrice() {
            return minMarketPrice;
        }

        public double getMinSalePrice() {
            return minSalePrice;
        }

        public String getMode() {
            return mode;
        }

        public String getPlate() {
            return plate;
        }

        public String getPreTitle() {
            return preTitle;
        }

        public long getProductCategoryId() {
            return productCategoryId;
        }

        public String getProductId() {
            return productId;
        }

        public String getPromotionShortTitle() {
            return promotionShortTitle;
        }

        public String getPublishStatus() {
            return publishStatus;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public String getSeFoods() {
            return seFoods;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        /**
         * status and publishStatus are separate Strings, and nothing here keeps them consistent.
         */
        public String getStatus() {
            return status;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public long getUpdateDateTime() {
            return updateDateTime;
        }

        public String getUpdateTimes() {
            return updateTimes;
        }

        public int getUpperLimit() {
            return upperLimit;
        }

        /**
         * Setters do no validation: any int, including a negative one, is stored as given.
         */
        public void setAreaLimitFlag(int areaLimitFlag) {
            this.areaLimitFlag = areaLimitFlag;
        }

        public void setBackRule(String backRule) {
            this.backRule = backRule;
        }

        public void setBuyLimitFlag(int buyLimitFlag) {
            this.buyLimitFlag = buyLimitFlag;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setDeliverMode(String deliverMode) {
            this.deliverMode = deliverMode;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setImFoods(String imFoods) {
            this.imFoods = imFoods;
        }

        public void setLowerLimit(int lowerLimit) {
            this.lowerLimit = lowerLimit;
        }

        public void setMakeDays(int makeDays) {
            this.makeDays = makeDays;
        }

        /**
         * Doubles are stored exactly as passed, including NaN or negative values.
         */
        public void setMaxMarketPrice(double maxMarketPrice) {
            this.maxMarketPrice = maxMarketPrice;
        }

        public void setMaxSalePrice(double maxSalePrice) {
            this.maxSalePrice = maxSalePrice;
        }

        public void setMediaName(String mediaName) {
            this.mediaName = mediaName;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setMinMarketPrice(double minMarketPrice) {
            this.minMarketPrice = minMarketPrice;
        }

        public void setMinSalePrice(double minSalePrice) {
            this.minSalePrice = minSalePrice;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public void setPreTitle(String preTitle) {
            this.preTitle = preTitle;
        }

        public void setProductCategoryId(long productCategoryId) {
            this.productCategoryId = productCategoryId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setPromotionShortTitle(String promotionShortTitle) {
            this.promotionShortTitle = promotionShortTitle;
        }

        public void setPublishStatus(String publishStatus) {
            this.publishStatus = publishStatus;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public void setSeFoods(String seFoods) {
            this.seFoods = seFoods;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateDateTime(long updateDateTime) {
            this.updateDateTime = updateDateTime;
        }

        public void setUpdateTimes(String updateTimes) {
            this.updateTimes = updateTimes;
        }

        /**
         * Like every other setter, it overwrites the previous value and has no side effect.
         */
        public void setUpperLimit(int upperLimit) {
            this.upperLimit = upperLimit;
        }
    }
}
