/*
 * Reads and writes ComposerExploreSectionDto as JSON through Moshi. fromJson stores each
 * recognised key in a local and skips unknown keys. For each of the seven parameters that has a
 * Kotlin default, it clears that parameter's bit in mask. After the object closes, a mask showing
 * all seven present selects the ordinary constructor. Otherwise the defaults constructor is looked
 * up once by reflection, cached in constructorRef, and given mask so that absent parameters take
 * their declared defaults. group_id and name_zh must be present and non-null on both paths.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class ComposerExploreSectionDtoJsonAdapter(moshi: com.squareup.moshi.Moshi): com.squareup.moshi.JsonAdapter<com.ixrolin.xiang.data.dto.ComposerExploreSectionDto>() {
  /**
   * selectName returns the index into this list, which matches both the when branches and the
   * constructor parameter positions that the mask bits refer to.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("group_id", "name_zh", "name_en", "intro_zh",
      "intro_en", "key", "order", "work_count", "works")

  /**
   * Primitive int adapter shared by group_id, order and work_count; each caller turns a null
   * result into an error.
   */
  private val intAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int> = moshi.adapter(kotlin.Int::class.javaPrimitiveType!!, emptySet(), "group_id")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java, emptySet(), "name_zh")

  /**
   * Same String type as stringAdapter, but for the four optional text fields its null results are
   * stored as they are.
   */
  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java, emptySet(), "name_en")

  private val listOfComposerWorkDtoAdapter:
      com.squareup.moshi.JsonAdapter<kotlin.collections.List<com.ixrolin.xiang.data.dto.ComposerWorkDto>>
          = moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java, ComposerWorkDto::class.java), emptySet<kotlin.Annotation>(), "works")

  override fun toString(): String = "GeneratedJsonAdapter(ComposerExploreSectionDto)"

  override fun fromJson(reader: JsonReader): com.ixrolin.xiang.data.dto.ComposerExploreSectionDto {
    var groupId: kotlin.Int? = null
    var nameZh: kotlin.String? = null
    var nameEn: kotlin.String? = null
    var introZh: kotlin.String? = null
    var introEn: kotlin.String? = null
    var key: kotlin.String? = null
    // order and workCount start at 0 and works starts at null. When a key is absent, these
    // placeholders are passed to the defaults constructor, which ignores them because their mask
    // bits are still set.
    var order: kotlin.Int? = 0
    var workCount: kotlin.Int? = 0
    var works: List<ComposerWorkDto>? = null
    // A cleared bit marks a defaulted parameter whose value was read from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> groupId = intAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("group_id", "group_id", reader)
        1 -> nameZh = stringAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("name_zh", "name_zh", reader)
        2 -> {
          nameEn = nullableStringAdapter.fromJson(reader)
          // Bit 2 matches name_en's parameter index; an explicit JSON null still clears it, so the
          // field ends up null by value rather than by default.
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> {
          introZh = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFF7.toInt()
        }
        4 -> {
          introEn = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFEF.toInt()
        }
        5 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFDF.toInt()
        }
        6 -> {
          // A null order throws instead of falling back to 0, because only an absent key uses the
          // default.
          order = intAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("order", "order", reader)
          mask = mask and 0xFFFFFFBF.toInt()
        }
        7 -> {
          workCount = intAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("work_count", "work_count",
            reader)
          mask = mask and 0xFFFFFF7F.toInt()
        }
        8 -> {
          works = listOfComposerWorkDtoAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("works",
              "works", reader)
          mask = mask and 0xFFFFFEFF.toInt()
        }
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()
    // 0xFFFFFE03 has bits 2 through 8 cleared, one per defaulted parameter. For example, an object
    // lacking only works leaves bit 8 set, which gives 0xFFFFFF03 and the reflective path, where
    // works defaults to an empty list.
    @Suppress("DEPRECATION")
    if (mask == 0xFFFFFE03.toInt()) {
      // Every defaulted key was read on this path, so order, workCount and works hold values taken
      // from the JSON.
      return ComposerExploreSectionDto(
        group_id = groupId ?: throw JsonExceptions.missingProperty("group_id", "group_id", reader),
        name_zh = nameZh ?: throw JsonExceptions.missingProperty("name_zh", "name_zh", reader),
        name_en = nameEn,
        intro_zh = introZh,
        intro_en = introEn,
        key = key,
        order = order!!,
        work_count = workCount!!,
        works = works as List<ComposerWorkDto>,
      )
    } else {
      // Not every defaulted field was present: go through the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val constructorRef =
          this.constructorRef ?:
              (ComposerExploreSectionDto::class.java.getDeclaredConstructor(kotlin.Int::class.javaPrimitiveType,
      kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java,
      kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
      kotlin.Int::class.javaPrimitiveType, kotlin.collections.List::class.java,
      kotlin.Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER)).also {
            // Stored so that later reads with missing keys skip the lookup. The signature lists
            // the nine parameter types, then an Int for the mask, then the marker type.
            this.constructorRef = it
          }
      // Arguments follow that signature: the nine values, then mask, then null for the marker
      // parameter.
      return constructorRef.newInstance(
          groupId ?: throw JsonExceptions.missingProperty("group_id", "group_id", reader),
          nameZh ?: throw JsonExceptions.missingProperty("name_zh", "name_zh", reader),
          nameEn,
          introZh,
          introEn,
          key,
          order,
          workCount,
          works,
          mask,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: com.ixrolin.xiang.data.dto.ComposerExploreSectionDto?) {
    if (value_ == null) throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("group_id")
    intAdapter.toJson(writer, value_.group_id)
    writer.name("name_zh")
    stringAdapter.toJson(writer, value_.name_zh)
    writer.name("name_en")
    nullableStringAdapter.toJson(writer, value_.name_en)
    writer.name("intro_zh")
    nullableStringAdapter.toJson(writer, value_.intro_zh)
    writer.name("intro_en")
    nullableStringAdapter.toJson(writer, value_.intro_en)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.name("work_count")
    intAdapter.toJson(writer, value_.work_count)
    writer.name("works")
    listOfComposerWorkDtoAdapter.toJson(writer, value_.works)
    writer.endObject()
  }

  @Volatile
  private var constructorRef:
      Constructor<com.ixrolin.xiang.data.dto.ComposerExploreSectionDto>? = null
}
