/*
 * Rebuilds parceled objects of many types through one creator, with the integer kind given at
 * construction picking the type. createFromParcel maps kinds 0 to 28 each to one type and any
 * other kind to a default type, and newArray repeats that mapping so arrays match the objects.
 * Most types read their own fields, while a few kinds read fields here in the order they were
 * written.
 */
package app.ui.util

import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import app.collections.toStringList
import app.common.ParcelableKaItem
import app.content.ParcelableL6Item
import app.defaults.ParcelableDefaultItem
import app.entries.ParcelableL7Item
import app.flags.ParcelableFlaggedItem
import app.lists.ParcelableL9Item
import app.lists.ParcelableL9ListItem
import app.models.ParcelableM6Item
import app.models.ParcelableM6ListItem
import app.nodes.ParcelableN6Item
import app.nodes.ParcelableN6ListItem
import app.records.ParcelableO6Eighth
import app.records.ParcelableO6Fifth
import app.records.ParcelableO6Fourth
import app.records.ParcelableO6Holder
import app.records.ParcelableO6Item
import app.records.ParcelableO6ListItem
import app.records.ParcelableO6Named
import app.records.ParcelableO6Seventh
import app.records.ParcelableO6Sixth
import app.records.ParcelableO6ThirdItem
import app.records.ParcelableO6Wrapper
import java.util.Objects

/**
 * Each instance serves one kind, used both for single objects and for arrays.
 */
class ParcelCreator(
    val kind: Int,
) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        // Unknown kinds, negatives included, are read as the default type rather than failing.
        return when (kind) {
            0 -> ParcelableF0Item(parcel)
            1 -> ParcelableO0Item(parcel)
            // Only the receiver is read; other fields keep their constructor defaults.
            2 -> ParcelableP0Item().apply {
                resultReceiver = ResultReceiver.CREATOR.createFromParcel(parcel)
            }
            // A null nested parcelable makes requireNonNull throw NullPointerException; chatTitle
            // is not in the stream and stays null.
            3 -> ParcelableQ0Item(
                parameters = Objects.requireNonNull(parcel.readParcelable<Parcelable>(null)),
                chatTitle = null
            )
            // Five ints are read in a fixed order, so a stream holding 10, 20, 30, 40, 50 yields
            // first 10, third 20, fourth 30, fifth 40 and second 50.
            4 -> ParcelableA1Item().apply {
                // The stream holds the second value last.
                this.first = parcel.readInt()
                this.third = parcel.readInt()
                this.fourth = parcel.readInt()
                this.fifth = parcel.readInt()
                this.second = parcel.readInt()
            }
            5 -> ParcelableE1Item(parcel)
            6 -> ParcelableD1Item(parcel)
            // The int is read before the float, matching the write order.
            7 -> ParcelableF1Item(parcel.readInt(), parcel.readFloat())
            8 -> ParcelableKaItem(parcel)
            9 -> ParcelableL6Item(parcel)
            10 -> ParcelableL7Item(parcel)
            11 -> ParcelableL9ListItem(parcel)
            12 -> ParcelableL9Item(parcel)
            13 -> ParcelableM6Item(parcel)
            14 -> ParcelableM6ListItem(parcel)
            15 -> ParcelableN6Item(parcel)
            16 -> ParcelableN6ListItem(parcel)
            17 -> ParcelableO6Item(parcel)
            18 -> ParcelableO6ListItem(parcel)
            19 -> ParcelableO6ThirdItem(parcel)
            20 -> ParcelableO6Fourth(parcel)
            21 -> ParcelableO6Fifth(parcel)
            22 -> ParcelableO6Sixth(parcel)
            23 -> ParcelableO6Holder(parcel)
            24 -> ParcelableO6Wrapper(parcel)
            25 -> ParcelableO6Seventh(parcel)
            // A null content or tags array hits !! and throws NullPointerException; kind may be
            // null.
            26 -> ParcelableO6Named(
                content = parcel.readString()!!,
                kind = parcel.readString(),
                tags = parcel.createStringArray()!!.toStringList()
            )
            27 -> ParcelableO6Eighth(parcel)
            // The flag byte is read after the constructor's own fields, so it sits last in the
            // stream; 0 gives false and any other byte, such as 1 or -1, gives true.
            28 -> ParcelableFlaggedItem(parcel).apply {
                flagged = when (parcel.readByte()) {
                    0.toByte() -> false
                    else -> true
                }
            }
            else -> ParcelableDefaultItem(parcel)
        }
    }

    /**
     * The unchecked cast succeeds since any JVM object array is an Object array, yet the array
     * keeps its element type, so storing another type in it throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            0 -> arrayOfNulls<ParcelableF0Item?>(size)
            1 -> arrayOfNulls<ParcelableO0Item?>(size)
            2 -> arrayOfNulls<ParcelableP0Item?>(size)
            3 -> arrayOfNulls<ParcelableQ0Item>(size)
            4 -> arrayOfNulls<ParcelableA1Item?>(size)
            5 -> arrayOfNulls<ParcelableE1Item?>(size)
            6 -> arrayOfNulls<ParcelableD1Item?>(size)
            7 -> arrayOfNulls<ParcelableF1Item?>(size)
            8 -> arrayOfNulls<ParcelableKaItem>(size)
            9 -> arrayOfNulls<ParcelableL6Item?>(size)
            10 -> arrayOfNulls<ParcelableL7Item?>(size)
            11 -> arrayOfNulls<ParcelableL9ListItem?>(size)
            12 -> arrayOfNulls<ParcelableL9Item?>(size)
            13 -> arrayOfNulls<ParcelableM6Item?>(size)
            14 -> arrayOfNulls<ParcelableM6ListItem?>(size)
            15 -> arrayOfNulls<ParcelableN6Item?>(size)
            16 -> arrayOfNulls<ParcelableN6ListItem?>(size)
            17 -> arrayOfNulls<ParcelableO6Item?>(size)
            18 -> arrayOfNulls<ParcelableO6ListItem?>(size)
            19 -> arrayOfNulls<ParcelableO6ThirdItem?>(size)
            20 -> arrayOfNulls<ParcelableO6Fourth?>(size)
            21 -> arrayOfNulls<ParcelableO6Fifth?>(size)
            22 -> arrayOfNulls<ParcelableO6Sixth?>(size)
            23 -> arrayOfNulls<ParcelableO6Holder?>(size)
            24 -> arrayOfNulls<ParcelableO6Wrapper?>(size)
            25 -> arrayOfNulls<ParcelableO6Seventh?>(size)
            26 -> arrayOfNulls<ParcelableO6Named?>(size)
            27 -> arrayOfNulls<ParcelableO6Eighth?>(size)
            28 -> arrayOfNulls<ParcelableFlaggedItem?>(size)
            else -> arrayOfNulls<ParcelableDefaultItem?>(size)
        } as Array<Any?>
    }
}
