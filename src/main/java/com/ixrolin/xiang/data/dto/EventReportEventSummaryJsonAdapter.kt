/*
 * Converts between the JSON for a report's event summary and EventReportEventSummary. fromJson
 * reads id, display_title and event_date in any order, skipping other keys. It clears a mask bit
 * for each optional key seen, then either calls the constructor directly or uses a cached
 * reflective Kotlin defaults constructor so that absent keys take their declared defaults. toJson
 * writes the three keys back.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for EventReportEventSummary with generated-style structure.
 * display_title and event_date have defaults and may be omitted or null.
 */
class EventReportEventSummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventReportEventSummary>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "display_title", "event_date")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * One nullable adapter is shared by display_title and event_date. The name argument only
     * labels errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "display_title")

    /**
     * Lazily cached defaults constructor. A race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EventReportEventSummary>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EventReportEventSummary)"

    override fun fromJson(reader: JsonReader): EventReportEventSummary? {
        reader.beginObject()
        var id: String? = null
        var displayTitle: String? = null
        var eventDate: String? = null
        // Bit 1 is display_title and bit 2 is event_date, matching their constructor parameter
        // positions. A set bit means "use the default".
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null id throws at once. A missing id is reported after the
                    // object ends.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    displayTitle = nullableStringAdapter.fromJson(reader)
                    // 0xFFFFFFFD clears bit 1 even when the value is an explicit null, so that
                    // null is passed as a real argument.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    eventDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()

        // -7 is -1 with bits 1 and 2 (2+4) cleared, meaning both optional keys were present, so
        // the plain constructor suffices.
        if (mask0 == -7) {
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            return EventReportEventSummary(
                id =
                    id,
                display_title =
                    displayTitle,
                event_date =
                    eventDate,
            )
        }

        // Example: only display_title present gives mask0 = -3. Bit 2 is still set, so event_date
        // takes its default null. Bit 0 stays set but id has no default, so it is ignored.
        val ctor =
            constructorRef
                ?: EventReportEventSummary::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }

        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        // The trailing null fills the marker parameter of the defaults constructor.
        return ctor.newInstance(
            id,
            displayTitle,
            eventDate,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: EventReportEventSummary?,
    ) {
        // Writing a null summary fails here unless the adapter is wrapped with nullSafe().
        val value_ =
            value
                ?: throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.",
                )

        // Null title or date values are written through the nullable adapter. Whether they appear
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("display_title")
        nullableStringAdapter.toJson(writer, value_.display_title)
        writer.name("event_date")
        nullableStringAdapter.toJson(writer, value_.event_date)
        writer.endObject()
    }
}
