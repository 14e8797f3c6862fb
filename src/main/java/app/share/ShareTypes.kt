package app.share

/** Where a WeChat share goes: a chat or the Moments timeline. */
enum class ShareChannel { Chat, Timeline }

/** Result of [WeChatShare.shareToWeChat]. */
enum class ShareStatus { Sent, NotInstalled, NotAvailable }
