/*
 * Request body holding one suborder id, sent by the single-suborder video call in OrderApi.
 */
package com.vallarex.order.net.param;

import com.peltenix.net.IHttpParam;

public class SubOrderParam implements IHttpParam {

  public long suborderId;

  public SubOrderParam(long suborderId) {
    this.suborderId = suborderId;
  }
}
