/*
 * Converts a LibraryTrackAttributes object to and from a JSON object with eleven named properties.
 * Moshi supplies one child adapter for each value type, and several properties share an adapter of
 * the same type. fromJson reads the keys in any order and records in a bit mask which properties
 * appeared. It then builds the object in one of two ways: with the ordinary constructor when every
 * key was present, or with Kotlin's defaults constructor, which uses the mask, when any key was
 * missing. toJson always writes the same eleven names in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LibraryTrackAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<LibraryTrackAttributes>() {
    @Volatile
    private var constructorRef: Constructor<LibraryTrackAttributes>? = null

    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * branch numbers in fromJson and the mask bits (position n clears bit n).
     */
    private val options = JsonReader.Options.of(
        "name",
        "artistName",
        "albumName",
        "artwork",
        "durationInMillis",
        "trackNumber",
        "discNumber",
        "genreNames",
        "contentRating",
        "playParams",
        "releaseDate"
    )

    /**
     * Non-null is not enforced by this adapter but by the ?: throw at each use; the last argument
     * names the property in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Shared by artistName, albumName, contentRating and releaseDate, because all four are
     * nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "artistName")
    private val nullableAppleMusicArtworkAdapter: JsonAdapter<AppleMusicArtwork?> =
        moshi.adapter(AppleMusicArtwork::class.java, emptySet(), "artwork")
    /**
     * javaObjectType asks for boxed java.lang.Long rather than the primitive, so a JSON null can
     * come back as null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "durationInMillis")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "trackNumber")
    /**
     * List<String> has to be described with Types.newParameterizedType, because a plain class
     * literal would lose the String element type.
     */
    private val listOfStringAdapter =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "genreNames"
        )
    private val nullableLibraryPlayParamsAdapter: JsonAdapter<LibraryPlayParams?> =
        moshi.adapter(LibraryPlayParams::class.java, emptySet(), "playParams")

    /**
     * The capacity of 44 is exactly the length of the text that gets appended.
     */
    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(LibraryTrackAttributes)") }

    /**
     * A key that appears twice overwrites the earlier value, and its bit is already cleared, so
     * duplicates do not change the mask.
     */
    override fun fromJson(reader: JsonReader): LibraryTrackAttributes {
        reader.beginObject()
        // Each bit that is still set marks a property absent from the JSON.
        var mask = -1
        var name: String? = null
        var artistName: String? = null
        var albumName: String? = null
        var artwork: AppleMusicArtwork? = null
        var durationInMillis: Long? = null
        var trackNumber: Int? = null
        var discNumber: Int? = null
        var genreNames: List<String>? = null
        var contentRating: String? = null
        var playParams: LibraryPlayParams? = null
        var releaseDate: String? = null

        while (reader.hasNext()) {
            // An unknown key returns -1; there is no else branch, because selectName only returns
            // -1 or an index into options.
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null "name" fails here with unexpectedNull; an absent "name"
                    // is not detected in this method and only leaves bit 0 set.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    artistName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    albumName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    artwork = nullableAppleMusicArtworkAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    durationInMillis = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    trackNumber = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    discNumber = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    // Like name, genreNames rejects an explicit JSON null; an absent key only
                    // leaves bit 7 set.
                    genreNames = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("genreNames", "genreNames", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    contentRating = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    playParams = nullableLibraryPlayParamsAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    releaseDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                -1 -> {
                    // Both calls are needed: skipName drops the unmatched key and skipValue
                    // consumes its whole value, including nested objects, so the reader stays
                    // aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were present, so no default values are needed.
        if (mask == -2048) {
            // -2048 is -1 with bits 0 through 10 (0x7FF) cleared, meaning all eleven keys matched.
            // The casts hold because name and genreNames were set through the throwing branches.
            return LibraryTrackAttributes(
                name as String,
                artistName,
                albumName,
                artwork,
                durationInMillis,
                trackNumber,
                discNumber,
                genreNames as List<String>,
                contentRating,
                playParams,
                releaseDate
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing properties.
        val localConstructor: Constructor<LibraryTrackAttributes> = this.constructorRef
            ?: LibraryTrackAttributes::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                AppleMusicArtwork::class.java,
                Long::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                List::class.java,
                String::class.java,
                LibraryPlayParams::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing mask tells the defaults constructor which parameters to replace with their
        // declared defaults, and null fills the DefaultConstructorMarker slot. For example, JSON
        // holding only name and genreNames gives -1 & ~0x1 & ~0x80, which leaves bits 1–6 and 8–10
        // set for the other nine properties.
        return localConstructor.newInstance(
            name,
            artistName,
            albumName,
            artwork,
            durationInMillis,
            trackNumber,
            discNumber,
            genreNames,
            contentRating,
            playParams,
            releaseDate,
            mask,
            null
        )
    }

    /**
     * Each value is passed to its child adapter even when it is null, so whether a null value
     * appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: LibraryTrackAttributes?) {
        // A null top-level value is rejected here; callers that need null support wrap the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("artistName")
        nullableStringAdapter.toJson(writer, value_.artistName)
        writer.name("albumName")
        nullableStringAdapter.toJson(writer, value_.albumName)
        writer.name("artwork")
        nullableAppleMusicArtworkAdapter.toJson(writer, value_.artwork)
        writer.name("durationInMillis")
        nullableLongAdapter.toJson(writer, value_.durationInMillis)
        writer.name("trackNumber")
        nullableIntAdapter.toJson(writer, value_.trackNumber)
        writer.name("discNumber")
        nullableIntAdapter.toJson(writer, value_.discNumber)
        writer.name("genreNames")
        listOfStringAdapter.toJson(writer, value_.genreNames)
        writer.name("contentRating")
        nullableStringAdapter.toJson(writer, value_.contentRating)
        writer.name("playParams")
        nullableLibraryPlayParamsAdapter.toJson(writer, value_.playParams)
        writer.name("releaseDate")
        nullableStringAdapter.toJson(writer, value_.releaseDate)
        writer.endObject()
    }
}
