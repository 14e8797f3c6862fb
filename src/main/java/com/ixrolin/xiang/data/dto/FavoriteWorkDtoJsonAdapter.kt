/*
 * Converts between the favorite-work JSON object and FavoriteWorkDto, mapping wire keys such as
 * canonical_work_mbid, work_name_zh and created_at onto differently named properties such as
 * work_mbid, title_zh and favorited_at. fromJson walks the object once, matches keys by index
 * through options, collects the values in locals, and uses a bitmask to record whether composer_id
 * was seen. It then builds the DTO directly, or through the Kotlin default-arguments constructor
 * cached in constructorRef so that the class's own default fills composer_mbid. toJson writes the
 * same seven keys back in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class FavoriteWorkDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteWorkDto>() {
    /**
     * Key order fixes the indices that selectName returns, so these entries and the branches in
     * fromJson must move together; composer_id sits at index 5, and its constructor parameter is
     * also the sixth, which is why its mask bit is 0x20 (1 shl 5).
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "canonical_work_mbid",
            "work_name_zh",
            "work_name_en",
            "composer_name_zh",
            "composer_name_en",
            "composer_id",
            "created_at"
        )

    /**
     * Both adapters come from the same String lookup; the non-null rule for favorited_at is
     * enforced by the ?: throw at each use, not by the adapter itself.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "work_mbid")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "favorited_at")

    /**
     * Filled lazily the first time the default path runs; if two threads race, each may look up
     * the constructor and the later write is kept, and both lookups resolve the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FavoriteWorkDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FavoriteWorkDto)"

    override fun fromJson(reader: JsonReader): FavoriteWorkDto {
        // Starts with every bit set (0xFFFFFFFF); a set bit tells the synthetic constructor to use
        // that parameter's default, so only the bit of a parameter that was actually read gets
        // cleared.
        var mask = -1
        var canonicalWorkMbid: String? = null
        var workNameZh: String? = null
        var workNameEn: String? = null
        var composerNameZh: String? = null
        var composerNameEn: String? = null
        var composerId: String? = null
        var favoritedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped; a repeated key overwrites the earlier value,
            // so the last one wins.
            when (reader.selectName(options)) {
                // An explicit JSON null is accepted for these six fields and stored as null.
                0 -> canonicalWorkMbid = nullableStringAdapter.fromJson(reader)
                1 -> workNameZh = nullableStringAdapter.fromJson(reader)
                2 -> workNameEn = nullableStringAdapter.fromJson(reader)
                3 -> composerNameZh = nullableStringAdapter.fromJson(reader)
                4 -> composerNameEn = nullableStringAdapter.fromJson(reader)
                5 -> {
                    composerId = nullableStringAdapter.fromJson(reader)
                    // composer_id has a default value; clear its bit once it was read
                    mask = mask and 0x20.inv()
                }
                // created_at must be a non-null string: a JSON null fails here with
                // unexpectedNull, while a missing key is caught later as missingProperty.
                6 -> favoritedAt = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("favorited_at", "created_at", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: reading composer_id turns 0xFFFFFFFF into 0xFFFFFFDF, which equals 0x20.inv(),
        // so every value is known and the plain constructor is used; an explicit null composer_id
        // also clears the bit, so that null is kept instead of the default.
        if (mask == 0x20.inv()) {
            return FavoriteWorkDto(
                work_mbid = canonicalWorkMbid,
                title_zh = workNameZh,
                title_en = workNameEn,
                composer_name_zh = composerNameZh,
                composer_name_en = composerNameEn,
                composer_mbid = composerId,
                favorited_at = favoritedAt ?: throw JsonExceptions.missingProperty("favorited_at", "created_at", reader)
            )
        }
        // Missing composer_id: go through the default-arguments constructor so its default applies
        val localConstructor: Constructor<FavoriteWorkDto> =
            this.constructorRef
                ?: FavoriteWorkDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // In this branch the mask is still -1, so the synthetic constructor applies
        // composer_mbid's default, and the trailing null fills the DEFAULT_CONSTRUCTOR_MARKER
        // slot.
        return localConstructor.newInstance(
            canonicalWorkMbid,
            workNameZh,
            workNameEn,
            composerNameZh,
            composerNameEn,
            composerId,
            favoritedAt ?: throw JsonExceptions.missingProperty("favorited_at", "created_at", reader),
            mask,
            null
        )
    }

    /**
     * Writes all seven wire keys in options order, using the same names fromJson reads; a null DTO
     * throws, so callers that need null support must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: FavoriteWorkDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("canonical_work_mbid")
        nullableStringAdapter.toJson(writer, value_.work_mbid)
        writer.name("work_name_zh")
        nullableStringAdapter.toJson(writer, value_.title_zh)
        writer.name("work_name_en")
        nullableStringAdapter.toJson(writer, value_.title_en)
        writer.name("composer_name_zh")
        nullableStringAdapter.toJson(writer, value_.composer_name_zh)
        writer.name("composer_name_en")
        nullableStringAdapter.toJson(writer, value_.composer_name_en)
        writer.name("composer_id")
        nullableStringAdapter.toJson(writer, value_.composer_mbid)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.favorited_at)
        writer.endObject()
    }
}
