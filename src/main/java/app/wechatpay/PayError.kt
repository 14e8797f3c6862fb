/*
 * Failure outcome of a payment: a machine-readable code, such as CREATE_ORDER_FAILED or
 * WECHAT_UNAVAILABLE, plus readable text.
 */
package app.wechatpay

data class Error(val code: String, val message: String) : PayResult()
