package r1

import androidx.compose.ui.graphics.Color as ComposeColor

/** Java-callable equals/toString of Compose's packed Color (its own statics have mangled names). */
object Color {
    @JvmStatic fun equalsImpl0(a: Long, b: Long): Boolean = ComposeColor(a.toULong()) == ComposeColor(b.toULong())

    @JvmStatic fun toStringImpl(value: Long): String = ComposeColor(value.toULong()).toString()
}
