/*
 * Holds reusable composable lambdas for search screen content, each showing one string resource or
 * delegating to a shared search UI composable. The LazyItemScope ones can be passed as lazy list
 * item content, while the RowScope ones supply only label text, so any click handling belongs to
 * the caller.
 */
package app.person.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.search.ui.emptySuggestions as emptyState
import app.search.ui.headerText
import app.search.ui.noEventsForEntity as noEventsMessage
import com.ixrolin.xiang.cn.R

/**
 * Padded 24dp on all sides and tinted onSurfaceVariant so it reads as secondary text.
 */
val noResultsItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.search_no_results),
        modifier = Modifier.padding(24.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )
}

val clearHistoryButton: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.search_history_clear))
}

val retryButton: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.common_retry))
}

val findEventsHeaderItem: @Composable LazyItemScope.() -> Unit = {
    headerText(R.string.search_suggestions_find_events_header)
}

/**
 * Renders exactly the same header as findEventsHeaderItem.
 */
val findEventsHeaderAltItem: @Composable LazyItemScope.() -> Unit = {
    headerText(R.string.search_suggestions_find_events_header)
}

val suggestionsSectionItem: @Composable LazyItemScope.() -> Unit = {
    emptyState()
}

val historyItem: @Composable LazyItemScope.() -> Unit = {
    noEventsMessage()
}

/**
 * Gives the same output as historyItem, since both show the no-events message.
 */
val fallbackItem: @Composable LazyItemScope.() -> Unit = {
    noEventsMessage()
}
