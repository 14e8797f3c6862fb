package widget

import androidx.compose.runtime.Composable
import androidx.glance.layout.RowScope
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

/** "HERO WORK" label shown in the hero work row. */
object HeroWorkLabel {
  /**
   * Declared on RowScope, so it can only be placed inside a Row.
   */
  @Composable
  fun RowScope.Content() {
    Text(
      text = "HERO WORK",
      style = TextStyle(fontWeight = FontWeight.Medium),
    )
  }
}
