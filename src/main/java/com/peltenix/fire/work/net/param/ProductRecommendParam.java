/*
 * Public-field request parameters marked @Keep so code shrinking keeps them; unset fields read 0
 * or null.
 */
package com.peltenix.fire.work.net.param;

import androidx.annotation.Keep;

import com.peltenix.net.IHttpParam;

@Keep
public class ProductRecommendParam implements IHttpParam {

    public long categoryIdOne;
    public long categoryIdTwo;
    public  String cityCode;
    public int pageNum;
    public int pageSize;
}
