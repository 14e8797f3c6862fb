/*
 * Converts ProgramNoteWrapper to and from JSON, requiring work_mbid and treating the two note keys
 * as optional. fromJson tracks the optional keys in mask0 and picks either the primary constructor
 * or a cached reflective default-argument constructor, checking work_mbid before either. toJson
 * writes all three keys and rejects a null wrapper.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

public class ProgramNoteWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramNoteWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("work_mbid", "program_note",
      "program_note_lang")

  /**
   * Non-null String adapter, because work_mbid may be neither null nor absent.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "work_mbid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "program_note")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ProgramNoteWrapper").append(')') }

  @Volatile
  private var constructorRef: Constructor<ProgramNoteWrapper>? = null

  public override fun fromJson(reader: JsonReader): ProgramNoteWrapper {
    var workMbid: String? = null
    var programNote: String? = null
    var programNoteLang: String? = null
    // Only bits 1 and 2 are ever cleared. work_mbid has no default, so reading it leaves bit 0
    // set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for work_mbid fails right here. An absent key is reported by missingProperty
        // after the object ends.
        0 -> workMbid = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull(
          "work_mbid", "work_mbid", reader)
        1 -> {
          programNote = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          programNoteLang = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 keeps bit 0 and clears bits 1 and 2, meaning both note keys appeared. For
    // example, {"work_mbid":"w","program_note":"n"} gives 0xfffffffd, so program_note_lang takes
    // its default through the reflective constructor.
    if (mask0 == 0xfffffff9.toInt()) {
      return ProgramNoteWrapper(
        work_mbid = workMbid ?: throw JsonExceptions.missingProperty("work_mbid", "work_mbid", reader),
        program_note = programNote,
        program_note_lang = programNoteLang
      )
    } else {
      // The default-argument constructor is looked up once, stored in the volatile constructorRef
      // and reused. work_mbid is still checked for presence on each path.
      val localConstructorRef = this.constructorRef
      @Suppress("UNCHECKED_CAST")
      if (localConstructorRef == null) {
        @Suppress("UNCHECKED_CAST")
        val constructorRef =
            ProgramNoteWrapper::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
        return constructorRef.newInstance(
            workMbid ?: throw JsonExceptions.missingProperty("work_mbid", "work_mbid", reader),
            programNote,
            programNoteLang,
            mask0,
            null
        )
      } else {
        return localConstructorRef.newInstance(
            workMbid ?: throw JsonExceptions.missingProperty("work_mbid", "work_mbid", reader),
            programNote,
            programNoteLang,
            mask0,
            null
        )
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ProgramNoteWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("work_mbid")
    stringAdapter.toJson(writer, value_.work_mbid)
    writer.name("program_note")
    nullableStringAdapter.toJson(writer, value_.program_note)
    writer.name("program_note_lang")
    nullableStringAdapter.toJson(writer, value_.program_note_lang)
    writer.endObject()
  }
}
