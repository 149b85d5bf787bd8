/*
 * Request parameters naming an order and optional suborder by id.
 */
package com.vallarex.service.net.param

import com.peltenix.net.IHttpParam

class MaterialParam : IHttpParam {
    var orderId: Long? = null
    var suborderId: Long? = null
}
