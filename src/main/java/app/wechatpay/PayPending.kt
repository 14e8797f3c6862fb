/*
 * After WeChat reports ERR_OK, startWeChatPay puts the order's prepayId in orderId.
 */
package app.wechatpay

data class Pending(val orderId: String) : PayResult()
