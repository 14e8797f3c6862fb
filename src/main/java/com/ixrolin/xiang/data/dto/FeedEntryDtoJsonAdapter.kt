/*
 * Converts FeedEntryDto objects to and from JSON objects with Moshi, using the 43 snake_case keys
 * listed in options. fromJson reads keys in any order into local variables and hands each value to
 * one of the adapters built once in the constructor. It records which optional keys appeared in
 * two bit masks. When every optional key was present it calls FeedEntryDto directly; otherwise it
 * calls the Kotlin default-arguments constructor, which it finds by reflection and caches in
 * constructorRef. toJson writes every property back under the same keys, in the fixed options
 * order. Only entry_type and timestamp must be present; like_count, like_top_avatars and
 * viewer_liked may be absent but reject an explicit null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

/**
 * The Moshi instance supplies the nested adapters, and every field is fixed after construction
 * except constructorRef, so one adapter instance serves many reads and writes.
 */
class FeedEntryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedEntryDto>() {
    /**
     * The position of each name here is the index selectName returns, so the cases in fromJson and
     * their mask bits depend on this order. Inserting or reordering a name means renumbering those
     * cases and masks together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "activity_id",
            "entry_type",
            "timestamp",
            "actor",
            "is_visible_to_followers",
            "event_id",
            "event_title",
            "event_title_en",
            "event_date",
            "venue_name",
            "venue_name_en",
            "star_rating",
            "city_name",
            "city_name_en",
            "comment",
            "comment_visibility",
            "activity_visibility",
            "work_name_zh",
            "work_name_en",
            "work_title_abbr",
            "work_title_abbr_en",
            "composer_name_zh",
            "composer_name_en",
            "canonical_work_mbid",
            "composer_id",
            "performer_name_zh",
            "performer_name_en",
            "performer_mbid",
            "performer_is_star",
            "performer_is_composer",
            "recording_id",
            "recording_work_name",
            "recording_artist_name",
            "recording_artwork_url",
            "recording_album_name",
            "recording_apple_music_track_id",
            "recording_apple_music_track_ids",
            "recording_available_in_viewer_storefront",
            "badge_type",
            "display",
            "like_count",
            "like_top_avatars",
            "viewer_liked",
        )

    /**
     * There is one adapter per value type, shared by every property of that type. The name passed
     * is only the first property that uses it, not a limit on which keys it reads, so this adapter
     * also reads event_title, comment, recording_id and the other optional string keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "activity_id")
    /**
     * Used for the two required keys, entry_type and timestamp. fromJson turns a null result from
     * it into unexpectedNull, so a JSON null there fails instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "entry_type")
    private val nullableActorSummaryDtoAdapter: JsonAdapter<ActorSummaryDto?> =
        moshi.adapter(ActorSummaryDto::class.java, emptySet(), "actor")
    /**
     * javaObjectType asks for the boxed Boolean so the adapter can yield null for the optional
     * flags; booleanAdapter below uses javaPrimitiveType for viewer_liked, which must hold a real
     * value.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_visible_to_followers")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "star_rating")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "recording_apple_music_track_ids",
        )
    private val nullableMedalDisplayDtoAdapter: JsonAdapter<MedalDisplayDto?> =
        moshi.adapter(MedalDisplayDto::class.java, emptySet(), "display")
    /**
     * The primitive int adapter serves only like_count, whose null is rejected in fromJson;
     * star_rating goes through the boxed nullableIntAdapter and may be null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "like_count")
    /**
     * The parameterized type keeps the ActorSummaryDto element type, which List::class.java alone
     * would lose to erasure. A null list for like_top_avatars is rejected in fromJson.
     */
    private val listOfActorSummaryDtoAdapter: JsonAdapter<List<ActorSummaryDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ActorSummaryDto::class.java),
            emptySet(),
            "like_top_avatars",
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "viewer_liked")

    @Volatile
    private var constructorRef: Constructor<FeedEntryDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FeedEntryDto)"

    /**
     * Keys may come in any order, and unknown keys are skipped. When a key repeats, the later
     * value replaces the earlier one and its mask bit simply stays cleared. Nested objects and
     * lists go to their own adapters, which consume the whole value before the loop moves on.
     */
    @Suppress("UNCHECKED_CAST", "ComplexMethod")
    override fun fromJson(reader: JsonReader): FeedEntryDto {
        // Each local starts as null, meaning not seen yet. For optional keys the mask, not the
        // null, records presence, because a present key may carry an explicit null.
        var activityId: String? = null
        var entryType: String? = null
        var timestamp: String? = null
        var actor: ActorSummaryDto? = null
        var isVisibleToFollowers: Boolean? = null
        var eventId: String? = null
        var eventTitle: String? = null
        var eventTitleEn: String? = null
        var eventDate: String? = null
        var venueName: String? = null
        var venueNameEn: String? = null
        var starRating: Int? = null
        var cityName: String? = null
        var cityNameEn: String? = null
        var comment: String? = null
        var commentVisibility: String? = null
        var activityVisibility: String? = null
        var workNameZh: String? = null
        var workNameEn: String? = null
        var workTitleAbbr: String? = null
        var workTitleAbbrEn: String? = null
        var composerNameZh: String? = null
        var composerNameEn: String? = null
        var canonicalWorkMbid: String? = null
        var composerId: String? = null
        var performerNameZh: String? = null
        var performerNameEn: String? = null
        var performerMbid: String? = null
        var performerIsStar: Boolean? = null
        var performerIsComposer: Boolean? = null
        var recordingId: String? = null
        var recordingWorkName: String? = null
        var recordingArtistName: String? = null
        var recordingArtworkUrl: String? = null
        var recordingAlbumName: String? = null
        var recordingAppleMusicTrackId: String? = null
        var recordingAppleMusicTrackIds: List<String>? = null
        var recordingAvailableInViewerStorefront: Boolean? = null
        var badgeType: String? = null
        var display: MedalDisplayDto? = null
        // likeCount and viewerLiked need non-null starting values because newInstance passes them
        // to primitive int and boolean parameters, which cannot take null. When their keys are
        // missing, the set mask bits make the constructor ignore these placeholders and use its
        // own defaults.
        var likeCount: Int? = 0
        var likeTopAvatars: List<ActorSummaryDto>? = null
        var viewerLiked: Boolean? = false
        // A cleared bit marks an optional property that was present in the JSON;
        // set bits tell the default-arguments constructor which defaults to apply.
        var mask0 = -1
        // mask0 covers constructor parameters 0 to 31 and mask1 covers parameters 32 to 42. Both
        // start at -1, with all bits set, so every default applies until its key is read.
        var mask1 = -1
        // beginObject fails on anything other than a JSON object, such as an array or a bare
        // string, before any key is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for a
            // key not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    activityId = nullableStringAdapter.fromJson(reader)
                    // Bit n of mask0 stands for constructor parameter n. Here (1 shl 0).inv() is
                    // -2, so clearing bit 0 marks activity_id as present even when its value is
                    // null.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                // entry_type is parameter 1 but clears no mask bit, because a required parameter
                // has no default. Bits 1 and 2 therefore stay set in mask0, and a null value fails
                // at once.
                1 -> entryType = stringAdapter.fromJson(reader) ?: throw
                    JsonExceptions.unexpectedNull("entry_type", "entry_type", reader)
                2 -> timestamp = stringAdapter.fromJson(reader) ?: throw
                    JsonExceptions.unexpectedNull("timestamp", "timestamp", reader)
                // actor is parameter 3, so it clears bit 3. Bit positions follow parameter
                // positions, which is why they jump past 1 and 2.
                3 -> {
                    actor = nullableActorSummaryDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    isVisibleToFollowers = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    eventId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    eventTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    eventTitleEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    eventDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    venueName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    venueNameEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    starRating = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    cityName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    cityNameEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    comment = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    commentVisibility = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    activityVisibility = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    workNameZh = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    workNameEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    workTitleAbbr = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    workTitleAbbrEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    composerNameZh = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    composerNameEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    canonicalWorkMbid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    composerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    performerNameZh = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    performerNameEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                27 -> {
                    performerMbid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }
                28 -> {
                    performerIsStar = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 28).inv()
                }
                29 -> {
                    performerIsComposer = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 29).inv()
                }
                30 -> {
                    recordingId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 30).inv()
                }
                // Bit 31 is the sign bit: 1 shl 31 is Int.MIN_VALUE and its inverse is 0x7FFFFFFF,
                // so after this case mask0 becomes non-negative.
                31 -> {
                    recordingWorkName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 31).inv()
                }
                // From parameter 32 on, bits go into mask1 at position index minus 32. So
                // recording_artist_name clears bit 0 of mask1, and viewer_liked, index 42, clears
                // bit 10.
                32 -> {
                    recordingArtistName = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 0).inv()
                }
                33 -> {
                    recordingArtworkUrl = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 1).inv()
                }
                34 -> {
                    recordingAlbumName = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 2).inv()
                }
                35 -> {
                    recordingAppleMusicTrackId = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 3).inv()
                }
                36 -> {
                    recordingAppleMusicTrackIds = nullableListOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 4).inv()
                }
                37 -> {
                    recordingAvailableInViewerStorefront = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 5).inv()
                }
                38 -> {
                    badgeType = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 6).inv()
                }
                39 -> {
                    display = nullableMedalDisplayDtoAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 7).inv()
                }
                // like_count is optional but not nullable. A missing key leaves bit 8 of mask1 set
                // so the default is used, while a present null throws unexpectedNull before the
                // bit is cleared.
                40 -> {
                    likeCount = intAdapter.fromJson(reader) ?: throw
                        JsonExceptions.unexpectedNull("like_count", "like_count", reader)
                    mask1 = mask1 and (1 shl 8).inv()
                }
                // The same rule as like_count applies: an absent key takes the default and a null
                // throws.
                41 -> {
                    likeTopAvatars = listOfActorSummaryDtoAdapter.fromJson(reader) ?: throw
                        JsonExceptions.unexpectedNull("like_top_avatars", "like_top_avatars", reader)
                    mask1 = mask1 and (1 shl 9).inv()
                }
                42 -> {
                    viewerLiked = booleanAdapter.fromJson(reader) ?: throw
                        JsonExceptions.unexpectedNull("viewer_liked", "viewer_liked", reader)
                    mask1 = mask1 and (1 shl 10).inv()
                }
                -1 -> {
                    // selectName returned -1 without consuming the unmatched name, so skipName
                    // must run before skipValue. Skipping both leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace; only after it do the masks reflect the whole
        // object.
        reader.endObject()
        // When all 41 optional keys were present, mask0 keeps only the required bits 1 and 2,
        // 0b110 = 0x6, and mask1 has bits 0 to 10 cleared, ~0x7FF = -2048. For example, an object
        // lacking only viewer_liked leaves bit 10 set, making mask1 -1024, and the reflective path
        // runs.
        if (mask0 == 0x6 && mask1 == -2048) {
            // Every optional property was present, so no defaults are needed.
            return FeedEntryDto(
                activity_id = activityId,
                entry_type = entryType ?: throw JsonExceptions.missingProperty("entry_type", "entry_type", reader),
                timestamp = timestamp ?: throw JsonExceptions.missingProperty("timestamp", "timestamp", reader),
                actor = actor,
                is_visible_to_followers = isVisibleToFollowers,
                event_id = eventId,
                event_title = eventTitle,
                event_title_en = eventTitleEn,
                event_date = eventDate,
                venue_name = venueName,
                venue_name_en = venueNameEn,
                star_rating = starRating,
                city_name = cityName,
                city_name_en = cityNameEn,
                comment = comment,
                comment_visibility = commentVisibility,
                activity_visibility = activityVisibility,
                work_name_zh = workNameZh,
                work_name_en = workNameEn,
                work_title_abbr = workTitleAbbr,
                work_title_abbr_en = workTitleAbbrEn,
                composer_name_zh = composerNameZh,
                composer_name_en = composerNameEn,
                canonical_work_mbid = canonicalWorkMbid,
                composer_id = composerId,
                performer_name_zh = performerNameZh,
                performer_name_en = performerNameEn,
                performer_mbid = performerMbid,
                performer_is_star = performerIsStar,
                performer_is_composer = performerIsComposer,
                recording_id = recordingId,
                recording_work_name = recordingWorkName,
                recording_artist_name = recordingArtistName,
                recording_artwork_url = recordingArtworkUrl,
                recording_album_name = recordingAlbumName,
                recording_apple_music_track_id = recordingAppleMusicTrackId,
                recording_apple_music_track_ids = recordingAppleMusicTrackIds,
                recording_available_in_viewer_storefront = recordingAvailableInViewerStorefront,
                badge_type = badgeType,
                display = display,
                like_count = likeCount as Int,
                like_top_avatars = likeTopAvatars as List<ActorSummaryDto>,
                viewer_liked = viewerLiked as Boolean,
            )
        }
        // Some optional properties were missing: use the synthetic default-arguments constructor.
        val localConstructor: Constructor<FeedEntryDto> =
            this.constructorRef
                ?: FeedEntryDto::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        ActorSummaryDto::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        MedalDisplayDto::class.java,
                        Int::class.javaPrimitiveType,
                        List::class.java,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // The constructor takes the 43 property values in order, then mask0, mask1 and a null
        // DefaultConstructorMarker: two Int masks for 43 parameters, one per 32. A set bit makes
        // the constructor ignore the value passed, so a missing like_count yields the class
        // default rather than the placeholder 0. A missing entry_type or timestamp throws
        // missingProperty before the call. The parameter types in getDeclaredConstructor must stay
        // in step with FeedEntryDto, or the lookup throws NoSuchMethodException.
        return localConstructor.newInstance(
            activityId,
            entryType ?: throw JsonExceptions.missingProperty("entry_type", "entry_type", reader),
            timestamp ?: throw JsonExceptions.missingProperty("timestamp", "timestamp", reader),
            actor,
            isVisibleToFollowers,
            eventId,
            eventTitle,
            eventTitleEn,
            eventDate,
            venueName,
            venueNameEn,
            starRating,
            cityName,
            cityNameEn,
            comment,
            commentVisibility,
            activityVisibility,
            workNameZh,
            workNameEn,
            workTitleAbbr,
            workTitleAbbrEn,
            composerNameZh,
            composerNameEn,
            canonicalWorkMbid,
            composerId,
            performerNameZh,
            performerNameEn,
            performerMbid,
            performerIsStar,
            performerIsComposer,
            recordingId,
            recordingWorkName,
            recordingArtistName,
            recordingArtworkUrl,
            recordingAlbumName,
            recordingAppleMusicTrackId,
            recordingAppleMusicTrackIds,
            recordingAvailableInViewerStorefront,
            badgeType,
            display,
            likeCount,
            likeTopAvatars,
            viewerLiked,
            mask0,
            mask1,
            null,
        )
    }

    /**
     * Writes all 43 keys in the same order as options, each value through the adapter that reads
     * it. Null properties go to their nullable adapters, and whether a null key appears in the
     * output depends on the writer's serializeNulls setting.
     */
    @Suppress("LongMethod")
    override fun toJson(writer: JsonWriter, value: FeedEntryDto?) {
        // A null FeedEntryDto cannot be written as a JSON null by this adapter. The exception is
        // thrown before beginObject, so nothing reaches the writer.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("activity_id")
        nullableStringAdapter.toJson(writer, value.activityId)
        writer.name("entry_type")
        stringAdapter.toJson(writer, value.entryType)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("actor")
        nullableActorSummaryDtoAdapter.toJson(writer, value.actor)
        writer.name("is_visible_to_followers")
        nullableBooleanAdapter.toJson(writer, value.isVisibleToFollowers)
        writer.name("event_id")
        nullableStringAdapter.toJson(writer, value.eventId)
        writer.name("event_title")
        nullableStringAdapter.toJson(writer, value.eventTitle)
        writer.name("event_title_en")
        nullableStringAdapter.toJson(writer, value.eventTitleEn)
        writer.name("event_date")
        nullableStringAdapter.toJson(writer, value.eventDate)
        writer.name("venue_name")
        nullableStringAdapter.toJson(writer, value.venueName)
        writer.name("venue_name_en")
        nullableStringAdapter.toJson(writer, value.venueNameEn)
        writer.name("star_rating")
        nullableIntAdapter.toJson(writer, value.starRating)
        writer.name("city_name")
        nullableStringAdapter.toJson(writer, value.cityName)
        writer.name("city_name_en")
        nullableStringAdapter.toJson(writer, value.cityNameEn)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value.comment)
        writer.name("comment_visibility")
        nullableStringAdapter.toJson(writer, value.commentVisibility)
        writer.name("activity_visibility")
        nullableStringAdapter.toJson(writer, value.activityVisibility)
        writer.name("work_name_zh")
        nullableStringAdapter.toJson(writer, value.workNameZh)
        writer.name("work_name_en")
        nullableStringAdapter.toJson(writer, value.workNameEn)
        writer.name("work_title_abbr")
        nullableStringAdapter.toJson(writer, value.workTitleAbbr)
        writer.name("work_title_abbr_en")
        nullableStringAdapter.toJson(writer, value.workTitleAbbrEn)
        writer.name("composer_name_zh")
        nullableStringAdapter.toJson(writer, value.composerNameZh)
        writer.name("composer_name_en")
        nullableStringAdapter.toJson(writer, value.composerNameEn)
        writer.name("canonical_work_mbid")
        nullableStringAdapter.toJson(writer, value.canonicalWorkMbid)
        writer.name("composer_id")
        nullableStringAdapter.toJson(writer, value.composerId)
        writer.name("performer_name_zh")
        nullableStringAdapter.toJson(writer, value.performerNameZh)
        writer.name("performer_name_en")
        nullableStringAdapter.toJson(writer, value.performerNameEn)
        writer.name("performer_mbid")
        nullableStringAdapter.toJson(writer, value.performerMbid)
        writer.name("performer_is_star")
        nullableBooleanAdapter.toJson(writer, value.performerIsStar)
        writer.name("performer_is_composer")
        nullableBooleanAdapter.toJson(writer, value.performerIsComposer)
        writer.name("recording_id")
        nullableStringAdapter.toJson(writer, value.recordingId)
        writer.name("recording_work_name")
        nullableStringAdapter.toJson(writer, value.recordingWorkName)
        writer.name("recording_artist_name")
        nullableStringAdapter.toJson(writer, value.recordingArtistName)
        writer.name("recording_artwork_url")
        nullableStringAdapter.toJson(writer, value.recordingArtworkUrl)
        writer.name("recording_album_name")
        nullableStringAdapter.toJson(writer, value.recordingAlbumName)
        writer.name("recording_apple_music_track_id")
        nullableStringAdapter.toJson(writer, value.recordingAppleMusicTrackId)
        writer.name("recording_apple_music_track_ids")
        nullableListOfStringAdapter.toJson(writer, value.recordingAppleMusicTrackIds)
        writer.name("recording_available_in_viewer_storefront")
        nullableBooleanAdapter.toJson(writer, value.recordingAvailableInViewerStorefront)
        writer.name("badge_type")
        nullableStringAdapter.toJson(writer, value.badgeType)
        writer.name("display")
        nullableMedalDisplayDtoAdapter.toJson(writer, value.display)
        writer.name("like_count")
        // The like_count value and the like_top_avatars name share one line; each writer.name
        // still pairs with the value written right after it.
        intAdapter.toJson(writer, value.likeCount); writer.name("like_top_avatars")
        listOfActorSummaryDtoAdapter.toJson(writer, value.likeTopAvatars)
        writer.name("viewer_liked")
        booleanAdapter.toJson(writer, value.viewerLiked)
        writer.endObject()
    }
}
