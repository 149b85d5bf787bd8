/*
 * Request body holding one order id, sent by the order video and order photo calls in OrderApi.
 */
package com.vallarex.order.net.param;

import com.peltenix.net.IHttpParam;

public class OrderParam implements IHttpParam {

  public long orderId;

  public OrderParam(long orderId) {
    this.orderId = orderId;
  }
}
