/*
 * Holds a code, a state, an integer error code and error text; the text fields are nullable.
 */
package app.auth2

data class WeChatCallback(
    val code: String?,
    val state: String?,
    val errCode: Int,
    val errStr: String?
)
