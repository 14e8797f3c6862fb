/*
 * Converts JSON objects to PerformerDetailResponseDto and back, using one delegate adapter per
 * property, all obtained from the supplied Moshi when the adapter is built. fromJson matches keys
 * against a fixed name table and collects the values into locals. It also records in a bit mask
 * which defaultable properties appeared. It then calls either the primary constructor or a
 * reflective defaults constructor cached in constructorRef. toJson writes all eight properties
 * back in table order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class PerformerDetailResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PerformerDetailResponseDto>() {
    @Volatile
    private var constructorRef: Constructor<PerformerDetailResponseDto>? = null

    /**
     * Position in this table is the index selectName returns, so the order must match the branches
     * of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("profile",
        "upcoming_events", "top_recordings", "all_recordings", "mutual_fans",
        "related_artists", "related_artists_total", "albums")

    private val performerProfileDtoAdapter: JsonAdapter<PerformerProfileDto> =
        moshi.adapter(PerformerProfileDto::class.java, emptySet(), "profile")

    private val listOfPerformerUpcomingEventDtoAdapter:
            JsonAdapter<List<PerformerUpcomingEventDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PerformerUpcomingEventDto::class.java),
            emptySet(), "upcoming_events")

    private val listOfPerformerRecordingDtoAdapter: JsonAdapter<List<PerformerRecordingDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PerformerRecordingDto::class.java), emptySet(), "top_recordings")

    private val performerRecordingsPageDtoAdapter: JsonAdapter<PerformerRecordingsPageDto> =
        moshi.adapter(PerformerRecordingsPageDto::class.java, emptySet(), "all_recordings")

    private val listOfActorSummaryDtoAdapter: JsonAdapter<List<ActorSummaryDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ActorSummaryDto::class.java), emptySet(), "mutual_fans")

    private val listOfRelatedArtistChipDtoAdapter: JsonAdapter<List<RelatedArtistChipDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RelatedArtistChipDto::class.java), emptySet(), "related_artists")

    /**
     * Requested as the primitive int type, and a JSON null for related_artists_total is rejected
     * when decoding.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "related_artists_total")

    private val listOfPerformerCatalogueAlbumDtoAdapter: JsonAdapter<List<PerformerCatalogueAlbumDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PerformerCatalogueAlbumDto::class.java),
            emptySet(), "albums")

    override fun toString(): String = "GeneratedJsonAdapter(PerformerDetailResponseDto)"

    override fun fromJson(reader: JsonReader): PerformerDetailResponseDto {
        var profile: PerformerProfileDto? = null
        var upcomingEvents: List<PerformerUpcomingEventDto>? = null
        var topRecordings: List<PerformerRecordingDto>? = null
        var allRecordings: PerformerRecordingsPageDto? = null
        var mutualFans: List<ActorSummaryDto>? = null
        var relatedArtists: List<RelatedArtistChipDto>? = null
        // Starts at 0 rather than null so that a primitive value can be handed to the defaults
        // constructor when the key is absent. The constructor ignores it because bit 64 stays set
        // in that case.
        var relatedArtistsTotal: Int? = 0
        var albums: List<PerformerCatalogueAlbumDto>? = null
        // All bits start set, and each defaultable property that is read clears its own bit, from
        // 2 for upcoming_events up to 128 for albums. profile has no bit because it is required.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit null is rejected for every key, whether defaultable or not. A
                // repeated key overwrites the earlier value.
                0 -> profile = this.performerProfileDtoAdapter.fromJson(reader) ?: throw JsonExceptions.unexpectedNull("profile",
                    "profile", reader)
                1 -> {
                    upcomingEvents = this.listOfPerformerUpcomingEventDtoAdapter.fromJson(reader) ?:
                            throw JsonExceptions.unexpectedNull("upcoming_events", "upcoming_events", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    topRecordings = this.listOfPerformerRecordingDtoAdapter.fromJson(reader) ?:
                            throw JsonExceptions.unexpectedNull("top_recordings", "top_recordings", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    allRecordings = this.performerRecordingsPageDtoAdapter.fromJson(reader) ?:
                            throw JsonExceptions.unexpectedNull("all_recordings", "all_recordings", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    mutualFans = this.listOfActorSummaryDtoAdapter.fromJson(reader) ?:
                            throw JsonExceptions.unexpectedNull("mutual_fans", "mutual_fans", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    relatedArtists = this.listOfRelatedArtistChipDtoAdapter.fromJson(reader) ?:
                            throw JsonExceptions.unexpectedNull("related_artists", "related_artists", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    relatedArtistsTotal = this.intAdapter.fromJson(reader) ?: throw
                    JsonExceptions.unexpectedNull("related_artists_total", "related_artists_total", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    albums = this.listOfPerformerCatalogueAlbumDtoAdapter.fromJson(reader) ?:
                            throw JsonExceptions.unexpectedNull("albums", "albums", reader)
                    mask = mask and 128.inv()
                }
            }
        }
        reader.endObject()
        // Every defaultable field was read, so the primary constructor can be used directly
        return if (mask == -255) {
            PerformerDetailResponseDto(
                profile = profile ?: throw JsonExceptions.missingProperty("profile", "profile", reader),
                upcoming_events = upcomingEvents!!,
                top_recordings = topRecordings!!,
                all_recordings = allRecordings!!,
                mutual_fans = mutualFans!!,
                related_artists = relatedArtists!!,
                related_artists_total = relatedArtistsTotal!!,
                albums = albums!!
            )
        } else {
            (this.constructorRef ?: PerformerDetailResponseDto::class.java.getDeclaredConstructor(
                PerformerProfileDto::class.java, List::class.java, List::class.java,
                PerformerRecordingsPageDto::class.java, List::class.java, List::class.java,
                Int::class.javaPrimitiveType, List::class.java,
                Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER)
                .apply { this@PerformerDetailResponseDtoJsonAdapter.constructorRef = this })
                .newInstance(
                    profile ?: throw JsonExceptions.missingProperty("profile", "profile", reader),
                    upcomingEvents, topRecordings, allRecordings, mutualFans, relatedArtists,
                    relatedArtistsTotal, albums, mask, null)
        }
    }

    /**
     * A null value is refused instead of being written as JSON null. Callers that need null output
     * use the nullSafe wrapper that the message names.
     */
    override fun toJson(writer: JsonWriter, value_: PerformerDetailResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written on each call, so values that were defaulted on read come back
        // out as their default values.
        writer.beginObject()
        writer.name("profile")
        this.performerProfileDtoAdapter.toJson(writer, value_.profile)
        writer.name("upcoming_events")
        this.listOfPerformerUpcomingEventDtoAdapter.toJson(writer, value_.upcomingEvents)
        writer.name("top_recordings")
        this.listOfPerformerRecordingDtoAdapter.toJson(writer, value_.topRecordings)
        writer.name("all_recordings")
        this.performerRecordingsPageDtoAdapter.toJson(writer, value_.allRecordings)
        writer.name("mutual_fans")
        this.listOfActorSummaryDtoAdapter.toJson(writer, value_.mutualFans)
        writer.name("related_artists")
        this.listOfRelatedArtistChipDtoAdapter.toJson(writer, value_.relatedArtists)
        writer.name("related_artists_total")
        this.intAdapter.toJson(writer, value_.relatedArtistsTotal); writer.name("albums")
        this.listOfPerformerCatalogueAlbumDtoAdapter.toJson(writer, value_.albums)
        writer.endObject()
    }
}
