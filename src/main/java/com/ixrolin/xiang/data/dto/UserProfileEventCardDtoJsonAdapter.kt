/*
 * Converts between JSON objects and UserProfileEventCardDto with Moshi, using thirteen snake_case
 * keys. fromJson matches keys by index into options. It throws when event_id or bucket is null or
 * missing, and clears one mask bit for each optional key it sees. When every optional key was
 * present, the DTO is built with a direct call. Otherwise a reflective constructor cached in
 * constructorRef receives the mask, and absent fields fall back to their null defaults. toJson
 * writes all thirteen keys in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProfileEventCardDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfileEventCardDto>() {

    /**
     * The order fixes selectName's indexes, which are also the mask bit positions: index 1
     * (title_zh) clears bit value 2 and index 12 (comment) clears 4096.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event_id", "title_zh", "title_en", "event_date",
        "venue_name_zh", "venue_name_en", "city_name_zh",
        "city_name_en", "image_url", "bucket", "user_status",
        "star_rating", "comment"
    )

    /**
     * Three delegates cover every field: required strings, optional strings and the optional
     * star_rating.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "event_id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "title_zh")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "star_rating")

    /**
     * Filled on first use of the reflective path and reused afterwards; volatile so other threads
     * see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserProfileEventCardDto>? = null

    override fun toString(): String {
        // 45 is the exact length: 21 for the prefix, 23 for the class name and 1 for the
        // parenthesis.
        return buildString(45) { append("GeneratedJsonAdapter(").append("UserProfileEventCardDto").append(')') }
    }

    override fun fromJson(reader: JsonReader): UserProfileEventCardDto {
        var eventId: String? = null
        var titleZh: String? = null
        var titleEn: String? = null
        var eventDate: String? = null
        var venueNameZh: String? = null
        var venueNameEn: String? = null
        var cityNameZh: String? = null
        var cityNameEn: String? = null
        var imageUrl: String? = null
        var bucket: String? = null
        var userStatus: String? = null
        var starRating: Int? = null
        var comment: String? = null
        // All bits start set; each optional key clears the bit for its index, while bits 0 and 9,
        // for event_id and bucket, are never cleared.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eventId = stringAdapter.fromJson(reader)
                    // A JSON null for event_id or bucket throws here at once and never touches the
                    // mask.
                    if (eventId == null) {
                        throw Util.unexpectedNull("event_id", "event_id", reader)
                    }
                }
                1 -> {
                    titleZh = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared for an explicit null too, so whether the key was present,
                    // not its value, decides the construction path.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    titleEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    eventDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    venueNameZh = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    venueNameEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    cityNameZh = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    cityNameEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    bucket = stringAdapter.fromJson(reader)
                    if (bucket == null) {
                        throw Util.unexpectedNull("bucket", "bucket", reader)
                    }
                }
                10 -> {
                    userStatus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    starRating = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    comment = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                -1 -> {
                    // Unknown keys are dropped by skipping both the name and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7679 is -1 minus 7678, the sum of bit values 2 through 256 plus 1024, 2048 and 4096, so
        // this path needs all eleven optional keys present; with only comment absent, mask0 is
        // -3583, bit 4096 stays set and comment gets its default null.
        if (mask0 == -7679) {
            if (eventId == null) {
                throw Util.missingProperty("event_id", "event_id", reader)
            }
            if (bucket == null) {
                throw Util.missingProperty("bucket", "bucket", reader)
            }
            return UserProfileEventCardDto(event_id = eventId, title_zh = titleZh, title_en = titleEn, event_date = eventDate, venue_name_zh = venueNameZh, venue_name_en = venueNameEn, city_name_zh = cityNameZh, city_name_en = cityNameEn, image_url = imageUrl, bucket = bucket, user_status = userStatus, star_rating = starRating, comment = comment)
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The signature is the thirteen properties in declaration order, with star_rating as a
            // boxed Integer, followed by the int mask and DefaultConstructorMarker.
            localConstructor = UserProfileEventCardDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }
        // Checked again here because missing required keys also leave the mask different from
        // -7679.
        if (eventId == null) {
            throw Util.missingProperty("event_id", "event_id", reader)
        }
        if (bucket == null) {
            throw Util.missingProperty("bucket", "bucket", reader)
        }
        // Absent optional fields arrive as null with their mask bit still set, so they take their
        // default, and the trailing null fills the marker parameter.
        return localConstructor!!.newInstance(
            eventId, titleZh, titleEn, eventDate, venueNameZh, venueNameEn,
            cityNameZh, cityNameEn, imageUrl, bucket, userStatus, starRating,
            comment, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserProfileEventCardDto?) {
        // A null card is rejected; callers writing nullable values must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Optional keys are written too, in constructor order; whether their nulls appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("event_id")
        stringAdapter.toJson(writer, value_.event_id)
        writer.name("title_zh")
        nullableStringAdapter.toJson(writer, value_.title_zh)
        writer.name("title_en")
        nullableStringAdapter.toJson(writer, value_.title_en)
        writer.name("event_date")
        nullableStringAdapter.toJson(writer, value_.event_date)
        writer.name("venue_name_zh")
        nullableStringAdapter.toJson(writer, value_.venue_name_zh)
        writer.name("venue_name_en")
        nullableStringAdapter.toJson(writer, value_.venue_name_en)
        writer.name("city_name_zh")
        nullableStringAdapter.toJson(writer, value_.city_name_zh)
        writer.name("city_name_en")
        nullableStringAdapter.toJson(writer, value_.city_name_en)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value_.image_url)
        writer.name("bucket")
        stringAdapter.toJson(writer, value_.bucket)
        writer.name("user_status")
        nullableStringAdapter.toJson(writer, value_.user_status)
        writer.name("star_rating")
        nullableIntAdapter.toJson(writer, value_.star_rating)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value_.comment)
        writer.endObject()
    }
}
