package app.person.ui

/**
 * 错误状态，附带错误消息。
 */
data class Error(
    val message: String,
) : ScreenModel()
