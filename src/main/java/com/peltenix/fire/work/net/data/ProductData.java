/*
 * A plain data holder for one product as exchanged through the HTTP layer, tagged with the IHttpVO
 * marker interface. Its fields are identifiers, display strings, price figures, counts and a
 * timestamp-like long, each reached through a plain getter and setter. No method checks or
 * converts a value; a setter stores what it is given, and a getter returns it unchanged. A field
 * that is never set keeps the Java default: 0 for numbers and null for strings. Callers must
 * therefore handle null text and treat 0 as an ordinary value.
 */
package com.peltenix.fire.work.net.data;

import com.peltenix.net.IHttpVO;

public class ProductData implements IHttpVO {

    /**
     * Both ids are longs, so they hold values beyond the int range without truncation.
     */
    private long productId;
    private long productCategoryId;
    private String title;
    private String shortTitle;
    private String tips;
    private String spData;
    private String plate;
    private String preTitle;
    private String promotionShortTitle;
    private String thumbnail;
    private String playUrl;
    private long updateTimes;
    /**
     * Prices are kept as double, so sums or comparisons of them are subject to binary
     * floating-point rounding. For example, 0.1 + 0.2 does not equal 0.3 exactly.
     */
    private double minMarketPrice;
    private double minSalePrice;
    private double maxMarketPrice;
    private double maxSalePrice;
    private double marketPrice;
    private double salePrice;
    /**
     * Plain int counters with no range check; negative values are stored as given.
     */
    private int imFoods;
    private int seFoods;
    private String deliverMode;
    private String makeDays;
    private String backRule;
    private String couponText;
    private long merchantId;
    private String headPic;
    private String mode;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(long productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getSpData() {
        return spData;
    }

    public void setSpData(String spData) {
        this.spData = spData;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public String getPromotionShortTitle() {
        return promotionShortTitle;
    }

    public void setPromotionShortTitle(String promotionShortTitle) {
        this.promotionShortTitle = promotionShortTitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public long getUpdateTimes() {
        return updateTimes;
    }

    public void setUpdateTimes(long updateTimes) {
        this.updateTimes = updateTimes;
    }

    public double getMinMarketPrice() {
        return minMarketPrice;
    }

    public void setMinMarketPrice(double minMarketPrice) {
        this.minMarketPrice = minMarketPrice;
    }

    public double getMinSalePrice() {
        return minSalePrice;
    }

    public void setMinSalePrice(double minSalePrice) {
        this.minSalePrice = minSalePrice;
    }

    public double getMaxMarketPrice() {
        return maxMarketPrice;
    }

    public void setMaxMarketPrice(double maxMarketPrice) {
        this.maxMarketPrice = maxMarketPrice;
    }

    public double getMaxSalePrice() {
        return maxSalePrice;
    }

    public void setMaxSalePrice(double maxSalePrice) {
        this.maxSalePrice = maxSalePrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public int getImFoods() {
        return imFoods;
    }

    public void setImFoods(int imFoods) {
        this.imFoods = imFoods;
    }

    public int getSeFoods() {
        return seFoods;
    }

    public void setSeFoods(int seFoods) {
        this.seFoods = seFoods;
    }

    public String getDeliverMode() {
        return deliverMode;
    }

    public void setDeliverMode(String deliverMode) {
        this.deliverMode = deliverMode;
    }

    public String getMakeDays() {
        return makeDays;
    }

    public void setMakeDays(String makeDays) {
        this.makeDays = makeDays;
    }

    public String getBackRule() {
        return backRule;
    }

    public void setBackRule(String backRule) {
        this.backRule = backRule;
    }

    public String getCouponText() {
        return couponText;
    }

    public void setCouponText(String couponText) {
        this.couponText = couponText;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
