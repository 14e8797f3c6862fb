/*
 * Converts HomeFeedResponse to and from a JSON object, delegating each nested card, list and map
 * to an adapter obtained once from Moshi at construction. fromJson collects one local per known
 * key and records in mask which of the three defaulted properties were present: sections,
 * recently_played and cache_status. The five nullable cards carry no mask bit and simply stay null
 * when absent. If all three defaulted keys were seen, it calls the constructor directly; otherwise
 * the reflective default-arguments constructor cached in constructorRef fills in the defaults.
 * toJson writes all nine keys in options order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeFeedResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HomeFeedResponse>() {
    /**
     * Indexes here are the when branches in fromJson and also the mask bit positions: sections is
     * 4 (bit 16), recently_played 6 (bit 64) and cache_status 8 (bit 256), matching their
     * constructor parameter positions.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "hero_event",
            "hero_work",
            "evergreen_hero",
            "composer_spotlight",
            "sections",
            "podcast_recommendation",
            "recently_played",
            "generated_at",
            "cache_status",
        )

    private val nullableHeroEventDtoAdapter: JsonAdapter<HeroEventDto?> =
        moshi.adapter(
            HeroEventDto::class.java,
            emptySet(),
            "hero_event",
        )

    private val nullableHeroWorkDtoAdapter: JsonAdapter<HeroWorkDto?> =
        moshi.adapter(
            HeroWorkDto::class.java,
            emptySet(),
            "hero_work",
        )

    private val nullableEvergreenHeroDtoAdapter: JsonAdapter<EvergreenHeroDto?> =
        moshi.adapter(
            EvergreenHeroDto::class.java,
            emptySet(),
            "evergreen_hero",
        )

    private val nullableComposerSpotlightDtoAdapter: JsonAdapter<ComposerSpotlightDto?> =
        moshi.adapter(
            ComposerSpotlightDto::class.java,
            emptySet(),
            "composer_spotlight",
        )

    /**
     * Types.newParameterizedType keeps the element type, so Moshi resolves an element adapter for
     * FeedSectionDto instead of treating entries as raw maps.
     */
    private val listOfFeedSectionDtoAdapter: JsonAdapter<List<FeedSectionDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FeedSectionDto::class.java,
            ),
            emptySet(),
            "sections",
        )

    private val nullablePodcastEpisodeCardDtoAdapter:
        JsonAdapter<PodcastEpisodeCardDto?> =
        moshi.adapter(
            PodcastEpisodeCardDto::class.java,
            emptySet(),
            "podcast_recommendation",
        )

    private val listOfRecentlyPlayedItemDtoAdapter:
        JsonAdapter<List<RecentlyPlayedItemDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RecentlyPlayedItemDto::class.java,
            ),
            emptySet(),
            "recently_played",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "generated_at",
        )

    /**
     * Values are typed Any, so nested JSON comes back as Moshi's standard types: maps, lists,
     * strings, doubles, booleans or null.
     */
    private val nullableMapOfStringNullableAnyAdapter:
        JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "cache_status",
        )

    @Volatile
    private var constructorRef:
        Constructor<HomeFeedResponse>? =
        null

    override fun toString(): String =
        "GeneratedJsonAdapter(HomeFeedResponse)"

    override fun fromJson(reader: JsonReader): HomeFeedResponse {
        var heroEvent: HeroEventDto? = null
        var heroWork: HeroWorkDto? = null
        var evergreenHero: EvergreenHeroDto? = null
        var composerSpotlight: ComposerSpotlightDto? = null
        var sections: List<FeedSectionDto>? = null
        var podcastRecommendation: PodcastEpisodeCardDto? = null
        var recentlyPlayed: List<RecentlyPlayedItemDto>? = null
        var generatedAt: String? = null
        var cacheStatus: Map<String, Any?>? = null
        // All bits start set, and only the three defaulted keys clear theirs; a bit still set
        // tells the default-arguments constructor to substitute that parameter's default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Nullable cards have neither a default nor a mask bit, so an absent key and a
                // JSON null both leave null.
                0 ->
                    heroEvent =
                        nullableHeroEventDtoAdapter.fromJson(
                            reader,
                        )

                1 ->
                    heroWork =
                        nullableHeroWorkDtoAdapter.fromJson(
                            reader,
                        )

                2 ->
                    evergreenHero =
                        nullableEvergreenHeroDtoAdapter.fromJson(
                            reader,
                        )

                3 ->
                    composerSpotlight =
                        nullableComposerSpotlightDtoAdapter.fromJson(
                            reader,
                        )

                4 -> {
                    // An explicit "sections": null throws instead of falling back to the empty
                    // list; only a missing key gets the default.
                    sections =
                        listOfFeedSectionDtoAdapter.fromJson(
                            reader,
                        )
                            ?: throw Util.unexpectedNull(
                                "sections",
                                "sections",
                                reader,
                            )
                    mask = mask and 16.inv()
                }

                5 ->
                    podcastRecommendation =
                        nullablePodcastEpisodeCardDtoAdapter
                            .fromJson(reader)

                6 -> {
                    recentlyPlayed =
                        listOfRecentlyPlayedItemDtoAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "recently_played",
                                "recently_played",
                                reader,
                            )
                    mask = mask and 64.inv()
                }

                7 ->
                    generatedAt =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "generated_at",
                                "generated_at",
                                reader,
                            )

                8 -> {
                    cacheStatus =
                        nullableMapOfStringNullableAnyAdapter
                            .fromJson(reader)
                    // Cleared even for JSON null, so an explicit null and an absent key both end
                    // as null, but they reach it through different constructors.
                    mask = mask and 256.inv()
                }
            }
        }
        reader.endObject()

        // -337 is -1 - 16 - 64 - 256, meaning all three defaulted keys were present; a payload
        // holding only generated_at leaves mask at -1, so the else branch yields empty lists and a
        // null cacheStatus.
        if (mask == -337) {
            // The !! operators cannot fail on this path, because bits 16 and 64 are cleared only
            // after a non-null list has been assigned.
            return HomeFeedResponse(
                heroEvent = heroEvent,
                heroWork = heroWork,
                evergreenHero = evergreenHero,
                composerSpotlight = composerSpotlight,
                sections = sections!!,
                podcastRecommendation =
                    podcastRecommendation,
                recentlyPlayed = recentlyPlayed!!,
                generatedAt = generatedAt
                    ?: throw Util.missingProperty(
                        "generated_at",
                        "generated_at",
                        reader,
                    ),
                cacheStatus = cacheStatus,
            )
        } else {
            // Argument types mirror the constructor in declared order, with generic lists and the
            // map erased to List and Map, followed by the Int mask and the marker type.
            val localConstructor =
                constructorRef
                    ?: HomeFeedResponse::class.java
                        .getDeclaredConstructor(
                            HeroEventDto::class.java,
                            HeroWorkDto::class.java,
                            EvergreenHeroDto::class.java,
                            ComposerSpotlightDto::class.java,
                            List::class.java,
                            PodcastEpisodeCardDto::class.java,
                            List::class.java,
                            String::class.java,
                            Map::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { constructorRef = it }

            // Lists left null here still have their mask bits set, so the constructor replaces
            // them with empty lists; generated_at is required on both paths.
            return localConstructor.newInstance(
                heroEvent,
                heroWork,
                evergreenHero,
                composerSpotlight,
                sections,
                podcastRecommendation,
                recentlyPlayed,
                generatedAt
                    ?: throw Util.missingProperty(
                        "generated_at",
                        "generated_at",
                        reader,
                    ),
                cacheStatus,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HomeFeedResponse?,
    ) {
        // Null is rejected instead of written; wrap with nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // Every key is written even when its value is null; whether JSON null actually appears
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("hero_event")
        nullableHeroEventDtoAdapter.toJson(
            writer,
            value_.heroEvent,
        )
        writer.name("hero_work")
        nullableHeroWorkDtoAdapter.toJson(
            writer,
            value_.heroWork,
        )
        writer.name("evergreen_hero")
        nullableEvergreenHeroDtoAdapter.toJson(
            writer,
            value_.evergreenHero,
        )
        writer.name("composer_spotlight")
        nullableComposerSpotlightDtoAdapter.toJson(
            writer,
            value_.composerSpotlight,
        )
        writer.name("sections")
        listOfFeedSectionDtoAdapter.toJson(
            writer,
            value_.sections,
        )
        writer.name("podcast_recommendation")
        nullablePodcastEpisodeCardDtoAdapter.toJson(
            writer,
            value_.podcastRecommendation,
        )
        writer.name("recently_played")
        listOfRecentlyPlayedItemDtoAdapter.toJson(
            writer,
            value_.recentlyPlayed,
        )
        writer.name("generated_at")
        stringAdapter.toJson(
            writer,
            value_.generatedAt,
        )
        writer.name("cache_status")
        nullableMapOfStringNullableAnyAdapter.toJson(
            writer,
            value_.cacheStatus,
        )
        writer.endObject()
    }
}
