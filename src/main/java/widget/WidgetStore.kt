package widget

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray

/** What the widget shows: the app name ([SectionHeaderKt]) until a refresh finds an event or a work. */
sealed class LoadingState

/** No content yet: the widget shows the app name. */
object SectionHeaderKt : LoadingState()

/**
 * The widget's content, written by WidgetRefreshWorker and read by XiangWidget. It is kept in the
 * "xiang_widget" prefs, so a widget drawn in a later process shows what the worker stored.
 */
class WidgetStore(context: Context) {
    private val prefs = context.getSharedPreferences("xiang_widget", Context.MODE_PRIVATE)
    val state = MutableStateFlow(read())

    /** Shows [content] and keeps it for the next process. */
    fun save(content: LoadingState) {
        val fields = when (content) {
            is UpcomingEvent -> listOf("event", content.eventId, content.titleZh, content.titleEn, content.eventDate, content.venueName, content.imageUrl)
            is HeroWork -> listOf("work", content.workMbid, content.titleZh, content.composerName, content.imageUrl)
            SectionHeaderKt -> emptyList()
        }
        prefs.edit().putString(KEY, JSONArray(fields).toString()).commit()
        state.value = content
    }

    private fun read(): LoadingState {
        val a = JSONArray(prefs.getString(KEY, null) ?: "[]")
        fun s(i: Int) = if (a.isNull(i)) null else a.getString(i)
        return when (a.optString(0)) {
            "event" -> UpcomingEvent(a.getString(1), s(2), s(3), s(4), s(5), s(6))
            "work" -> HeroWork(a.getString(1), s(2), s(3), s(4))
            else -> SectionHeaderKt
        }
    }

    private companion object {
        const val KEY = "content"
    }
}
