/*
 * Converts AppleMusicSearchResponse to and from JSON, passing the "results" object to the
 * AppleMusicSearchResults adapter obtained from Moshi. Because results has no default, fromJson
 * needs no bit mask or reflective constructor. It reads keys until the object ends, skips unknown
 * ones, and then calls the constructor directly.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions

class AppleMusicSearchResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppleMusicSearchResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val appleMusicSearchResultsAdapter: JsonAdapter<AppleMusicSearchResults> =
      moshi.adapter(AppleMusicSearchResults::class.java, emptySet(), "results")

  override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(").append("AppleMusicSearchResponse").append(')') }

  override fun fromJson(reader: JsonReader): AppleMusicSearchResponse {
    var results: AppleMusicSearchResults? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated "results" key overwrites the earlier value.
      when (reader.selectName(this.options)) {
        0 -> results = this.appleMusicSearchResultsAdapter.fromJson(reader) ?:
            throw JsonExceptions.unexpectedNull("results", "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "results" key leaves the variable null and raises missingProperty here. An
    // explicit JSON null has already failed inside the loop with unexpectedNull.
    return AppleMusicSearchResponse(
        results ?: throw JsonExceptions.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AppleMusicSearchResponse?): Unit {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("results")
    this.appleMusicSearchResultsAdapter.toJson(writer, value.results)
    writer.endObject()
  }
}
