/*
 * Rebuilds objects from a Parcel for one of many types, picking the branch by the integer given at
 * construction, so each type's CREATOR can be an instance of this single class with its own tag.
 * createFromParcel reads fields in the exact order the matching writer wrote them. newArray
 * returns a typed array for the same tag, so array reads get the right element type. Tags 0 to 28
 * each map to one type, and any other value falls through to an extended media description. Both
 * description branches pull a media URI out of the extras bundle before building the result.
 */
package android.support.v4.media

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.session.h_2
import androidx.fragment.app.b_2
import androidx.fragment.app.c_2
import androidx.fragment.app.j0_2
import androidx.fragment.app.o0_2
import androidx.fragment.app.s0
import androidx.versionedparcelable.ParcelImpl
import app.cache.CacheKey
import cn.asus.push.PushPayload
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.Month
import format.Format
import io.sentry.android.core.r0_2
import link.LinkEvent
import link.LinkRecord
import link.LinkState
import mediacompat.BundleLoader
import mediacompat.DescriptionFallbacks
import mediacompat.DescriptionReader
import mediacompat.ExtendedDescription
import mediacompat.SceneRecord
import playback.MediaCue
import playback.MediaFrame
import playback.MediaSource
import playback.MediaTrack
import remote.RemoteHolder
import remote.RemoteInterface
import remote.RemoteProxy
import remote.RemoteStub
import request.RequestRecord
import result.ActivityResult
import result.IntentSenderRequest
import tag.TagRecord

// Creator shared by several parcelable types; [a] selects the type.
class d_2(val a: Int) : Parcelable.Creator<Any?> {

