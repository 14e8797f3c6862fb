/*
 * One invoke serves many small callbacks: mode picks the branch, which casts the untyped argument
 * to the type it expects and returns a list key, a label, a negated number, a transition, a
 * serializer or Unit. A mode paired with the wrong argument type throws ClassCastException, and
 * every mode above 19 takes the last branch.
 */
package app.person.ui

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.common.KeyedItem
import app.event.ui.LabeledNameList
import com.ixrolin.xiang.data.dto.BlockListEntryDto
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.FavoritePerformerDto
import com.ixrolin.xiang.data.dto.LikerSummaryDto
import com.ixrolin.xiang.data.dto.RecentAlbumRecord
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/** List keys and small one-argument transforms, picked by [mode]. */
class SearchKeySelector(
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (mode) {
        0 -> "suggest_shimmer_${o as Int}"
        // Modes 1 and 2 give the same event different prefixes, so eventId 7 yields "code-up:7"
        // and "code-past:7", and keys built from one id never collide between the two.
        1 -> "code-up:${(o as EventDto).eventId}"
        2 -> "code-past:${(o as EventDto).eventId}"
        3 -> {
            (o as GraphicsLayerScope).d(1f)
            Unit
        }
        4 -> {
            val entry = o as LabeledNameList
            val names = entry.names
            val label = entry.label
            // A blank label leaves only the joined names; otherwise the label and a separator come
            // before them.
            if (label.isBlank()) names.joinToString("\u3001")
            else label + "\uff1a" + names.joinToString("\u3001")
        }
        // Modes 5 and 6 both negate, so 3 becomes -3.
        5 -> -(o as Int)
        6 -> -(o as Int)
        7 -> (o as KeyedItem).key
        8 -> {
            q2.t_2.e(o as SemanticsPropertyReceiver, 0)
            Unit
        }
        9 -> {
            q2.t_2.e(o as SemanticsPropertyReceiver, 0)
            Unit
        }
        10 -> (o as RecentAlbumRecord).appleMusicAlbumId
        11 -> "ev-in:${(o as EventDto).eventId}"
        12 -> "ev-other:${(o as EventDto).eventId}"
        13 -> "ev:${(o as EventDto).eventId}"
        14 -> "ev-other-flat:${(o as EventDto).eventId}"
        15 -> (o as BlockListEntryDto).userId
        16 -> (o as LikerSummaryDto).userId
        17 -> (o as FavoritePerformerDto).userId
        18 -> fadeIn() togetherWith fadeOut()
        19 -> {
            val kClass = o as KClass<*>
            var serializer: KSerializer<*>? = rf.e0_2.D(kClass)
            if (serializer == null) {
                // The second lookup runs only when the first found nothing and ch.z0_2.g accepts
                // the class; otherwise the result stays null.
                serializer = if (ch.z0_2.g(kClass)) yg.c_2(kClass) else null
            }
            serializer
        }
        else -> {
            val kClass = o as KClass<*>
            var serializer: KSerializer<*>? = rf.e0_2.D(kClass)
            if (serializer == null) {
                serializer = if (ch.z0_2.g(kClass)) yg.c_2(kClass) else null
            }
            // Unlike mode 19, a found serializer is passed through r0.c_2.x before it is returned,
            // and a missing one still comes back as null.
            if (serializer != null) r0.c_2.x(serializer) else null
        }
    }
}
