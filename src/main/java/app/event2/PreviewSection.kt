/*
 * Holds one preview section's id, label, optional title, body and citation flag, compared and
 * hashed over all five values.
 */
package app.event2

class PreviewSection(id: String, label: String, title: String?, body: String, isCitation: Boolean) {
    val id: String = id

    val label: String = label

    val title: String? = title

    val body: String = body

    val isCitation: Boolean = isCitation

    /**
     * LazyItemContent kind 0 relies on this equality in indexOf, so sections whose five fields are
     * all equal resolve to the same position.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PreviewSection) {
            return false
        }
        return id == other.id && label == other.label && title == other.title && body == other.body && isCitation == other.isCitation
    }

    override fun hashCode(): Int {
        var result = (id.hashCode() * 31 + label.hashCode()) * 31
        // A null title adds 0 before the multiply.
        result = (result + (title?.hashCode() ?: 0)) * 31
        result = (result + body.hashCode()) * 31
        return isCitation.hashCode() + result
    }

    override fun toString(): String {
        return "PreviewSection(id=" + id + ", label=" + label + ", title=" + title + ", body=" + body + ", isCitation=" + isCitation + ")"
    }
}
