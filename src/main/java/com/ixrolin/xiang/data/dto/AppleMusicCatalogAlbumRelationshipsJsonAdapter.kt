/*
 * Parses and writes AppleMusicCatalogAlbumRelationships as a JSON object with optional tracks and
 * library members. Each member is handed to a nullable adapter for its block type, obtained from
 * Moshi when this adapter is created. fromJson reads the keys in any order, skips unrecognised
 * ones and clears one mask bit per key it meets, even when the value is JSON null. Unless both
 * keys appeared, construction goes through a reflectively found constructor that takes the mask
 * and fills in defaults, and that constructor is cached in a volatile field.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

public class AppleMusicCatalogAlbumRelationshipsJsonAdapter(moshi: Moshi) :
    JsonAdapter<AppleMusicCatalogAlbumRelationships>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tracks", "library")

  private val nullableAppleMusicCatalogTracksBlockAdapter:
      JsonAdapter<AppleMusicCatalogTracksBlock?> =
      moshi.adapter(AppleMusicCatalogTracksBlock::class.java, emptySet(),
      "tracks")

  private val nullableAppleMusicCatalogLibraryBlockAdapter:
      JsonAdapter<AppleMusicCatalogLibraryBlock?> =
      moshi.adapter(AppleMusicCatalogLibraryBlock::class.java, emptySet(),
      "library")

  @Volatile
  private var constructorRef: Constructor<AppleMusicCatalogAlbumRelationships>? =
      null

  /**
   * The capacity 57 equals the length of the result: 21 characters of prefix, 35 of the class name
   * and the closing parenthesis.
   */
  override fun toString(): String =
      buildString(57) { append("GeneratedJsonAdapter("); append("AppleMusicCatalogAlbumRelationships"); append(')') }

  override fun fromJson(reader: JsonReader): AppleMusicCatalogAlbumRelationships {
    reader.beginObject()
    var tracks: AppleMusicCatalogTracksBlock? = null
    var library: AppleMusicCatalogLibraryBlock? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // tracks
        0 -> {
            tracks = nullableAppleMusicCatalogTracksBlockAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        // library
        1 -> {
            library = nullableAppleMusicCatalogLibraryBlockAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"tracks":{...}} alone the mask is 0xFFFFFFFE, not 0xFFFFFFFC, so this branch is skipped
    // and library takes its default through the synthetic constructor.
    return if (mask0 == 0xfffffffc.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        AppleMusicCatalogAlbumRelationships(
            tracks = tracks,
            library = library
        )
    } else {
        val localConstructor: Constructor<AppleMusicCatalogAlbumRelationships> =
            constructorRef ?:
            AppleMusicCatalogAlbumRelationships::class.java.getDeclaredConstructor(AppleMusicCatalogTracksBlock::class.java, AppleMusicCatalogLibraryBlock::class.java, Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        // The trailing null fills the marker parameter, which only sets the synthetic
        // constructor's signature apart from the public one.
        localConstructor.newInstance(
            tracks,
            library,
            mask0,
            null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppleMusicCatalogAlbumRelationships?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tracks")
    nullableAppleMusicCatalogTracksBlockAdapter.toJson(writer, value_.tracks)
    writer.name("library")
    nullableAppleMusicCatalogLibraryBlockAdapter.toJson(writer, value_.library)
    writer.endObject()
  }
}
