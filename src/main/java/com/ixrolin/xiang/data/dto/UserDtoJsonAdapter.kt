/*
 * Converts between JSON objects and UserDto with Moshi, using seventeen snake_case keys. fromJson
 * walks the object once and matches each key by its index in options. It decodes values through
 * the delegate adapters built in the constructor. It throws when id, preferred_language,
 * metadata_language or is_admin is null or missing. A bit mask records whether avatar_url and
 * followed_cities were seen: when both were, UserDto is built directly, and otherwise through a
 * reflective constructor cached in constructorRef that receives the mask. toJson writes every key
 * in a fixed order and refuses a null UserDto.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserDto>() {
    /**
     * Each name's position is the index selectName returns, so the numbered when branches in
     * fromJson depend on this exact order; adding or moving a name means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "apple_user_id", "phone_number", "phone_verified_at", "wechat_openid", "wechat_unionid", "email", "display_name", "avatar_url", "handle", "preferred_language", "metadata_language", "is_admin", "city_id", "city", "followed_cities", "region_scope")

    /**
     * Delegates are resolved once per adapter instance, and the trailing string only labels the
     * field in lookup errors; stringAdapter serves the three required strings, which check for
     * null after each read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "apple_user_id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "is_admin")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "city_id")

    private val nullableCityDtoAdapter: JsonAdapter<CityDto?> = moshi.adapter<CityDto?>(CityDto::class.java, emptySet(), "city")

    /**
     * Built from the parameterized type List<CityDto>, so each element is decoded by Moshi's
     * CityDto adapter.
     */
    private val listOfCityDtoAdapter: JsonAdapter<List<CityDto>> = moshi.adapter<List<CityDto>>(Types.newParameterizedType(List::class.java, CityDto::class.java), emptySet(), "followed_cities")

    /**
     * Holds the reflective constructor for the default-argument path. It is volatile so that a
     * stored lookup is visible to other threads. Two threads that race may each look it up and
     * store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserDto>? = null

    override fun toString(): String {
        // Capacity 29 is the exact length: 21 characters of the prefix, 7 of UserDto and 1 for the
        // closing parenthesis.
        return buildString(29) { append("GeneratedJsonAdapter(").append("UserDto").append(')') }
    }

    override fun fromJson(reader: JsonReader): UserDto {
        // Every field starts as null so the checks after the loop can tell an absent key from one
        // that was read.
        var id: String? = null
        var appleUserId: String? = null
        var phoneNumber: String? = null
        var phoneVerifiedAt: String? = null
        var wechatOpenid: String? = null
        var wechatUnionid: String? = null
        var email: String? = null
        var displayName: String? = null
        var avatarUrl: String? = null
        var handle: String? = null
        var preferredLanguage: String? = null
        var metadataLanguage: String? = null
        var isAdmin: Boolean? = null
        var cityId: Int? = null
        var city: CityDto? = null
        var followedCities: List<CityDto>? = null
        var regionScope: String? = null
        // All bits start set; reading avatar_url clears bit 8 (0x100), reading followed_cities
        // clears bit 15 (0x8000), and no other key changes the mask.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the JSON matches its branch again, so the last value read wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A JSON null for a required field fails here as unexpectedNull, whereas a key
                    // that never appears is reported after the loop as missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> appleUserId = nullableStringAdapter.fromJson(reader)
                2 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                3 -> phoneVerifiedAt = nullableStringAdapter.fromJson(reader)
                4 -> wechatOpenid = nullableStringAdapter.fromJson(reader)
                5 -> wechatUnionid = nullableStringAdapter.fromJson(reader)
                6 -> email = nullableStringAdapter.fromJson(reader)
                7 -> displayName = nullableStringAdapter.fromJson(reader)
                8 -> {
                    avatarUrl = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // counts as present and is passed on as null.
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> handle = nullableStringAdapter.fromJson(reader)
                10 -> {
                    preferredLanguage = stringAdapter.fromJson(reader)
                    if (preferredLanguage == null) {
                        throw Util.unexpectedNull("preferred_language", "preferred_language", reader)
                    }
                }
                11 -> {
                    metadataLanguage = stringAdapter.fromJson(reader)
                    if (metadataLanguage == null) {
                        throw Util.unexpectedNull("metadata_language", "metadata_language", reader)
                    }
                }
                12 -> {
                    isAdmin = booleanAdapter.fromJson(reader)
                    if (isAdmin == null) {
                        throw Util.unexpectedNull("is_admin", "is_admin", reader)
                    }
                }
                13 -> cityId = nullableIntAdapter.fromJson(reader)
                14 -> city = nullableCityDtoAdapter.fromJson(reader)
                15 -> {
                    followedCities = listOfCityDtoAdapter.fromJson(reader)
                    if (followedCities == null) {
                        throw Util.unexpectedNull("followed_cities", "followed_cities", reader)
                    }
                    // The bit is cleared only after the null check, so a cleared bit guarantees a
                    // non-null list, which the cast in the direct constructor call relies on.
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> regionScope = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -33025 is -1 - 256 - 32768, meaning both bits are cleared, so this path runs only when
        // avatar_url and followed_cities both appeared; an object without avatar_url leaves mask0
        // at -32769 and falls through to the reflective path.
        if (mask0 == -33025) {
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            if (preferredLanguage == null) {
                throw Util.missingProperty("preferred_language", "preferred_language", reader)
            }
            if (metadataLanguage == null) {
                throw Util.missingProperty("metadata_language", "metadata_language", reader)
            }
            if (isAdmin == null) {
                throw Util.missingProperty("is_admin", "is_admin", reader)
            }
            return UserDto(id = id, apple_user_id = appleUserId, phone_number = phoneNumber, phone_verified_at = phoneVerifiedAt, wechat_openid = wechatOpenid, wechat_unionid = wechatUnionid, email = email, display_name = displayName, avatar_url = avatarUrl, handle = handle, preferred_language = preferredLanguage, metadata_language = metadataLanguage, is_admin = isAdmin, city_id = cityId, city = city, followed_cities = followedCities as List<CityDto>, region_scope = regionScope)
        }
        // Looks up the constructor taking all seventeen values plus an int mask and
        // DefaultConstructorMarker, the form Kotlin uses for default arguments, with a set mask
        // bit selecting a parameter's default.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // city_id uses the boxed Integer type because its parameter is a nullable Int, while
            // is_admin and the mask use primitive types.
            localConstructor = UserDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaObjectType,
                CityDto::class.java, List::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }
        // The required checks repeat here because any missing key also leaves the mask different
        // from -33025.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (preferredLanguage == null) {
            throw Util.missingProperty("preferred_language", "preferred_language", reader)
        }
        if (metadataLanguage == null) {
            throw Util.missingProperty("metadata_language", "metadata_language", reader)
        }
        if (isAdmin == null) {
            throw Util.missingProperty("is_admin", "is_admin", reader)
        }
        // mask0 becomes the mask argument, so an absent avatar_url or followed_cities is left to
        // UserDto's default handling, and the trailing null fills the marker parameter.
        return localConstructor!!.newInstance(
            id, appleUserId, phoneNumber, phoneVerifiedAt,
            wechatOpenid, wechatUnionid, email, displayName,
            avatarUrl, handle, preferredLanguage, metadataLanguage,
            isAdmin, cityId, city, followedCities,
            regionScope, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserDto?) {
        // Nullable values must go through nullSafe(), which handles null before this adapter is
        // reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order; whether a null field appears as null or is
        // dropped follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("apple_user_id")
        nullableStringAdapter.toJson(writer, value_.apple_user_id)
        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value_.phone_number)
        writer.name("phone_verified_at")
        nullableStringAdapter.toJson(writer, value_.phone_verified_at)
        writer.name("wechat_openid")
        nullableStringAdapter.toJson(writer, value_.wechat_openid)
        writer.name("wechat_unionid")
        nullableStringAdapter.toJson(writer, value_.wechat_unionid)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("display_name")
        nullableStringAdapter.toJson(writer, value_.display_name)
        writer.name("avatar_url")
        nullableStringAdapter.toJson(writer, value_.avatar_url)
        writer.name("handle")
        nullableStringAdapter.toJson(writer, value_.handle)
        writer.name("preferred_language")
        stringAdapter.toJson(writer, value_.preferred_language)
        writer.name("metadata_language")
        stringAdapter.toJson(writer, value_.metadata_language)
        writer.name("is_admin")
        booleanAdapter.toJson(writer, value_.is_admin)
        writer.name("city_id")
        nullableIntAdapter.toJson(writer, value_.city_id)
        writer.name("city")
        nullableCityDtoAdapter.toJson(writer, value_.city)
        writer.name("followed_cities")
        listOfCityDtoAdapter.toJson(writer, value_.followed_cities)
        writer.name("region_scope")
        nullableStringAdapter.toJson(writer, value_.region_scope)
        writer.endObject()
    }
}
