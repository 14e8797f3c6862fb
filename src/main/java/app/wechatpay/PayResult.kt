package app.wechatpay

/** Outcome of [WeChatPayManager.startWeChatPay]: [Pending], [UserCancelled] or [Error]. */
sealed class PayResult

/** Outcome of creating an order. */
sealed class OrderResult
