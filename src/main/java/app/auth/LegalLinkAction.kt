/*
 * Turns a link click into a UriHandler call. The clicked LinkAnnotation is ignored, so only the
 * linkType fixed at construction decides which of the two pages opens.
 */
package app.auth

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.LinkAnnotation

/**
 * 法律链接点击动作：0、2 打开服务条款，其余打开隐私政策。
 */
class LegalLinkAction(
    val uriHandler: UriHandler,
    val linkType: Int,
) {
    fun onClick(link: LinkAnnotation) {
        when (linkType) {
            0 -> uriHandler.openUri("https://app.example/terms")
            1 -> uriHandler.openUri("https://app.example/privacy")
            2 -> uriHandler.openUri("https://app.example/terms")
            else -> uriHandler.openUri("https://app.example/privacy")
        }
    }
}
