/*
 * Supplies three fixed composable contents through one callable class: a delete label, a cancel
 * label and a centered loading spinner. The mode passed to the constructor picks the content, and
 * the companion keeps one shared instance for each mode.
 */
package app.actions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixrolin.xiang.cn.R

/**
 * Implements Function3 so an instance fits a three-argument composable slot; all three arguments
 * are ignored.
 */
class CommentButtons(val mode: Int) : Function3<Any?, Any?, Any?, Any?> {
    @Composable
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Mode 0 and 1 draw text labels; every other value, including the 2 used by commentItem,
        // draws the spinner.
        when (mode) {
            0 -> {
                Text(
                    text = stringResource(R.string.social_comment_delete),
                    color = colorOnSurface
                )
            }

            1 -> {
                Text(
                    text = stringResource(R.string.common_cancel),
                    color = colorSecondary
                )
            }

            else -> {
                // Loading indicator shown as a list item
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // A 24dp indicator with a 2dp stroke, inside a full-width row padded 20dp
                    // vertically.
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        strokeWidth = 2.dp
                    )
                }
            }
        }
        return Unit
    }

    /**
     * Shared instances: deleteButton uses mode 0, cancelButton mode 1 and commentItem mode 2.
     */
    companion object {
        @JvmField
        val cancelButton: CommentButtons = CommentButtons(1)

        @JvmField
        val commentItem: CommentButtons = CommentButtons(2)

        @JvmField
        val deleteButton: CommentButtons = CommentButtons(0)
    }
}
