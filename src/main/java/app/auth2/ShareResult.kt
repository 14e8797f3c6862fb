package app.auth2

/** Outcome of handing a request to the WeChat SDK. */
enum class ShareResult { Sent, NotInstalled, NotAvailable }
