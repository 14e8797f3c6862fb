/*
 * Pairs a string key with string extras and flattens both into a Parcel in a fixed order: the key,
 * the extras count, then each key followed by its value.
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.d_2

data class CacheKey(
    val key: String,
    val extras: Map<String, String>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)

        // The count precedes the pairs; an empty map writes 0 and nothing after it.
        dest.writeInt(extras.size)

        for ((k, v) in extras) {
            dest.writeString(k)
            dest.writeString(v)
        }
    }

    override fun toString(): String {
        return "Key(key=$key, extras=$extras)"
    }

    companion object {
        @Deprecated("Parcelable CREATOR field")
        @JvmField
        val CREATOR: Parcelable.Creator<*> = d_2(9)
    }
}
