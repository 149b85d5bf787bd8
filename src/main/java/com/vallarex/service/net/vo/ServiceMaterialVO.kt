/*
 * A response object describing one service material item and a lookup that turns an order status
 * code into a Chinese display label. Each instance carries media links (video, product picture),
 * product and SKU details, the order and suborder ids as strings, and UI state (sort position and
 * a selection flag) that the client sets. The status codes are private to the companion, so
 * callers outside this class only see them through getStatusText. Note that orderId and suborderId
 * are strings here while the request parameters carry them as Long.
 */
package com.vallarex.service.net.vo

import com.peltenix.net.IHttpVO

class ServiceMaterialVO : IHttpVO {

    var videoUrl: String? = null
    var productPicUrl: String? = null
    /**
     * Defaults to -1 so an item whose status never arrives maps to an empty label in
     * getStatusText.
     */
    var status: Int = ORDER_STATUS_UNKNOWN

    var sortIndex: Int = 0 //排序
    var selected: Boolean = false //是否选中
    var productId: Long? = null
    var productPreTitle: String? = null
    var productName: String? = null
    var skuSaleAttr: String? = null
    var orderId: String? = null
    var suborderId: String? = null
    var skuId: Long? = null
    var makeDuration: Long? = null
    var bizUse: Int? = null
    var memberId: Long? = null
    var mainUserId: Long? = null

    companion object {
        private const val ORDER_STATUS_UNKNOWN = -1 //未知或默认status

        private const val ORDER_STATUS_CREATE = 1 //待支付
        private const val ORDER_STATUS_PAY_SUC = 2 //待预约
        private const val ORDER_STATUS_HUNTER_DISPATCH = 3 //待上门
        private const val ORDER_STATUS_CONFIRM = 4 //拍摄中
        private const val ORDER_STATUS_FINISH = 5 //待制作
        private const val ORDER_STATUS_EDITOR_DISPATCH = 6 //制作中
        private const val ORDER_STATUS_EDITOR_FINISH = 7 //制作完成，待用户确认
        private const val ORDER_STATUS_RE_CLIP = 8 //修改中
        //已完成
        private const val ORDER_STATUS_TRADE_SUC = 9 //交易完成
        private const val ORDER_STATUS_TRADE_CANCEL = 10 //交易取消
        private const val ORDER_STATUS_BRIEF_FINISH = 21 //待派单
        private const val ORDER_STATUS_NO_PAY = 12 //用户放弃支付
        /**
         * Unmatched codes, including the -1 default and 11, fall through the when and return an
         * empty string; codes 7 and 8 both read as completed, with the sub-state in parentheses.
         */
        fun getStatusText(status: Int): String {
            var statusCN = ""
            when (status) {
                ORDER_STATUS_CREATE -> statusCN = "待支付"
                ORDER_STATUS_PAY_SUC -> statusCN = "待预约"
                ORDER_STATUS_HUNTER_DISPATCH -> statusCN = "待上门"
                ORDER_STATUS_CONFIRM -> statusCN = "拍摄中"
                ORDER_STATUS_FINISH -> statusCN = "待制作"
                ORDER_STATUS_EDITOR_DISPATCH -> statusCN = "制作中"
                ORDER_STATUS_EDITOR_FINISH -> statusCN = "已完成(待确认中)"
                ORDER_STATUS_RE_CLIP -> statusCN = "已完成(修改中)"
                ORDER_STATUS_TRADE_SUC -> statusCN = "订单完成"
                ORDER_STATUS_TRADE_CANCEL -> statusCN = "订单取消"
                ORDER_STATUS_BRIEF_FINISH -> statusCN = "待派单"
                ORDER_STATUS_NO_PAY -> statusCN = "用户放弃支付"
            }
            return statusCN
        }
    }
}
