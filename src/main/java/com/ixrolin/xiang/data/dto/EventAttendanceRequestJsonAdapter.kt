/*
 * Reads and writes EventAttendanceRequest, where status is required and is_public has a default in
 * the data class. fromJson records in a bit mask whether is_public was present. If it was, the
 * public constructor is called directly; otherwise a reflective constructor that fills in defaults
 * is looked up once, cached and given the mask. toJson always writes both keys, with is_public
 * written as JSON null when unset.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

@Suppress("RedundantExplicitType", "LocalVariableName")
class EventAttendanceRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventAttendanceRequest>() {

    /**
     * Holds the cached reflective constructor; Volatile makes a value stored by one thread visible
     * to others, and two threads racing here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EventAttendanceRequest>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "status",
            "is_public",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "status")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "is_public")

    override fun toString(): String = "GeneratedJsonAdapter(EventAttendanceRequest)"

    override fun fromJson(reader: JsonReader): EventAttendanceRequest {
        var status: String? = null
        var is_public: Boolean? = null
        // Bit 1 is cleared once "is_public" has been read, so its default need not apply.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("status", "status", reader)
                1 -> {
                    is_public = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // When is_public was read, mask0 becomes -1 and ~2, which is -3, equal to 2.inv(), so
        // every parameter was supplied. An absent key leaves mask0 at -1, and control falls
        // through to the reflective path.
        if (mask0 == 2.inv()) {
            return EventAttendanceRequest(
                status = status ?: throw JsonExceptions.missingProperty("status", "status", reader),
                is_public = is_public,
            )
        }
        // Otherwise use the synthetic constructor that fills in the default for the missing field.
        val localConstructor: Constructor<EventAttendanceRequest> =
            this.constructorRef ?: EventAttendanceRequest::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Passes mask0 and a null marker as the trailing arguments, and the set bit tells the
        // constructor which parameter to default. status is still checked first, so a missing
        // status fails in either branch.
        return localConstructor.newInstance(
            status ?: throw JsonExceptions.missingProperty("status", "status", reader),
            is_public,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: EventAttendanceRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("is_public")
        nullableBooleanAdapter.toJson(writer, value.is_public)
        writer.endObject()
    }
}
