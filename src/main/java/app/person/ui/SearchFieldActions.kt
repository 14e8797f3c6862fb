package app.person.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

/** Puts the picked suggestion into the field, hides the keyboard and searches for it */
fun onSuggestionPicked(
    keyboardController: SoftwareKeyboardController?,
    viewModel: SearchViewModel,
    query: MutableState<String>,
): (String) -> Unit = { picked ->
    query.value = picked
    keyboardController?.hide()
    viewModel.submitSearch(picked)
}

/** Keyboard search action: hides the keyboard and searches for the current field text */
fun onSearchAction(
    keyboardController: SoftwareKeyboardController?,
    viewModel: SearchViewModel,
    query: MutableState<String>,
): KeyboardActionScope.() -> Unit = {
    keyboardController?.hide()
    viewModel.submitSearch(query.value)
}
