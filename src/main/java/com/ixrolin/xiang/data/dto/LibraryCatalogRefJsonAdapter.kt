/*
 * Converts LibraryCatalogRef to and from JSON, using one string adapter for both keys. Because the
 * class declares no defaults, fromJson needs no mask and no reflection. It collects id and type in
 * any order and calls the constructor directly.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LibraryCatalogRefJsonAdapter(moshi: Moshi) : JsonAdapter<LibraryCatalogRef>() {
    private val options = JsonReader.Options.of("id", "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("LibraryCatalogRef").append(')') }

    override fun fromJson(reader: JsonReader): LibraryCatalogRef {
        var id: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Unknown keys are skipped, a JSON null for id or type throws at once, and a
                // repeated key keeps its last value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local variable null, which throws a
        // missing-property error naming that key.
        return LibraryCatalogRef(id = id ?: throw Util.missingProperty("id", "id", reader), type = type ?: throw Util.missingProperty("type", "type", reader))
    }

    override fun toJson(writer: JsonWriter, value_: LibraryCatalogRef?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id").also { stringAdapter.toJson(writer, value_.id) }
        writer.name("type").also { stringAdapter.toJson(writer, value_.type) }
        writer.endObject()
    }
}
