/*
 * Converts between the JSON for an event report's actor and EventReportActorSummary. fromJson
 * reads the keys in any order into locals and tracks in a bitmask whether username was seen. It
 * then builds the object through the primary constructor, or through a cached Kotlin defaults
 * constructor found by reflection when username was absent. toJson writes both keys back.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for EventReportActorSummary with generated-style structure.
 * The username field has a default and may be omitted or null in API responses.
 */
class EventReportActorSummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventReportActorSummary>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "username")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "username")

    /**
     * Holds the defaults constructor once it has been looked up. Two threads racing here just
     * repeat the lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<EventReportActorSummary>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EventReportActorSummary)"

    override fun fromJson(reader: JsonReader): EventReportActorSummary? {
        reader.beginObject()
        var actorId: String? = null
        var username: String? = null
        // Bit 1 stands for username, its constructor parameter index. A set bit tells the defaults
        // constructor to use that parameter's default, so starting at -1 means everything is
        // defaulted.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped with their values. A repeated key overwrites the
                    // earlier value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A present but null id fails here with unexpectedNull. An absent id is caught
                    // after the loop by missingProperty.
                    actorId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()

        // -3 is -1 with only bit 1 cleared, so username was present (even as an explicit null),
        // every argument is known, and no reflection is needed.
        if (mask == -3) {
            if (actorId == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            return EventReportActorSummary(id = actorId, username = username)
        }

        // Reached only when username was absent, so the mask is still -1 with bit 1 set, and the
        // constructor fills in username's default.
        val ctor =
            constructorRef
                ?: EventReportActorSummary::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }

        if (actorId == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        return ctor.newInstance(
            actorId,
            username,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: EventReportActorSummary?,
    ) {
        val value_ =
            value
                ?: throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.",
                )

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.endObject()
    }
}
