package widget

import kotlinx.coroutines.flow.MutableStateFlow

/** What the widget shows: the app name ([SectionHeaderKt]) until a refresh finds an event or a work. */
sealed class LoadingState

/** No content yet: the widget shows the app name. */
object SectionHeaderKt : LoadingState()

/** The widget's content, written by WidgetRefreshWorker and read by XiangWidget. */
class WidgetStore {
    val state = MutableStateFlow<LoadingState>(SectionHeaderKt)
}
