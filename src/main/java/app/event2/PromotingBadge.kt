/*
 * Holds a badge's text and its background, foreground and border colors, with equality, hashing
 * and text output over all four.
 */
package app.event2

import androidx.compose.ui.graphics.Color

/**
 * The constructor takes the three colors first and the text last, while equality, hashing and
 * toString start with the text. Named arguments keep the three same-typed colors from being
 * swapped unnoticed.
 */
class PromotingBadge(bg: Color, fg: Color, border: Color, text: String) {
    val text: String = text

    val bg: Color = bg

    val fg: Color = fg

    val border: Color = border

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PromotingBadge) {
            return false
        }
        if (text != other.text) {
            return false
        }
        if (bg != other.bg) {
            return false
        }
        if (fg != other.fg) {
            return false
        }
        if (border != other.border) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash folds in text, bg, fg and border in that order: each step multiplies the
        // running value by 31 before adding the next field's hash.
        var result = text.hashCode() * 31
        result = (result + bg.hashCode()) * 31
        result = (result + fg.hashCode()) * 31
        return border.hashCode() + result
    }

    override fun toString(): String {
        return "PromotingBadge(text=" + text + ", bg=" + bg + ", fg=" + fg + ", border=" + border + ")"
    }
}
