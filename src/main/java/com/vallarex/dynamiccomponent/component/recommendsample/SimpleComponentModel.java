/*
 * Model for the simple recommendation component, whose payload type is Data (an id, title,
 * subtitle and picture URL). The constructors pass a type, a topic id, or an existing model
 * straight to the base class.
 */
package com.vallarex.dynamiccomponent.component.recommendsample;

import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;

import java.lang.reflect.Type;

/**
 * 简单作品推荐样式
 */
public class SimpleComponentModel extends BaseMallComponentModel<SimpleComponentModel.Data> {

    public SimpleComponentModel(int type) {
        super(type);
    }

    public SimpleComponentModel(String topicId) {
        super(topicId);
    }

    public SimpleComponentModel(BaseMallComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    protected Type getClassType() {
        return SimpleComponentModel.Data.class;
    }

    public static class Data extends BaseMallComponentModel.Data {

        private String simpleId;
        private String title;
        private String subTitle;
        private String picUrl;

        /**
         * simpleId is not set here and stays null until setSimpleId is called.
         */
        public Data(String title, String subTitle, String pic) {
            this.picUrl = pic;
            this.title = title;
            this.subTitle = subTitle;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getSimpleId() {
            return simpleId;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setSimpleId(String simpleId) {
            this.simpleId = simpleId;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
