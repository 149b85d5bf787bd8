/*
 * A response holder with a show flag and a list of coupon entries. Each entry holds an action
 * value and a coupon template id. Both classes are plain beans tagged with IHttpVO.
 */
package com.peltenix.fire.work.news.data;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class NewsData implements IHttpVO {

    private boolean show;
    /**
     * Stays null until set, so readers must allow for a missing list as well as an empty one.
     */
    private List<CouponListBean> couponList;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * One coupon entry; its couponTemplateId is the same kind of id that ReceiverParam takes.
     */
    public static class CouponListBean implements IHttpVO {

        private String actionValue;
        private long couponTemplateId;

        public String getActionValue() {
            return actionValue;
        }

        public void setActionValue(String actionValue) {
            this.actionValue = actionValue;
        }

        public long getCouponTemplateId() {
            return couponTemplateId;
        }

        public void setCouponTemplateId(long couponTemplateId) {
            this.couponTemplateId = couponTemplateId;
        }
    }
}