    /**
     * Reads from the parcel's current position, and every branch consumes fields in a fixed order.
     * If the tag does not match the writer that produced the data, every later read is misaligned.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        when (a) {
            0 -> return MediaBrowserCompat.MediaItem(parcel)
            1 -> {
                // If the platform creator yields null, the whole read returns null rather than a
                // partial object.
                val desc = MediaDescription.CREATOR.createFromParcel(parcel)
                    ?: return null
                val mediaId = f_2.g(desc)
                val title = f_2.i(desc)
                val subtitle = f_2.h(desc)
                val description = f_2.c(desc)
                val bitmap = f_2.e(desc)
                val iconUri = f_2.f(desc)
                var extras: Bundle? = f_2.d(desc)?.let { h_2.X(it) }

                // A media URI can travel inside the extras under this key; when it is present it
                // is used in place of any URI on the description itself.
                var mediaUri: Uri? = extras?.getParcelable("android.support.v4.media.description.MEDIA_URI")
                if (mediaUri != null) {
                    // A bundle holding only the URI and the null-bundle marker (size 2) means
                    // there were no real extras, so extras becomes null. For example, {MEDIA_URI,
                    // NULL_BUNDLE_FLAG, "k"} has size 3, so only the two keys are removed and
                    // {"k"} is kept.
                    if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                        extras = null
                    } else {
                        // Strips the two bookkeeping keys so only caller-supplied extras remain.
                        extras.remove("android.support.v4.media.description.MEDIA_URI")
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }

                // g_2.a is consulted only when the extras supplied no URI.
                if (mediaUri == null) {
                    mediaUri = g_2.a(desc)
                }

                val compatDesc = MediaDescriptionCompat(mediaId, title, subtitle, description, bitmap, iconUri, extras, mediaUri)
                // Keeps the platform description on the compat object in field i.
                compatDesc.i = desc
                return compatDesc
            }
            2 -> return MediaMetadataCompat(parcel)
            3 -> {
                // The type int precedes the float rating; the writer must use the same order.
                val type = parcel.readInt()
                val rating = parcel.readFloat()
                return RatingCompat(type, rating)
            }
            4 -> return b_2(parcel)
            5 -> return c_2(parcel)
            6 -> {
                val entry = j0_2()
                entry.a = parcel.readString()
                entry.b = parcel.readInt()
                return entry
            }
            7 -> {
                val savedState = o0_2()
                // e, f and g get defaults first and are then overwritten by the reads below.
                savedState.e = null
                savedState.f = ArrayList()
                savedState.g = ArrayList()
                // The read order is a, b, c, d, e, f, g, h. Reordering these lines breaks
                // compatibility with the data the writer produces.
                savedState.a = parcel.createStringArrayList()
                savedState.b = parcel.createStringArrayList()
                savedState.c = parcel.createTypedArray(b_2.CREATOR)
                savedState.d = parcel.readInt()
                savedState.e = parcel.readString()
                savedState.f = parcel.createStringArrayList()
                savedState.g = parcel.createTypedArrayList(c_2.CREATOR)
                savedState.h = parcel.createTypedArrayList(j0_2.CREATOR)
                return savedState
            }
            8 -> return s0(parcel)
            9 -> {
                // The URL and every header key and value must be non-null; a null string throws
                // NullPointerException through !!.
                val url = parcel.readString()!!
                val neededCount = parcel.readInt()
                // The count doubles as the map's initial capacity. A count of 0 gives an empty
                // map, and a negative count makes LinkedHashMap throw IllegalArgumentException.
                // With duplicate keys the later value wins and the key keeps its first insertion
                // position.
                val headers = LinkedHashMap<String, String>(neededCount)
                for (i in 0 until neededCount) {
                    val key = parcel.readString()!!
                    val value = parcel.readString()!!
                    headers[key] = value
                }
                return CacheKey(url, headers)
            }
            10 -> {
                val record = RemoteHolder()
                // A null binder leaves service null.
                val binder = parcel.readStrongBinder()
                // Reading the stub's static field initialises that class.
                val stubState = RemoteStub.state
                record.service = binder?.let {
                    val descriptor = RemoteInterface.DESCRIPTOR
                    // If the binder lives in this process and its local interface is a
                    // RemoteInterface, that object is used directly. Otherwise a RemoteProxy
                    // wrapping the binder is created.
                    val interfaceV = it.queryLocalInterface(descriptor)
                    if (interfaceV != null && interfaceV is RemoteInterface) interfaceV
                    else RemoteProxy().apply { this.binder = it }
                }
                return record
            }
            11 -> {
                val event = PushPayload()
                // The type string is read before the bundle.
                event.type = parcel.readString()
                event.data = parcel.readBundle()
                return event
            }
            12 -> {
                // The parcelables are read in the order start, end, openAt, validator, but the
                // constructor takes validator before openAt.
                val start = parcel.readParcelable<Month?>(Month::class.java.classLoader)
                val end = parcel.readParcelable<Month?>(Month::class.java.classLoader)
                val openAt = parcel.readParcelable<Month?>(Month::class.java.classLoader)
                val validator = parcel.readParcelable<com.google.android.material.datepicker.d_2?>(
                    com.google.android.material.datepicker.d_2::class.java.classLoader
                )
                val firstDayOfWeek = parcel.readInt()
                return CalendarConstraints(start, end, validator, openAt, firstDayOfWeek)
            }
            13 -> {
                val time = parcel.readLong()
                return com.google.android.material.datepicker.d_2(time)
            }
            14 -> {
                val year = parcel.readInt()
                val month = parcel.readInt()
                // Year is read before month and both are passed to Month.create.
                return Month.create(year, month)
            }
            15 -> return ParcelImpl(parcel)
            16 -> {
                val resultCode = parcel.readInt()
                var data: Intent? = null
                // A nonzero int flag means an Intent follows. On 0, data stays null and nothing
                // more is read for it.
                if (parcel.readInt() != 0) {
                    data = Intent.CREATOR.createFromParcel(parcel)
                }
                return ActivityResult(data, resultCode)
            }
            17 -> {
                // The sender must be present, otherwise !! throws; the fill-in intent may be null.
                var intentSender = parcel.readParcelable<IntentSender?>(IntentSender::class.java.classLoader)!!
                val fillInIntent = parcel.readParcelable<Intent?>(Intent::class.java.classLoader)
                val flagsValues = parcel.readInt()
                val extraFlagsValues = parcel.readInt()
                return IntentSenderRequest(intentSender, fillInIntent, flagsValues, extraFlagsValues)
            }
            18 -> {
                // The constructor reads its own fields first, so code is the last int of this
                // record.
                val req = RequestRecord(parcel)
                req.code = parcel.readInt()
                return req
            }
            19 -> return MediaSource(parcel)
            20 -> return MediaTrack(parcel)
            21 -> return MediaFrame(parcel)
            22 -> return MediaCue(parcel)
            23 -> return Format(parcel)
            24 -> return LinkRecord(parcel)
            25 -> return LinkEvent(parcel)
            26 -> return LinkState(parcel)
            27 -> {
                // The id is read before the index, though the constructor takes the index first.
                val id = parcel.readString()!!
                val index = parcel.readInt()
                return TagRecord(index, id)
            }
            28 -> return SceneRecord(parcel)
            else -> {
                // Unlike tag 1, a null platform description throws here through !!.
                val desc = MediaDescription.CREATOR.createFromParcel(parcel)!!
                val mediaId = DescriptionReader.getMediaId(desc)
                val title = DescriptionReader.getTitle(desc)
                val subtitle = DescriptionReader.getSubtitle(desc)
                val description = DescriptionReader.getDescription(desc)
                val bitmap = DescriptionReader.getIconBitmap(desc)
                val iconUri = DescriptionReader.getIconUri(desc)
                val extras = DescriptionReader.getExtras(desc)
                // After BundleLoader.ensureLoader, calling isEmpty forces a lazily parcelled
                // Bundle to unparcel now. A BadParcelableException is logged and the extras are
                // dropped as null.
                val unparcelled = extras?.let {
                    BundleLoader.ensureLoader(it)
                    try {
                        it.isEmpty()
                        it
                    } catch (e: BadParcelableException) {
                        r0_2.c("MediaSessionCompat", "Could not unparcel the data.")
                        null
                    }
                }
                // The key removals below act on this copy rather than on the bundle returned by
                // getExtras.
                var wrapper: Bundle? = unparcelled?.let { Bundle(it) }
                var mediaUri: Uri? = wrapper?.getParcelable("android.support.v4.media.description.MEDIA_URI")

                if (mediaUri != null) {
                    // This applies the same size-2 rule as tag 1: a bundle with only the URI and
                    // the marker becomes null.
                    if (wrapper!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && wrapper.size() == 2) {
                        wrapper = null
                    } else {
                        wrapper.remove("android.support.v4.media.description.MEDIA_URI")
                        wrapper.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }

                // DescriptionFallbacks.uriFor is used only when the extras held no URI.
                if (mediaUri == null) {
                    mediaUri = DescriptionFallbacks.uriFor(desc)
                }

                val extDesc = ExtendedDescription(mediaId, title, subtitle, description, bitmap, iconUri, wrapper, mediaUri)
                extDesc.source = desc
                return extDesc
            }
        }
    }

    /**
     * Builds a null-filled array whose element class matches the branch createFromParcel uses for
     * the same tag. The unchecked cast keeps that specific runtime component type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (a) {
            0 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            1 -> arrayOfNulls<MediaDescriptionCompat>(size)
            2 -> arrayOfNulls<MediaMetadataCompat>(size)
            3 -> arrayOfNulls<RatingCompat>(size)
            4 -> arrayOfNulls<b_2>(size)
            5 -> arrayOfNulls<c_2>(size)
            6 -> arrayOfNulls<j0_2>(size)
            7 -> arrayOfNulls<o0_2>(size)
            8 -> arrayOfNulls<s0>(size)
            9 -> arrayOfNulls<CacheKey>(size)
            10 -> arrayOfNulls<RemoteHolder>(size)
            11 -> arrayOfNulls<PushPayload>(size)
            12 -> arrayOfNulls<CalendarConstraints>(size)
            13 -> arrayOfNulls<com.google.android.material.datepicker.d_2>(size)
            14 -> arrayOfNulls<Month>(size)
            15 -> arrayOfNulls<ParcelImpl>(size)
            16 -> arrayOfNulls<ActivityResult>(size)
            17 -> arrayOfNulls<IntentSenderRequest>(size)
            18 -> arrayOfNulls<RequestRecord>(size)
            19 -> arrayOfNulls<MediaSource>(size)
            20 -> arrayOfNulls<MediaTrack>(size)
            21 -> arrayOfNulls<MediaFrame>(size)
            22 -> arrayOfNulls<MediaCue>(size)
            23 -> arrayOfNulls<Format>(size)
            24 -> arrayOfNulls<LinkRecord>(size)
            25 -> arrayOfNulls<LinkEvent>(size)
            26 -> arrayOfNulls<LinkState>(size)
            27 -> arrayOfNulls<TagRecord>(size)
            28 -> arrayOfNulls<SceneRecord>(size)
            else -> arrayOfNulls<ExtendedDescription>(size)
        } as Array<Any?>
    }
}
