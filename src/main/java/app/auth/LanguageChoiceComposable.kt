package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

/**
 * Button labels for a [LanguageChoice]: [active] goes inside a filled button,
 * [unselected] inside an outlined one.
 */
class LanguageChoiceComposable(
    private val choice: LanguageChoice,
) {

    /**
     * Both labels render the same centered text; only the surrounding button tells selected from
     * unselected.
     */
    val active: @Composable RowScope.() -> Unit = {
        Text(
            choice.label,
            textAlign = TextAlign.Center,
        )
    }

    val unselected: @Composable RowScope.() -> Unit = {
        Text(
            choice.label,
            textAlign = TextAlign.Center,
        )
    }
}
