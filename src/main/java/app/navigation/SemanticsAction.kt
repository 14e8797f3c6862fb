/*
 * Packs several small lambdas that share one captured label into one Function1 class, chosen by
 * index. Indexes 0 to 3, 6, 7, 10 and any unlisted index pass a SemanticsPropertyReceiver and
 * label to t_2.d, with 10 also calling t_2.e with 5. Indexes 4 and 5 build String keys, and 8 and
 * 9 return Boolean results that compare a record against label. BadgedIcon remembers an index 0
 * instance as its semantics block.
 */
package app.navigation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.composer.ComposerRow
import app.workdetail.SupportUtils
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.RecentAlbumRecord
import com.ixrolin.xiang.data.dto.SearchHistoryRecord
import mg.l
import mg.s_2
import q2.t_2
import app.ui3.m

class SemanticsAction(
    val label: String,
    val index: Int,
) : Function1<Any, Any> {
    override fun invoke(param: Any): Any {
        when (index) {
            0 -> {
                param as SemanticsPropertyReceiver
                t_2.d(
                    param,
                    label,
                )
                return Unit
            }

            1 -> {
                param as SemanticsPropertyReceiver
                t_2.d(
                    param,
                    label,
                )
                return Unit
            }

            2 -> {
                param as SemanticsPropertyReceiver
                t_2.d(
                    param,
                    label,
                )
                return Unit
            }

            3 -> {
                param as SemanticsPropertyReceiver
                t_2.d(
                    param,
                    label,
                )
                return Unit
            }

            4 -> {
                param as EventDto
                // The returned String is whatever SupportUtils.concat3 builds from label, a colon
                // and eventId.
                return SupportUtils.concat3(
                    label,
                    ":",
                    param.eventId,
                )
            }

            // Example: label "top" and a ComposerRow with id 42 give "row-top-42"; the m.Z result
            // must be a ComposerRow or the cast throws.
            5 -> {
                param as List<*>
                return "row-" + label + "-" + (
                    m.Z(
                        param,
                    ) as ComposerRow
                ).id
            }

            6 -> {
                param as SemanticsPropertyReceiver
                t_2.d(
                    param,
                    label,
                )
                return Unit
            }

            7 -> {
                param as SemanticsPropertyReceiver
                t_2.d(
                    param,
                    label,
                )
                return Unit
            }

            // Returns true when the string form of l.d1 applied to appleMusicAlbumId differs from
            // label, and false when they match.
            8 -> {
                return l.d1(
                    (param as RecentAlbumRecord).appleMusicAlbumId,
                ).toString() != label
            }

            // True exactly when s_2.o0 returns false for the query, label and true arguments.
            9 -> {
                return !s_2.o0(
                    (param as SearchHistoryRecord).query,
                    label,
                    true,
                )
            }

            10 -> {
                param as SemanticsPropertyReceiver
                t_2.d(
                    param,
                    label,
                )
                t_2.e(
                    param,
                    5,
                )
                return Unit
            }

            else -> {
                param as SemanticsPropertyReceiver
                t_2.d(
                    param,
                    label,
                )
                return Unit
            }
        }
    }
}
