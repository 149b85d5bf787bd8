package com.vallarex.order.net.data;

import com.peltenix.net.IHttpVO;

/**
 * Part of a video order the app carries but does not read.
 */
public class PhotographerMemberInfoDtoBean implements IHttpVO {
}
