/*
 * Reads and writes ComposerProfileDto as a JSON object with Moshi, using one child adapter per
 * field type looked up once when the adapter is built. fromJson matches each key against a fixed
 * Options table, keeps values in locals, and records which defaulted parameters were seen in an
 * int bitmask. When every defaulted key was present, it calls the constructor directly. Otherwise
 * it finds and caches the Kotlin defaults constructor and passes the mask, so absent fields take
 * their declared defaults. toJson writes all 24 keys in table order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

/**
 * The only mutable state is the cached constructor; every other member is fixed at construction.
 */
class ComposerProfileDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ComposerProfileDto>() {
    /**
     * A name's position here is the index selectName returns and the when branch that handles it.
     * For indices 2 to 23 it is also the mask bit that gets cleared, so inserting or reordering a
     * name shifts all three and breaks the mask check.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mbid",
        "name",
        "name_zh_display",
        "name_zh_long",
        "name_en",
        "name_en_display",
        "disambiguation",
        "begin_date",
        "begin_date_precision",
        "end_date",
        "end_date_precision",
        "ended",
        "country_code",
        "country_name_zh",
        "country_name_en",
        "area_name",
        "bio",
        "bio_en",
        "bio_updated_at",
        "profile_image_url",
        "has_curated_lenses",
        "available_lenses",
        "related_artists",
        "related_artists_total"
    )

    /**
     * One adapter is fetched per type and serves every field of that type; the last argument is
     * just the first field that uses it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mbid")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name_zh_display")
    /**
     * Primitive class tokens match the boolean and int parameters of the constructor for ended,
     * has_curated_lenses and related_artists_total.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "ended")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "available_lenses")
    private val listOfRelatedArtistChipDtoAdapter: JsonAdapter<List<RelatedArtistChipDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, RelatedArtistChipDto::class.java), emptySet(), "related_artists")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "related_artists_total")

    @Volatile
    private var constructorRef: Constructor<ComposerProfileDto>? = null

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("ComposerProfileDto").append(')') }

    /**
     * Reads one object in a single pass. Keys may come in any order, and a repeated key overwrites
     * the earlier value because each branch just reassigns its local.
     */
    override fun fromJson(reader: JsonReader): ComposerProfileDto {
        // Fields start as nullable locals so that a missing required key can be detected after the
        // loop.
        var mbid: String? = null
        var name: String? = null
        var nameZhDisplay: String? = null
        var nameZhLong: String? = null
        var nameEn: String? = null
        var nameEnDisplay: String? = null
        var disambiguation: String? = null
        var beginDate: String? = null
        var beginDatePrecision: String? = null
        var endDate: String? = null
        var endDatePrecision: String? = null
        // Starts as false, but the direct path uses this only after the key was read. On the
        // reflective path an unread key leaves its mask bit set, so the constructor applies its
        // own default instead.
        var ended: Boolean? = false
        var countryCode: String? = null
        var countryNameZh: String? = null
        var countryNameEn: String? = null
        var areaName: String? = null
        var bio: String? = null
        var bioEn: String? = null
        var bioUpdatedAt: String? = null
        var profileImageUrl: String? = null
        var hasCuratedLenses: Boolean? = false
        // The lists start null. The casts in the direct path hold because that path runs only
        // after both lists were read and null-checked.
        var availableLenses: List<String>? = null
        var relatedArtists: List<RelatedArtistChipDto>? = null
        var relatedArtistsTotal: Int? = 0
        // A cleared bit marks a parameter that was read; set bits fall back to their defaults.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a key not in the table, so the name and its whole
                    // value, nested or not, are dropped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mbid = stringAdapter.fromJson(reader)
                    // mbid and name reject an explicit JSON null at once. They have no mask bit
                    // because they have no default, and their absence is reported only after the
                    // object ends.
                    if (mbid == null) throw JsonExceptions.unexpectedNull("mbid", "mbid", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw JsonExceptions.unexpectedNull("name", "name", reader)
                }
                // Each defaulted field clears bit 2^index. For example, name_zh_display is index
                // 2, so mask and 4.inv() turns bit 2 off. An explicit null here is stored and
                // still counts as present.
                2 -> { nameZhDisplay = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { nameZhLong = nullableStringAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { nameEn = nullableStringAdapter.fromJson(reader); mask = mask and 16.inv() }
                5 -> { nameEnDisplay = nullableStringAdapter.fromJson(reader); mask = mask and 32.inv() }
                6 -> { disambiguation = nullableStringAdapter.fromJson(reader); mask = mask and 64.inv() }
                7 -> { beginDate = nullableStringAdapter.fromJson(reader); mask = mask and 128.inv() }
                8 -> { beginDatePrecision = nullableStringAdapter.fromJson(reader); mask = mask and 256.inv() }
                9 -> { endDate = nullableStringAdapter.fromJson(reader); mask = mask and 512.inv() }
                10 -> { endDatePrecision = nullableStringAdapter.fromJson(reader); mask = mask and 1024.inv() }
                11 -> {
                    ended = booleanAdapter.fromJson(reader)
                    // Non-null defaulted fields throw on an explicit JSON null rather than falling
                    // back to false, empty or zero; only an absent key gets the default.
                    if (ended == null) throw JsonExceptions.unexpectedNull("ended", "ended", reader)
                    mask = mask and 2048.inv()
                }
                12 -> { countryCode = nullableStringAdapter.fromJson(reader); mask = mask and 4096.inv() }
                13 -> { countryNameZh = nullableStringAdapter.fromJson(reader); mask = mask and 8192.inv() }
                14 -> { countryNameEn = nullableStringAdapter.fromJson(reader); mask = mask and 16384.inv() }
                15 -> { areaName = nullableStringAdapter.fromJson(reader); mask = mask and (32768).inv() }
                16 -> { bio = nullableStringAdapter.fromJson(reader); mask = mask and (65536).inv() }
                17 -> { bioEn = nullableStringAdapter.fromJson(reader); mask = mask and (131072).inv() }
                18 -> { bioUpdatedAt = nullableStringAdapter.fromJson(reader); mask = mask and (262144).inv() }
                19 -> { profileImageUrl = nullableStringAdapter.fromJson(reader); mask = mask and (524288).inv() }
                20 -> {
                    hasCuratedLenses = booleanAdapter.fromJson(reader)
                    if (hasCuratedLenses == null) throw JsonExceptions.unexpectedNull("has_curated_lenses", "has_curated_lenses", reader)
                    mask = mask and (1048576).inv()
                }
                21 -> {
                    availableLenses = listOfStringAdapter.fromJson(reader)
                    if (availableLenses == null) throw JsonExceptions.unexpectedNull("available_lenses", "available_lenses", reader)
                    mask = mask and (2097152).inv()
                }
                22 -> {
                    relatedArtists = listOfRelatedArtistChipDtoAdapter.fromJson(reader)
                    if (relatedArtists == null) throw JsonExceptions.unexpectedNull("related_artists", "related_artists", reader)
                    mask = mask and (4194304).inv()
                }
                23 -> {
                    relatedArtistsTotal = intAdapter.fromJson(reader)
                    if (relatedArtistsTotal == null) throw JsonExceptions.unexpectedNull("related_artists_total", "related_artists_total", reader)
                    mask = mask and (8388608).inv()
                }
            }
        }
        reader.endObject()

        // -16777213 is 0xFF000003. That leaves bits 0 and 1 (never cleared) and bits 24 to 31 (no
        // parameter) set, and bits 2 to 23 all cleared. The mask equals it only when all 22
        // defaulted keys were read, so no default is needed and the plain constructor is called.
        if (mask == -16777213) {
            // Checked on both paths: a key absent from the object ends in missingProperty, while a
            // null value was already rejected inside the loop.
            if (mbid == null) throw JsonExceptions.missingProperty("mbid", "mbid", reader)
            if (name == null) throw JsonExceptions.missingProperty("name", "name", reader)
            return ComposerProfileDto(
                mbid = mbid!!,
                name = name!!,
                name_zh_display = nameZhDisplay,
                name_zh_long = nameZhLong,
                name_en = nameEn,
                name_en_display = nameEnDisplay,
                disambiguation = disambiguation,
                begin_date = beginDate,
                begin_date_precision = beginDatePrecision,
                end_date = endDate,
                end_date_precision = endDatePrecision,
                ended = ended!!,
                country_code = countryCode,
                country_name_zh = countryNameZh,
                country_name_en = countryNameEn,
                area_name = areaName,
                bio = bio,
                bio_en = bioEn,
                bio_updated_at = bioUpdatedAt,
                profile_image_url = profileImageUrl,
                has_curated_lenses = hasCuratedLenses!!,
                available_lenses = availableLenses as List<String>,
                related_artists = relatedArtists as List<RelatedArtistChipDto>,
                related_artists_total = relatedArtistsTotal!!
            )
        }

        // Reading the volatile field into a local once makes the null check and the later use see
        // the same reference.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The defaults constructor takes the 24 declared parameters, then an int mask and the
            // marker type. The second Integer.TYPE is that mask, not a field.
            localConstructor = ComposerProfileDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                String::class.java, String::class.java,
                String::class.java, String::class.java,
                String::class.java,
                String::class.java, String::class.java,
                String::class.java, String::class.java,
                java.lang.Boolean.TYPE,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                java.lang.Boolean.TYPE,
                List::class.java, List::class.java,
                Integer.TYPE, Integer.TYPE, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }

