/*
 * Converts between JSON and ComposerSpotlightDto. name_zh and tagline are required and non-null.
 * The other seven keys are optional and may be null, and the nested featured_work and
 * podcast_episode are handled by their own Moshi adapters. fromJson records which optional keys
 * appeared in a bit mask. If all seven appeared, it calls the primary constructor. Otherwise it
 * calls the synthetic defaults constructor found by reflection and cached in constructorRef.
 * toJson writes all nine fields in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class ComposerSpotlightDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ComposerSpotlightDto>() {
    /**
     * The option indices 0 to 8 match both the when branches and the constructor parameter
     * positions, so branch n clears mask bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("composer_id", "composer_mbid", "name_zh",
        "name_en", "image_url", "tagline", "narrative", "featured_work",
        "podcast_episode")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "composer_id")

    /**
     * Used only for the required name_zh and tagline. When it gives null, the reading branch
     * throws unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name_zh")

    private val nullableWorkWithRecordingDtoAdapter: JsonAdapter<WorkWithRecordingDto?> =
        moshi.adapter(WorkWithRecordingDto::class.java, emptySet(), "featured_work")

    private val nullablePodcastEpisodeCardDtoAdapter: JsonAdapter<PodcastEpisodeCardDto?> =
        moshi.adapter(PodcastEpisodeCardDto::class.java, emptySet(), "podcast_episode")

    @Volatile
    private var constructorRef: Constructor<ComposerSpotlightDto>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ComposerSpotlightDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ComposerSpotlightDto {
        var composerId: String? = null
        var composerMbid: String? = null
        var nameZh: String? = null
        var nameEn: String? = null
        var imageUrl: String? = null
        var tagline: String? = null
        var narrative: String? = null
        var featuredWork: WorkWithRecordingDto? = null
        var podcastEpisode: PodcastEpisodeCardDto? = null
        reader.beginObject()
        // Bit i stands for constructor parameter i, and a set bit means "use the default". Bits 2
        // and 5 belong to the required nameZh and tagline and are never cleared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    composerId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFFFE.toInt()
                }
                1 -> {
                    composerMbid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFFFD.toInt()
                }
                // The mask is left unchanged because nameZh has no default. A null result throws
                // right away.
                2 -> nameZh = stringAdapter.fromJson(reader) ?:
                        throw JsonExceptions.unexpectedNull("name_zh", "name_zh", reader)
                3 -> {
                    nameEn = nullableStringAdapter.fromJson(reader)
                    mask =
                        mask and 0XFFFFFFF7.toInt()
                }
                4 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask =
                        mask and 0XFFFFFFEF.toInt()
                }
                // tagline is required like nameZh, so a null result throws and the mask stays
                // unchanged.
                5 -> tagline = stringAdapter.fromJson(reader) ?:
                        throw JsonExceptions.unexpectedNull("tagline", "tagline", reader)
                6 -> {
                    narrative = nullableStringAdapter.fromJson(reader)
                    mask =
                        mask and 0XFFFFFFBF.toInt()
                }
                7 -> {
                    featuredWork = nullableWorkWithRecordingDtoAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFF7F.toInt()
                }
                8 -> {
                    podcastEpisode = nullablePodcastEpisodeCardDtoAdapter.fromJson(reader)
                    // 0xFFFFFEFF clears bit 8, which belongs to the ninth parameter,
                    // podcastEpisode.
                    mask = mask and 0XFFFFFEFF.toInt()
                }
            }
        }
        reader.endObject()
        // The cleared bits 0, 1, 3, 4, 6, 7 and 8 add up to 0x1DB, and 0xFFFFFFFF minus 0x1DB is
        // 0xFFFFFE24. So this test holds only when all seven optional keys were read. If narrative
        // was absent, bit 6 stays set and the mask is 0xFFFFFE64, which takes the reflective path.
        if (mask == 0XFFFFFE24.toInt()) {
            return ComposerSpotlightDto(
                composerId = composerId,
                composerMbid = composerMbid,
                nameZh = nameZh ?: throw JsonExceptions.missingProperty("name_zh", "name_zh", reader),
                nameEn = nameEn,
                imageUrl = imageUrl,
                tagline = tagline ?: throw JsonExceptions.missingProperty("tagline", "tagline", reader),
                narrative = narrative,
                featuredWork = featuredWork,
                podcastEpisode = podcastEpisode
            )
        }
        // The types listed must match the data class's parameters exactly: seven Strings, the two
        // nested DTO types, then the int mask and the marker class. If the data class's parameters
        // change, this list must change the same way, or getDeclaredConstructor throws.
        val localConstructor: Constructor<ComposerSpotlightDto> =
            this.constructorRef ?:
                    ComposerSpotlightDto::class.java.getDeclaredConstructor(
                    String::class.java, 
							String::class.java, 
							String::class.java, 
							String::class.java, 
							String::class.java, 
							String::class.java,
							String::class.java, 
							com.ixrolin.xiang.data.dto.WorkWithRecordingDto::class.java,
							com.ixrolin.xiang.data.dto.PodcastEpisodeCardDto::class.java, 
							Integer.TYPE,
    						JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
					).also { constructorRef = it }
        // The required fields are checked here too because an absent key only shows up as null.
        // The mask tells the synthetic constructor which parameters should take their defaults.
        return localConstructor.newInstance(
            /* composer_id= */ composerId,
            /* composer_mbid= */ composerMbid,
            /* name_zh= */ nameZh ?: throw JsonExceptions.missingProperty("name_zh", "name_zh", reader),
            /* name_en= */ nameEn,
            /* image_url= */ imageUrl,
            /* tagline= */ tagline ?: throw JsonExceptions.missingProperty("tagline", "tagline", reader),
            /* narrative= */ narrative,
            /* featured_work= */ featuredWork,
            /* podcast_episode= */ podcastEpisode,
            /* mask0= */ mask,
            /* DefaultConstructorMarker= */ null
)
    }

    override fun toJson(writer: JsonWriter, value: ComposerSpotlightDto?) {
        // A null response is rejected. Writing null requires wrapping the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("composer_id")
        nullableStringAdapter.toJson(writer, value.composerId)
        writer.name("composer_mbid")
        nullableStringAdapter.toJson(writer, value.composerMbid)
        writer.name("name_zh")
        stringAdapter.toJson(writer, value.nameZh)
        writer.name("name_en")
        nullableStringAdapter.toJson(writer, value.nameEn)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("tagline")
        stringAdapter.toJson(writer, value.tagline)
        writer.name("narrative")
        nullableStringAdapter.toJson(writer, value.narrative)
        writer.name("featured_work")
        nullableWorkWithRecordingDtoAdapter.toJson(writer, value.featuredWork)
        writer.name("podcast_episode")
        nullablePodcastEpisodeCardDtoAdapter.toJson(writer, value.podcastEpisode)
        writer.endObject()
    }
}
