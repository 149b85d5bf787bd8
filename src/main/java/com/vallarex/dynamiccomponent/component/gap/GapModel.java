/*
 * Typed model for the gap component, passing Data.class to the base model as its class type.
 */
package com.vallarex.dynamiccomponent.component.gap;

import com.peltenix.util.ColorUtil;
import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;

import java.lang.reflect.Type;

public class GapModel extends BaseMallComponentModel<GapModel.Data> {


    public GapModel(BaseMallComponentModel baseComponent) {
        super(baseComponent);
    }

    @Override
    protected Type getClassType() {
        return Data.class;
    }

    public static class Data extends BaseMallComponentModel.Data {
        /**
         * Defaults to this light grey when no colour is set; getColor parses the string with
         * ColorUtil on every call.
         */
        private String color = "#f4f4f4";
        /**
         * Pixel height; 0 means unset, which GapComponent replaces with 10dp.
         */
        private int height;

        public int getColor() {
            return ColorUtil.parseColor(color);
        }

        public int getHeight() {
            return height;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

}
