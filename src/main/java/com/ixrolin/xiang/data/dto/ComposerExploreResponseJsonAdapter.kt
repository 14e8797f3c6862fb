/*
 * Turns a ComposerExploreResponse into a JSON object and back through Moshi. fromJson walks the
 * object's keys and matches each one against options by position. It hands each value to the
 * string adapter or the section-list adapter, and skips any other key along with its value. All
 * three fields are required: a JSON null throws during the walk, and an absent key throws once the
 * object has closed. toJson writes the same three keys in a fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util as JsonExceptions

class ComposerExploreResponseJsonAdapter(moshi: com.squareup.moshi.Moshi): com.squareup.moshi.JsonAdapter<com.ixrolin.xiang.data.dto.ComposerExploreResponse>() {
  /**
   * selectName returns the position of a name in this list, so the when branches 0 to 2 in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("composer_mbid", "lens","sections")

  /**
   * One non-null String adapter serves both composer_mbid and lens.
   */
  private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java, emptySet(), "composer_mbid")

  private val listOfComposerExploreSectionDtoAdapter:
      com.squareup.moshi.JsonAdapter<kotlin.collections.List<com.ixrolin.xiang.data.dto.ComposerExploreSectionDto>>
          = moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java, ComposerExploreSectionDto::class.java), emptySet<kotlin.Annotation>(), "sections")

  override fun toString(): String = "GeneratedJsonAdapter(ComposerExploreResponse)"

  override fun fromJson(reader: JsonReader): com.ixrolin.xiang.data.dto.ComposerExploreResponse {
    var composerMbid: kotlin.String? = null
    var lens: kotlin.String? = null
    var sections: List<ComposerExploreSectionDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected as soon as it is read, before any check for missing
        // keys.
        0 -> composerMbid = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("composer_mbid", "composer_mbid", reader)
        1 -> lens = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("lens", "lens", reader)
        2 -> sections = listOfComposerExploreSectionDtoAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("sections", "sections", reader)
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()
    // Presence is checked only after endObject; with {"lens":"x","sections":[]} the whole object
    // is consumed first, then composer_mbid throws missingProperty.
    return ComposerExploreResponse(
      composer_mbid = composerMbid ?: throw JsonExceptions.missingProperty("composer_mbid", "composer_mbid", reader),
      lens = lens ?: throw JsonExceptions.missingProperty("lens", "lens", reader),
      sections = sections ?: throw JsonExceptions.missingProperty("sections", "sections", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: com.ixrolin.xiang.data.dto.ComposerExploreResponse?) {
    // Null input is rejected instead of written, so a caller that needs a JSON null must use the
    // nullSafe wrapper.
    if (value_ == null) throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("composer_mbid")
    stringAdapter.toJson(writer, value_.composer_mbid)
    writer.name("lens")
    stringAdapter.toJson(writer, value_.lens)
    writer.name("sections")
    listOfComposerExploreSectionDtoAdapter.toJson(writer, value_.sections)
    writer.endObject()
  }
}
