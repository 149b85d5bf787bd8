/*
 * Int codes 1 through 6 for content kinds. The class holds no instance state, so only its
 * constants are used.
 */
package com.vallarex.service.bean;

import com.peltenix.net.IHttpVO;

public class FileTypeInfo implements IHttpVO {

    /**
     * 文本类型
     */
    public static final int TYPE_TXT = 1;

    /**
     * 搜索
     */
    public static final int TYPE_SEARCH = 2;

    /**
     * 修改
     */
    public static final int TYPE_EDIT = 3;

    /**
     * 图片
     */
    public static final int TYPE_IMAGE = 4;

    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 5;

    /**
     * 文件
     */
    public static final int TYPE_FILE = 6;

}
