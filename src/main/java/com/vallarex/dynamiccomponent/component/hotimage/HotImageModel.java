/*
 * Holds the hot image payload: the image's own size and URL, plus a list of rectangles measured in
 * image pixels, each with a link. getClassType names Data as the payload type. initRatio stores
 * the scale from image width to on-screen width, and getHotActionByClick divides a tap point by
 * that scale and returns the first rectangle that contains it. Taps find nothing until initRatio
 * has set the scale.
 */
package com.vallarex.dynamiccomponent.component.hotimage;

import com.peltenix.net.IHttpVO;
import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 热点图
 */
public class HotImageModel extends BaseMallComponentModel<HotImageModel.Data> {

    public HotImageModel(BaseMallComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    protected Type getClassType() {
        return HotImageModel.Data.class;
    }

    public static class Data extends BaseMallComponentModel.Data {

        private HotImageModel.Data.ImageVO hotspotImg;
        private List<HotVO> hotspotList;
        /**
         * -1 means no scale yet; initRatio sets it only when the image size is nonzero and the
         * region list is non-empty.
         */
        private double ratioForContainer = -1;

        /**
         * Uses strict comparisons, so a point lying exactly on a rectangle's edge is not a hit.
         */
        private boolean containPoint(double x, double y, HotVO vo) {
            if (x > vo.getRectX() && x < (vo.getRectX() + vo.getRectWidth()) &&
                    y > vo.getRectY() && y < (vo.getRectY() + vo.getRectHeight())) {
                return true;
            }
            return false;
        }

        /**
         * 根据点击坐标，获取命中的区域数据
         */
        public HotVO getHotActionByClick(double x, double y) {
            // Also skips the loop when initRatio found no usable image or regions.
            if (ratioForContainer == -1) {
                return null;
            }
            // 返回点击的坐标对应在图片上的坐标
            x = x / ratioForContainer;
            y = y / ratioForContainer;

            // List order decides overlaps: the first rectangle containing the point wins.
            for (HotVO vo : hotspotList) {
                if (containPoint(x, y, vo)) {
                    return vo;
                }
            }

            return null;
        }

        public HotImageModel.Data.ImageVO getHotspotImg() {
            return hotspotImg;
        }

        public List<HotImageModel.Data.HotVO> getHotspotList() {
            return hotspotList;
        }

        /**
         * 计算容器与图片的实时缩放比例
         */
        public void initRatio(double swidth) {
            if (hotspotImg != null && hotspotImg.getWidth() != 0
                    && hotspotImg.getHeight() != 0 &&
                    (hotspotList != null && !hotspotList.isEmpty())) {
                // A single width-based factor serves both axes because the adapter scales the
                // view's height by the same factor.
                ratioForContainer = (double) swidth / hotspotImg.getWidth();
            }
        }

        public void setHotspotImg(HotImageModel.Data.ImageVO hotspotImg) {
            this.hotspotImg = hotspotImg;
        }

        public void setHotspotList(List<HotImageModel.Data.HotVO> hotspotList) {
            this.hotspotList = hotspotList;
        }

        /**
         * Image size in source pixels; a zero width or height makes the adapter show nothing.
         */
        public static final class ImageVO implements IHttpVO {

            private double width;
            private double height;
            private String url;

            public double getHeight() {
                return height;
            }

            public String getUrl() {
                return url;
            }

            public double getWidth() {
                return width;
            }

            public void setHeight(double height) {
                this.height = height;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWidth(double width) {
                this.width = width;
            }
        }

        /**
         * One tappable region: a rectangle in image pixels plus the link opened when it is hit.
         */
        public static final class HotVO implements IHttpVO {

            private String id;
            private double rectX;
            private double rectY;
            private double rectWidth;
            private double rectHeight;
            private int type;
            private String title;
            private String link;

            public String getId() {
                return id;
            }

            public String getLink() {
                return link;
            }

            public double getRectHeight() {
                return rectHeight;
            }

            public double getRectWidth() {
                return rectWidth;
            }

            public double getRectX() {
                return rectX;
            }

            public double getRectY() {
                return rectY;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setRectHeight(double rectHeight) {
                this.rectHeight = rectHeight;
            }

            public void setRectWidth(float rectWidth) {
                this.rectWidth = rectWidth;
            }

            public void setRectX(double rectX) {
                this.rectX = rectX;
            }

            public void setRectY(double rectY) {
                this.rectY = rectY;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
