/*
 * Converts JSON objects to and from PerformerCatalogueAlbumDto by hand. It reads names in one pass
 * against a fixed option table and records in a bit mask which optional fields appeared. fromJson
 * calls the primary constructor when every field was present, and otherwise a reflective defaults
 * constructor that it caches in constructorRef for later calls. toJson writes all seven properties
 * in a fixed order. Both directions share the two string adapters taken from the Moshi instance at
 * construction.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonExceptions

import java.lang.reflect.Constructor

class PerformerCatalogueAlbumDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PerformerCatalogueAlbumDto>() {

    /**
     * Option indexes 0–6 follow this order and are the case labels in fromJson, so reordering
     * names here needs the same change in the when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "provider_album_id", "name", "release_date", "record_label", "album_type", "upc", "role",
    )

    /**
     * Non-null adapter used only for provider_album_id; the nullable adapter below serves the six
     * optional fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "provider_album_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<PerformerCatalogueAlbumDto>? = null

    override fun fromJson(reader: JsonReader): PerformerCatalogueAlbumDto {
        var providerAlbumId: String? = null
        var name: String? = null
        var releaseDate: String? = null
        var recordLabel: String? = null
        var albumType: String? = null
        var upc: String? = null
        var role: String? = null
        reader.beginObject()
        // All bits start set. Reading optional field k (1–6) clears bit k, so a bit still set
        // later tells the defaults constructor to use that parameter's default. provider_album_id
        // clears no bit because it has no default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    // An explicit JSON null here fails at once with unexpectedNull, while a
                    // missing key is only caught after the loop with missingProperty.
                    providerAlbumId = this.stringAdapter.fromJson(reader)
                        ?: throw JsonExceptions.unexpectedNull(
                            "provider_album_id",
                            "provider_album_id",
                            reader,
                        )
                }
                1 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    releaseDate = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    recordLabel = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    albumType = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    upc = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    role = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // -127 is -1 with bits 1 through 6 cleared, which means all six optional keys were present
        // and no defaults are needed.
        if (mask == -127) {
            return PerformerCatalogueAlbumDto(
                provider_album_id = providerAlbumId
                    ?: throw JsonExceptions.missingProperty(
                        "provider_album_id",
                        "provider_album_id",
                        reader,
                    ),
                name = name,
                release_date = releaseDate,
                record_label = recordLabel,
                album_type = albumType,
                upc = upc,
                role = role,
            )
        } else {
            // Example: {"provider_album_id":"a","name":"x"} leaves mask -3 with bits 2–6 still
            // set, so the last five parameters take their null defaults. The looked-up signature
            // is the seven Strings, then the int mask, then the marker parameter.
            val localConstructor: Constructor<PerformerCatalogueAlbumDto> =
                this.constructorRef ?: PerformerCatalogueAlbumDto::class.java.getDeclaredConstructor(
                    *arrayOf(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Integer.TYPE,
                        JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                ).also { this.constructorRef = it }
            // The mask and a null marker follow the seven values, in the same order as the
            // constructor lookup above.
            return localConstructor.newInstance(
                providerAlbumId
                    ?: throw JsonExceptions.missingProperty(
                        "provider_album_id",
                        "provider_album_id",
                        reader,
                    ),
                name,
                releaseDate,
                recordLabel,
                albumType,
                upc,
                role,
                mask,
                null,
            )
        }
    }

    /**
     * A null value is rejected rather than written; callers that need null output wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PerformerCatalogueAlbumDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written, including optional ones holding null, in the same order as the
        // options table; whether a null value is emitted depends on the writer's serializeNulls
        // setting.
        writer.name("provider_album_id")
        this.stringAdapter.toJson(writer, value.provider_album_id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("release_date")
        this.nullableStringAdapter.toJson(writer, value.release_date)
        writer.name("record_label")
        this.nullableStringAdapter.toJson(writer, value.record_label)
        writer.name("album_type")
        this.nullableStringAdapter.toJson(writer, value.album_type)
        writer.name("upc")
        this.nullableStringAdapter.toJson(writer, value.upc)
        writer.name("role")
        this.nullableStringAdapter.toJson(writer, value.role)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(PerformerCatalogueAlbumDto)")
    }
}
