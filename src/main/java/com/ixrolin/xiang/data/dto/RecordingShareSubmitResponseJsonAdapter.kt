/*
 * Converts RecordingShareSubmitResponse to and from JSON with Moshi, matching the snake_case keys
 * by their position in a fixed options list. fromJson reads each key through one of three shared
 * delegate adapters and rejects JSON nulls. While reading, it records in a bit mask which
 * defaulted properties were present. If all three defaulted properties appeared, it calls the
 * primary constructor; otherwise it calls Kotlin's synthetic default-argument constructor through
 * reflection, passing the mask so that absent properties take their declared defaults. toJson
 * writes every property in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as d_2
import java.lang.reflect.Constructor

public class RecordingShareSubmitResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RecordingShareSubmitResponse>() {
    /**
     * The index of each name here is what selectName returns and what the when branches in
     * fromJson switch on, so reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recording_id", "canonical_work_mbid", "storefront",
            "is_user_submitted", "mirrored_storefronts", "was_duplicate")

    /**
     * Shared by all three required string properties; the last argument only labels errors raised
     * while looking up the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "recording_id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "is_user_submitted")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "mirrored_storefronts")

    @Volatile
    private var constructorRef: Constructor<RecordingShareSubmitResponse>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(RecordingShareSubmitResponse)")
    }

    override fun fromJson(reader: JsonReader): RecordingShareSubmitResponse {
        var recordingId: String? = null
        var canonicalWorkMbid: String? = null
        var storefront: String? = null
        var isUserSubmitted: Boolean? = false
        var mirroredStorefronts: List<String>? = null
        var wasDuplicate: Boolean? = false
        // Bit n stands for constructor parameter n. It starts with every bit set, and reading a
        // property clears its bit, so a bit still set later means use the default; only bits 3, 4
        // and 5 are ever cleared here.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values, so extra server fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails here, separately from an
                    // absent field, which is caught after the loop.
                    recordingId = stringAdapter.fromJson(reader) ?: throw d_2.unexpectedNull("recording_id",
                            "recording_id", reader)
                }
                1 -> {
                    canonicalWorkMbid = stringAdapter.fromJson(reader) ?: throw d_2.unexpectedNull("canonical_work_mbid",
                            "canonical_work_mbid", reader)
                }
                2 -> {
                    storefront = stringAdapter.fromJson(reader) ?: throw d_2.unexpectedNull("storefront", "storefront",
                            reader)
                }
                3 -> {
                    isUserSubmitted = booleanAdapter.fromJson(reader) ?: throw d_2.unexpectedNull("is_user_submitted",
                            "is_user_submitted", reader)
                    // is_user_submitted is parameter 3, so this clears 0x8.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    mirroredStorefronts =
                            listOfStringAdapter.fromJson(reader) ?: throw d_2.unexpectedNull("mirrored_storefronts",
                            "mirrored_storefronts", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    wasDuplicate = booleanAdapter.fromJson(reader) ?: throw d_2.unexpectedNull("was_duplicate",
                            "was_duplicate", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc7 is -1 with 0x8, 0x10 and 0x20 cleared, meaning is_user_submitted,
        // mirrored_storefronts and was_duplicate were all read. JSON without was_duplicate leaves
        // 0xffffffe7 and takes the reflective path below.
        if (mask == 0xffffffc7.toInt()) {
            // Every defaulted property was present, so call the constructor directly
            return RecordingShareSubmitResponse(
                recording_id = recordingId ?: throw d_2.missingProperty("recording_id", "recording_id", reader),
                canonical_work_mbid = canonicalWorkMbid ?: throw d_2.missingProperty("canonical_work_mbid",
                        "canonical_work_mbid", reader),
                storefront = storefront ?: throw d_2.missingProperty("storefront", "storefront", reader),
                is_user_submitted = isUserSubmitted!!,
                mirrored_storefronts = mirroredStorefronts as List<String>,
                was_duplicate = wasDuplicate!!
            )
        }
        // Reflection fallback
        val localConstructor: Constructor<RecordingShareSubmitResponse> = this.constructorRef
            ?: RecordingShareSubmitResponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    d_2.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // Arguments follow declaration order, then the mask, then null for the marker parameter.
        // The unread booleans start as false and the list as null, but their mask bits are still
        // set, so the constructor substitutes true, an empty list and false instead.
        return localConstructor.newInstance(
            recordingId ?: throw d_2.missingProperty("recording_id", "recording_id", reader),
            canonicalWorkMbid ?: throw d_2.missingProperty("canonical_work_mbid", "canonical_work_mbid", reader),
            storefront ?: throw d_2.missingProperty("storefront", "storefront", reader),
            isUserSubmitted,
            mirroredStorefronts,
            wasDuplicate,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, response: RecordingShareSubmitResponse?) {
        // A null value is refused rather than written as JSON null; callers that need nulls wrap
        // the adapter with nullSafe().
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaults included, so the output always carries all six keys.
        writer.beginObject()
        writer.name("recording_id")
        stringAdapter.toJson(writer, response.recording_id)
        writer.name("canonical_work_mbid")
        stringAdapter.toJson(writer, response.canonical_work_mbid)
        writer.name("storefront")
        stringAdapter.toJson(writer, response.storefront)
        writer.name("is_user_submitted")
        booleanAdapter.toJson(writer, response.is_user_submitted)
        writer.name("mirrored_storefronts")
        listOfStringAdapter.toJson(writer, response.mirrored_storefronts)
        writer.name("was_duplicate")
        booleanAdapter.toJson(writer, response.was_duplicate)
        writer.endObject()
    }
}
