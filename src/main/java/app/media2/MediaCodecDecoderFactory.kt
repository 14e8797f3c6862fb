/*
 * Bundles media and subtitle helpers in one class whose kind value only changes toString. The
 * companion creates named codecs, decodes hex, encodes text and flattens subtitle cues into parcel
 * bytes. Instance methods list codecs from MediaCodecList, build and start a codec from a config,
 * pick a subtitle decoder by MIME type, and parse a timed sample into a record.
 */
package app.media2

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Bundle
import android.os.Parcel
import android.os.Trace
import androidx.recyclerview.widget.RecyclerView
import java.io.ByteArrayOutputStream
import java.io.IOException
import pe.m
import r1.k0_2
import r1.t0_2
import x6.j_2
import x6.l
import y5.t_2

class MediaCodecDecoderFactory(
    private val kind: Int,
) : q9.f_2, t0_2, s5.i_2, r9.d_2, u5.s0, x2.v_2,
    j_2, t_2, z9.f_2 {

    companion object {
        @JvmStatic
        fun sharedFloatArray(): FloatArray {
            // Returns the cached array when one exists, otherwise creates and stores a 91-element
            // array, so later calls share that same instance.
            val cached = w.s_2.s
            if (cached != null) {
                return cached
            }
            val newArray = FloatArray(91)
            w.s_2.s = newArray
            return newArray
        }

        @JvmStatic
        fun isNotClassFile(file: rh.y_2): Boolean {
            return !file.b().endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(config: s5.h_2): MediaCodec {
            val name = config.a.a
            // Wraps codec creation in a trace section named after the codec, so it shows up in
            // system traces.
            Trace.beginSection("createCodec:$name")
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }

        @JvmStatic
        fun decodeHex(hex: String): rh.k_2 {
            // Each byte needs two characters, so an odd length is rejected; for example, a length
            // of 6 yields 3 bytes.
            if (hex.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $hex".toString())
            }
            // The first character's value is shifted left 4 bits and added to the second's, so
            // values 10 and 3 give 163, which is stored as the signed byte -93.
            val result = ByteArray(hex.length / 2) { i ->
                ((sh.b_2.a(hex[i * 2]) shl 4) + sh.b_2.a(hex[i * 2 + 1])).toByte()
            }
            return rh.k_2(result)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun serializeCues(cues: je.o0_2<*>, timeUs: Long): ByteArray {
            val cueBundles = ArrayList<Bundle>(cues.size)
            for (cue in cues as Iterable<i5.b_2>) {
                val cueBundle = cue.b()
                val bitmap = cue.d
                // Only cues with a bitmap get extra PNG bytes; PNG is lossless, so the quality
                // argument of 0 has no effect.
                if (bitmap != null) {
                    val baos = ByteArrayOutputStream()
                    j5.a_2.i(bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos))
                    cueBundle.putByteArray(i5.b_2.w, baos.toByteArray())
                }
                cueBundles.add(cueBundle)
            }
            val bundle = Bundle()
            bundle.putParcelableArrayList("c", cueBundles)
            bundle.putLong("d", timeUs)
            // The bundle holds the cue list under "c" and the time under "d"; the parcel is
            // recycled only after marshall has copied its bytes out.
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

        @JvmStatic
        fun textToBytes(text: String): rh.k_2 {
            val bytes = text.toByteArray(mg.a_2.a)
            // The source text is attached to the result alongside its encoded bytes.
            return rh.k_2(bytes).also { it.c = text }
        }
    }

    override fun a(): Int = MediaCodecList.getCodecCount()
    override fun b(format: g5.p_2): Int { return 1 .also { it } }
    override fun c() { }
    override fun d(format: g5.p_2): Boolean { return false }

    override fun e(timeUs: Long, layoutDirection: e3.k_2, density: e3.b_2): k0_2 {
        return r1.i0_2(k7.g_2.k(0L, timeUs))
    }

    override fun f(): Boolean { return true }
    override fun g() { }
    override fun h(positionUs: Long): Int { return 0 }
    override fun i(config: s5.h_2): s5.j_2 {
        // Kept nullable outside the try block so that either catch clause can release a codec that
        // was created but failed to configure or start.
        var codec: MediaCodec? = null
        try {
            codec = createCodec(config)
            Trace.beginSection("configureCodec")
            // Configures with flag 0 and must come before start, since MediaCodec requires that
            // order.
            codec.configure(config.b, config.d, config.e, 0)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            return m(codec)
        } catch (e: IOException) {
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun j() { }
    override fun k(format: g5.p_2): l {
        // Every format is refused, so callers cannot get a parser from this method.
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun l(handler: io.sentry.internal.debugmeta.c_2, buffer: m5.f_2, position: Int): Int {
        buffer.b = 4
        return -4
    }

    fun createDecoder(format: i9.o_2): z9.d_2 {
        val mimeType = format.f
        val channelCount = format.z
        // A CEA-608 format matches either MIME string and takes the same path; any MIME type not
        // listed throws IllegalArgumentException.
        return when (mimeType) {
            "application/dvbsubs" -> ba.a_2(format.h)
            "application/x-mp4-vtt" -> ga.b_2()
            "application/x-quicktime-tx3g" -> fa.a_2(format.h)
            "application/x-mp4-cea-608", "application/cea-608" ->
                aa.c_2(format.f,  channelCount)
            "application/cea-708" -> aa.g_2(channelCount)
            "application/x-subrip" -> da.a_2()
            "application/ttml+xml" -> ea.a_2()
            "text/vtt" -> ga.j_2()
            "text/x-ssa" -> ca.a_2(format.h)
            else -> {
                throw IllegalArgumentException(
                    "Attempted to create decoder for unsupported format"
                )
            }
        }
    }
    override fun p(sample: r9.f_2): r9.c_2 {
        val inputBuffer = sample.e
        val array = inputBuffer.array()
        val limit = inputBuffer.limit()
        // Reads the header fields in a fixed order from the sample's array, up to its limit; the
        // bytes from scratch.b up to that limit become the payload.
        val scratch = ja.f_2(limit, array)
        val id = scratch.s()
        val value = scratch.s()
        val timescale = scratch.m()
        scratch.g(4)
        // Scales by 1000 before dividing by the timescale: 90000 ticks at a timescale of 90000
        // gives 1000 ms, and a timescale of 0 makes the division throw.
        val presentationTimeMs = scratch.m() * 1000L / timescale
        val durationUs = scratch.m()
        val data = array.copyOfRange(scratch.b, limit)
        return r9.c_2(s9.a_2(id, value, presentationTimeMs, durationUs, data))
    }

    override fun toString(): String {
        // Only kind 1 has a custom name; every other kind falls back to the default Object text.
        return when (kind) {
            1 -> {
                "RectangleShape"
            }
            else -> super.toString()
        }
    }

    fun channelsForLayout(layout: Int): Int {
        // Layout 7 maps to 6 channels, and any other layout maps to 3.
        return when (layout) {
            7 -> {
                6
            }
            else -> {
                3
            }
        }
    }

    override fun b(): Boolean { return false }
    override fun a(mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        // Matches on the MIME type alone and ignores the capabilities.
        return "video/avc".equals(mimeType)
    }
    /**
     * The index must be between 0 and one less than getCodecCount, or MediaCodecList throws.
     */
    override fun a(index: Int): MediaCodecInfo { return MediaCodecList.getCodecInfoAt(index) }
    /**
     * Ignores the view and builds an instance with kind 2.
     */
    constructor(view: RecyclerView) : this(2)
}
