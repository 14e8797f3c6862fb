/*
 * Converts ProfileUpdateRequest to and from a JSON object with six snake_case keys, each read and
 * written through a shared Moshi adapter for its value type. fromJson records in a bitmask which
 * keys appeared. It uses that mask to choose between the plain constructor and a default-argument
 * constructor found by reflection, which it caches in constructorRef after the first lookup.
 * toJson writes all six names in a fixed order and throws on a null request instead of writing
 * null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class ProfileUpdateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileUpdateRequest>() {
    /**
     * The position of each key fixes the index selectName returns, and so which bit of mask0 that
     * key clears: display_name is index 0 and bit 0, and region_scope is index 5 and bit 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("display_name",
        "city_id", "metadata_language", "preferred_language", "followed_city_ids",
        "region_scope")
    /**
     * One nullable String adapter is shared by display_name, metadata_language, preferred_language
     * and region_scope.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "display_name")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "city_id")
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "followed_city_ids")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ProfileUpdateRequest").append(')') }

    override fun fromJson(reader: JsonReader): ProfileUpdateRequest {
        reader.beginObject()
        var displayName: String? = null
        var cityId: Int? = null
        var metadataLanguage: String? = null
        var preferredLanguage: String? = null
        var followedCityIds: List<Int>? = null
        var regionScope: String? = null
        // mask0 starts with every bit set, and each key found clears its bit. An explicit JSON
        // null also clears the bit, so {"city_id": null} passes null to the constructor instead of
        // letting a default apply.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so they neither
                    // fail parsing nor change mask0.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    cityId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    metadataLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    preferredLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    followedCityIds = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    regionScope = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with its low six bits cleared, which happens only when all six keys
        // were present. Every argument is then known, so the plain constructor can run.
        if (mask0 == 0xffffffc0.toInt()) {
            return ProfileUpdateRequest(displayName, cityId, metadataLanguage,
                preferredLanguage, followedCityIds, regionScope)
        } else {
            // Otherwise the default-argument constructor receives mask0, and its set bits mark the
            // parameters that take declared defaults. For {"display_name":"A","city_id":3}, mask0
            // is 0xfffffffc, so the last four parameters use defaults. The constructor is found by
            // reflection once and then reused.
            val localConstructorRef = this.constructorRef
            @Suppress("UNCHECKED_CAST")
            if (localConstructorRef == null) {
                @Suppress("UNCHECKED_CAST")
                val constructorRef =
                        ProfileUpdateRequest::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaObjectType, String::class.java, String::class.java,
                        List::class.java, String::class.java, Int::class.javaPrimitiveType,
                        JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
                return constructorRef.newInstance(displayName, cityId, metadataLanguage,
                    preferredLanguage, followedCityIds, regionScope, mask0, null)
            } else {
                return localConstructorRef.newInstance(displayName, cityId, metadataLanguage,
                    preferredLanguage, followedCityIds, regionScope, mask0, null)
            }
        }
    }

    /**
     * Writes every key in options order, even when its value is null. Whether null entries appear
     * in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ProfileUpdateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                " values.")
        } else {
            writer.beginObject()
            writer.name("display_name")
            nullableStringAdapter.toJson(writer, value_.display_name)
            writer.name("city_id")
            nullableIntAdapter.toJson(writer, value_.city_id)
            writer.name("metadata_language")
            nullableStringAdapter.toJson(writer, value_.metadata_language)
            writer.name("preferred_language")
            nullableStringAdapter.toJson(writer, value_.preferred_language)
            writer.name("followed_city_ids")
            nullableListOfIntAdapter.toJson(writer, value_.followed_city_ids)
            writer.name("region_scope")
            nullableStringAdapter.toJson(writer, value_.region_scope)
            writer.endObject()
        }
    }

    @Volatile
    private var constructorRef: Constructor<ProfileUpdateRequest>? = null
}
