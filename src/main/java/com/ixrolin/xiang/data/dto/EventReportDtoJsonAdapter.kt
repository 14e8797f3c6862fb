/*
 * Converts between an event report's JSON object and EventReportDto. fromJson walks the object
 * once, storing each known key in a local and clearing a mask bit for each optional key it meets.
 * It then checks the six required strings and builds the DTO in one of two ways. If all five
 * optional keys were seen, it calls the constructor directly. Otherwise it calls the Kotlin
 * defaults constructor with the mask, so absent fields get their declared defaults. Nested event
 * and actor objects are delegated to their own adapters, and toJson writes all eleven keys in
 * declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for EventReportDto with generated-style structure.
 * Optional fields have defaults and may be omitted or null in API responses.
 */
class EventReportDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventReportDto>() {

    /**
     * The order of these names fixes the index selectName returns. The when branches and the mask
     * bit positions both rely on it: index n is constructor parameter n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "event_id",
            "user_id",
            "action_type",
            "action_data",
            "created_at",
            "resolved_at",
            "resolved_by",
            "status",
            "event",
            "actor",
        )

    /**
     * The trailing name only labels lookup errors, so this one non-null adapter serves all six
     * required string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Values typed Any come back as Moshi's generic forms: objects as maps, arrays as lists,
     * numbers as Double.
     */
    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter<Map<String, Any?>?>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "action_data",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resolved_at")
    private val nullableEventReportEventSummaryAdapter: JsonAdapter<EventReportEventSummary?> =
        moshi.adapter(EventReportEventSummary::class.java, emptySet(), "event")
    private val nullableEventReportActorSummaryAdapter: JsonAdapter<EventReportActorSummary?> =
        moshi.adapter(EventReportActorSummary::class.java, emptySet(), "actor")

    /**
     * Caches the reflective defaults constructor after its first use. Concurrent first calls may
     * each look it up, which is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<EventReportDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EventReportDto)"

    override fun fromJson(reader: JsonReader): EventReportDto? {
        reader.beginObject()
        var id: String? = null
        var eventId: String? = null
        var userId: String? = null
        var actionType: String? = null
        var actionData: Map<String, Any?>? = null
        var createdAt: String? = null
        var resolvedAt: String? = null
        var resolvedBy: String? = null
        var status: String? = null
        var event: EventReportEventSummary? = null
        var actor: EventReportActorSummary? = null
        // Bits 4, 6, 7, 9 and 10 track action_data, resolved_at, resolved_by, event and actor. A
        // set bit means "use the default".
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped. A repeated key keeps the last
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // The required fields throw unexpectedNull on an explicit JSON null. Absence
                    // is only detected after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    eventId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("event_id", "event_id", reader)
                }

                2 -> {
                    userId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("user_id", "user_id", reader)
                }

                3 -> {
                    actionType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("action_type", "action_type", reader)
                }

                4 -> {
                    actionData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    // 0xFFFFFFEF clears bit 4 (value 16). An explicit null still clears it, so
                    // null is passed as a real argument rather than as the default.
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    createdAt =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("created_at", "created_at", reader)
                }

                6 -> {
                    resolvedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    resolvedBy = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    status =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                }

                9 -> {
                    event = nullableEventReportEventSummaryAdapter.fromJson(reader)
                    // 0xFFFFFDFF and 0xFFFFFBFF clear bits 9 and 10 (512 and 1024) for the nested
                    // summaries.
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    actor = nullableEventReportActorSummaryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
            }
        }
        reader.endObject()

        // -1745 is -1 minus 16+64+128+512+1024=1744, meaning every optional key was present. The
        // plain constructor can then be used.
        if (mask0 == -1745) {
            // Each required field absent from the JSON is reported by its JSON name. The same
            // checks are repeated on the reflective path below.
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            if (eventId == null) {
                throw Util.missingProperty("event_id", "event_id", reader)
            }
            if (userId == null) {
                throw Util.missingProperty("user_id", "user_id", reader)
            }
            if (actionType == null) {
                throw Util.missingProperty("action_type", "action_type", reader)
            }
            if (createdAt == null) {
                throw Util.missingProperty("created_at", "created_at", reader)
            }
            if (status == null) {
                throw Util.missingProperty("status", "status", reader)
            }
            return EventReportDto(
                id =
                    id,
                event_id =
                    eventId,
                user_id =
                    userId,
                action_type =
                    actionType,
                action_data =
                    actionData,
                created_at =
                    createdAt,
                resolved_at =
                    resolvedAt,
                resolved_by =
                    resolvedBy,
                status =
                    status,
                event =
                    event,
                actor =
                    actor,
            )
        }

        // Example: if only resolved_by is missing, mask0 is -1-(16+64+512+1024) = -1617, bit 7
        // stays set, and resolved_by gets its default null. Bits 0-3, 5 and 8 also stay set but
        // are ignored, since those parameters have no defaults.
        val ctor =
            constructorRef
                ?: EventReportDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    EventReportEventSummary::class.java,
                    EventReportActorSummary::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }

        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (eventId == null) {
            throw Util.missingProperty("event_id", "event_id", reader)
        }
        if (userId == null) {
            throw Util.missingProperty("user_id", "user_id", reader)
        }
        if (actionType == null) {
            throw Util.missingProperty("action_type", "action_type", reader)
        }
        if (createdAt == null) {
            throw Util.missingProperty("created_at", "created_at", reader)
        }
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        // The final null fills the marker parameter that only distinguishes the defaults
        // constructor's signature.
        return ctor.newInstance(
            id,
            eventId,
            userId,
            actionType,
            actionData,
            createdAt,
            resolvedAt,
            resolvedBy,
            status,
            event,
            actor,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: EventReportDto?,
    ) {
        // A null DTO is rejected rather than written as JSON null. Callers needing that must wrap
        // this adapter with nullSafe().
        val value_ =
            value
                ?: throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.",
                )

        // Every key is always named. Whether a null optional field actually appears in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("event_id")
        stringAdapter.toJson(writer, value_.event_id)
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.user_id)
        writer.name("action_type")
        stringAdapter.toJson(writer, value_.action_type)
        writer.name("action_data")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.action_data)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.created_at)
        writer.name("resolved_at")
        nullableStringAdapter.toJson(writer, value_.resolved_at)
        writer.name("resolved_by")
        nullableStringAdapter.toJson(writer, value_.resolved_by)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("event")
        nullableEventReportEventSummaryAdapter.toJson(writer, value_.event)
        writer.name("actor")
        nullableEventReportActorSummaryAdapter.toJson(writer, value_.actor)
        writer.endObject()
    }
}
