/*
 * Supplies the label for an AnimatedContent follow button, choosing between two string resources
 * from the Boolean target state.
 */
package app.social

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrolin.xiang.cn.R

/** AnimatedContent 的内容：互相关注时显示互关，否则显示已关注。 */
internal val FollowLabelContent: @Composable AnimatedContentScope.(Boolean) -> Unit = { isMutualFollow ->
    Text(
        if (isMutualFollow) {
            // True selects the mutual-follow string, and false falls to the following string
            // below.
            stringResource(R.string.social_user_profile_mutual_follow)
        } else {
            stringResource(R.string.social_follow_list_following)
        }
    )
}
