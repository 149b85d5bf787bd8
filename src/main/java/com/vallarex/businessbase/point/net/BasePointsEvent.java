package com.vallarex.businessbase.point.net;

import com.peltenix.net.IHttpParam;

/**
 * 通用埋点请求参数
 */
public class BasePointsEvent implements IHttpParam {
}
