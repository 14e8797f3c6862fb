package app.person.ui

/**
 * 查询加载中的状态。
 */
data class Loading(
    val query: String,
) : ScreenModel()
