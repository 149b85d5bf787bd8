/*
 * Public-field request parameters marked @Keep so code shrinking keeps them; unassigned fields
 * stay null or 0.
 */
package com.peltenix.fire.work.net.param;

import androidx.annotation.Keep;

import com.peltenix.net.IHttpParam;

@Keep
public class ProductParam implements IHttpParam {

    public  String cityCode;
    public  int pageNum;
    public  int pageSize;
    public  long parentId;
    public  long productCategoryId;
    public  int sortType;
    public String keyWord;
    public int recommendState;

}
