/*
 * The loaded state of a work's detail: its info, its program note and its recordings. Equality
 * compares all three fields, and the hash is (info·31 + note)·31 + recordings, so equal states
 * hash equal. A StateFlow holding a new but equal state does not emit it again.
 */
package app.work

import com.ixrolin.xiang.data.dto.WorkInfoResponse

class ReadyState(
    val info: WorkInfoResponse,
    val note: String,
    val recordings: List<Any>
) : TopBarAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadyState) return false

        if (info != other.info) return false
        if (note != other.note) return false
        if (recordings != other.recordings) return false

        return true
    }

    override fun hashCode(): Int {
        var result = info.hashCode()
        result = result * 31 + note.hashCode()
        result = result * 31 + recordings.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints as Ready(info=…, note=…, recordings=…), in the form a data class would use, under
        // the name Ready.
        val sb = StringBuilder("Ready(info=")
        sb.append(info)
        sb.append(", note=")
        sb.append(note)
        sb.append(", recordings=")
        sb.append(recordings)
        sb.append(")")
        return sb.toString()
    }
}
