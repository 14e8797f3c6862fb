/*
 * Failed is an OrderResult outcome that carries only a message and no code.
 */
package app.wechatpay

data class Failed(val message: String) : OrderResult()
