/*
 * Cancelled payment; reason is "user_cancelled", or "timeout" when no callback arrives within five
 * minutes.
 */
package app.wechatpay

data class UserCancelled(val reason: String) : PayResult()
