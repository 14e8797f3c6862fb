/*
 * Converts RelatedArtistChipDto to and from JSON with Moshi. fromJson reads the seven names into
 * locals and clears a mask bit when either of the two nullable, defaulted properties appears. It
 * then uses the primary constructor if both appeared, or else a cached reflective constructor that
 * supplies their defaults. The five required strings throw on null or when absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

@Suppress("unused")
class RelatedArtistChipDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedArtistChipDto>() {

  /**
   * The list positions are the branch numbers in fromJson, so reordering here changes which field
   * a name fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "target_mbid", 
    "target_kind", 
    "target_avatar_url", 
    "sentence_zh", 
    "sentence_en", 
    "sentence", 
    "relation_kind"
  )

  /**
   * Shared by all five required strings, although it is requested under target_mbid.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "target_mbid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "target_avatar_url")

  /**
   * Cached after the first reflective lookup; volatile so that other threads see the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<RelatedArtistChipDto>? = null

  /**
   * 42 is the length of GeneratedJsonAdapter(RelatedArtistChipDto).
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RelatedArtistChipDto").append(')')
  }

  override fun fromJson(reader: JsonReader): RelatedArtistChipDto {
    var targetMbid: String? = null
    var targetKind: String? = null
    var targetAvatarUrl: String? = null
    var sentenceZh: String? = null
    var sentenceEn: String? = null
    var sentence: String? = null
    var relationKind: String? = null
    // Starts with every bit set. Only bit 2 (target_avatar_url) and bit 6 (relation_kind) are ever
    // cleared; the bits of required properties stay set and play no part in the check.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> targetMbid = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("target_mbid", "target_mbid", reader)
        1 -> targetKind = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("target_kind", "target_kind", reader)
        2 -> {
            // An explicit null clears the bit just as a string does, so the null is kept as read.
            targetAvatarUrl = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000004.inv()
        }
        3 -> sentenceZh = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("sentence_zh", "sentence_zh", reader)
        4 -> sentenceEn = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("sentence_en", "sentence_en", reader)
        5 -> sentence = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("sentence", "sentence", reader)
        6 -> {
            relationKind = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000040.inv()
        }
        -1 -> {
          // Unknown names are skipped with their values, so extra fields never fail the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property with a default value was read, so the primary constructor can be used.
    if (mask0 == 0x00000044.inv()) {
      // Reached only when mask0 equals ~0x44, meaning both bit 2 and bit 6 were cleared.
      return RelatedArtistChipDto(
        target_mbid = targetMbid ?: throw JsonExceptions.missingProperty("target_mbid", "target_mbid", reader),
        target_kind = targetKind ?: throw JsonExceptions.missingProperty("target_kind", "target_kind", reader),
        target_avatar_url = targetAvatarUrl,
        sentence_zh = sentenceZh ?: throw JsonExceptions.missingProperty("sentence_zh", "sentence_zh", reader),
        sentence_en = sentenceEn ?: throw JsonExceptions.missingProperty("sentence_en", "sentence_en", reader),
        sentence = sentence ?: throw JsonExceptions.missingProperty("sentence", "sentence", reader),
        relation_kind = relationKind,
      )
    } else {
      // Example: a body without relation_kind leaves mask0 at 0xFFFFFFFB, which is not ~0x44
      // (0xFFFFFFBB). Bit 6 stays set, so this constructor takes the default for relation_kind and
      // ignores the null passed for it.
      val localConstructor: Constructor<RelatedArtistChipDto> = this.constructorRef ?: RelatedArtistChipDto::class.java.getDeclaredConstructor(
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
      return localConstructor.newInstance(
        targetMbid ?: throw JsonExceptions.missingProperty("target_mbid", "target_mbid", reader),
        targetKind ?: throw JsonExceptions.missingProperty("target_kind", "target_kind", reader),
        targetAvatarUrl,
        sentenceZh ?: throw JsonExceptions.missingProperty("sentence_zh", "sentence_zh", reader),
        sentenceEn ?: throw JsonExceptions.missingProperty("sentence_en", "sentence_en", reader),
        sentence ?: throw JsonExceptions.missingProperty("sentence", "sentence", reader),
        relationKind,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RelatedArtistChipDto?) {
    if (value == null) {
      // A null value is refused instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("target_mbid")
    stringAdapter.toJson(writer, value.target_mbid)
    writer.name("target_kind")
    stringAdapter.toJson(writer, value.target_kind)
    writer.name("target_avatar_url")
    nullableStringAdapter.toJson(writer, value.target_avatar_url)
    writer.name("sentence_zh")
    stringAdapter.toJson(writer, value.sentence_zh)
    writer.name("sentence_en")
    stringAdapter.toJson(writer, value.sentence_en)
    writer.name("sentence")
    stringAdapter.toJson(writer, value.sentence)
    writer.name("relation_kind")
    nullableStringAdapter.toJson(writer, value.relation_kind)
    writer.endObject()
  }
}