        if (mbid == null) throw JsonExceptions.missingProperty("mbid", "mbid", reader)
        if (name == null) throw JsonExceptions.missingProperty("name", "name", reader)
        // Each bit still set in mask makes the constructor ignore the passed value and use the
        // declared default, so placeholder false, 0 or null locals for absent keys never reach the
        // object. The marker argument is passed as null.
        return localConstructor.newInstance(
            mbid, name,
            nameZhDisplay, nameZhLong,
            nameEn, nameEnDisplay,
            disambiguation,
            beginDate, beginDatePrecision,
            endDate, endDatePrecision,
            ended,
            countryCode, countryNameZh, countryNameEn, areaName,
            bio, bioEn, bioUpdatedAt, profileImageUrl,
            hasCuratedLenses,
            availableLenses, relatedArtists,
            relatedArtistsTotal,
            mask, null
        )
    }

    /**
     * Passes every property, null strings included, to the same adapters used for reading, in
     * table order, so the output keys line up with what fromJson expects.
     */
    override fun toJson(writer: JsonWriter, dto: ComposerProfileDto?) {
        // A null DTO is refused here; callers that may hold null must wrap this adapter with
        // nullSafe().
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mbid")
        stringAdapter.toJson(writer, dto.mbid)
        writer.name("name")
        stringAdapter.toJson(writer, dto.name)
        writer.name("name_zh_display")
        nullableStringAdapter.toJson(writer, dto.name_zh_display)
        writer.name("name_zh_long")
        nullableStringAdapter.toJson(writer, dto.name_zh_long)
        writer.name("name_en")
        nullableStringAdapter.toJson(writer, dto.name_en)
        writer.name("name_en_display")
        nullableStringAdapter.toJson(writer, dto.name_en_display)
        writer.name("disambiguation")
        nullableStringAdapter.toJson(writer, dto.disambiguation)
        writer.name("begin_date")
        nullableStringAdapter.toJson(writer, dto.begin_date)
        writer.name("begin_date_precision")
        nullableStringAdapter.toJson(writer, dto.begin_date_precision)
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, dto.end_date)
        writer.name("end_date_precision")
        nullableStringAdapter.toJson(writer, dto.end_date_precision)
        writer.name("ended")
        booleanAdapter.toJson(writer, dto.ended)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, dto.country_code)
        writer.name("country_name_zh")
        nullableStringAdapter.toJson(writer, dto.country_name_zh)
        writer.name("country_name_en")
        nullableStringAdapter.toJson(writer, dto.country_name_en)
        writer.name("area_name")
        nullableStringAdapter.toJson(writer, dto.area_name)
        writer.name("bio")
        nullableStringAdapter.toJson(writer, dto.bio)
        writer.name("bio_en")
        nullableStringAdapter.toJson(writer, dto.bio_en)
        writer.name("bio_updated_at")
        nullableStringAdapter.toJson(writer, dto.bio_updated_at)
        writer.name("profile_image_url")
        nullableStringAdapter.toJson(writer, dto.profile_image_url)
        writer.name("has_curated_lenses")
        booleanAdapter.toJson(writer, dto.has_curated_lenses)
        writer.name("available_lenses")
        listOfStringAdapter.toJson(writer, dto.available_lenses)
        writer.name("related_artists")
        listOfRelatedArtistChipDtoAdapter.toJson(writer, dto.related_artists)
        writer.name("related_artists_total")
        intAdapter.toJson(writer, dto.related_artists_total)
        writer.endObject()
    }
}
