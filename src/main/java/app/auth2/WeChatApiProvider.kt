package app.auth2

/** Access to the WeChat OpenSDK; the app's implementation is [WeChatAuthManager]. */
abstract class WeChatApiProvider {
    abstract fun isWeChatInstalled(): Boolean
}
