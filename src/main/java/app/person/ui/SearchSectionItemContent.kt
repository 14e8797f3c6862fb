package app.person.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.favorites.ui.ViewMoreButton
import app.search.ui.historyHeader

/** Single-item list content picked by [mode]; modes 1 and 2 differ only in the button size. */
fun searchSectionItemContent(mode: Int, onClick: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    when (mode) {
        0 -> historyHeader(onClick)
        // Mode 1 uses the button's default size, and every mode other than 0 and 1 uses 52.dp.
        1 -> ViewMoreButton(onClick)
        else -> ViewMoreButton(onClick, 52.dp)
    }
}
