package app.person.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.search.ui.loadingPlaceholder

/** Renders a loading placeholder row for each item */
val SearchItemsRenderer: @Composable LazyItemScope.(index: Int) -> Unit = {
    loadingPlaceholder()
}
