/*
 * Holds one navigation pill's key, icon, label resource and click action, with value-style
 * equality, hashing and text output.
 */
package app.event2

import androidx.compose.ui.graphics.vector.ImageVector

class NavPill(onClick: () -> Unit, icon: ImageVector, key: String, labelRes: Int) {
    val key: String = key

    val icon: ImageVector = icon

    val labelRes: Int = labelRes

    val onClick: () -> Unit = onClick

    /**
     * onClick is compared with its own equals, so pills built with different function instances
     * are unequal even when key, icon and label match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NavPill) {
            return false
        }
        return key == other.key && icon == other.icon && labelRes == other.labelRes && onClick == other.onClick
    }

    override fun hashCode(): Int {
        var result = key.hashCode() * 31
        result = (icon.hashCode() + result) * 31
        result = (labelRes + result) * 31
        // The pill is always enabled.
        result = (result + true.hashCode()) * 31
        return onClick.hashCode() + result
    }

    override fun toString(): String {
        return "NavPill(key=" + key + ", icon=" + icon + ", labelRes=" + labelRes + ", enabled=true, onClick=" + onClick + ")"
    }
}
