/*
 * Maps CategorizedSearchResponse to and from a JSON object whose keys match its snake-case
 * property names. Moshi supplies one adapter per distinct property type, and the Int and
 * event-list adapters are each shared by two keys. fromJson reads keys in any order into locals
 * and records in a bit mask which optional keys appeared. It then builds the result through the
 * plain constructor when all nine appeared, or through a cached default-arguments constructor
 * otherwise. toJson writes all ten keys in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.explore.ExploreItemKind
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class CategorizedSearchResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CategorizedSearchResponse>() {

    /**
     * Order matters: selectName returns the index of a name in this list, and the when branches in
     * fromJson, and the bit each branch clears, depend on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "category",
        "normalized",
        "match_result",
        "events",
        "total_count",
        "outside_scope_count",
        "other_events",
        "has_scope_filter",
        "work_info",
        "work_infos",
    )

    private val searchCategoryAdapter: JsonAdapter<ExploreItemKind> =
        moshi.adapter(ExploreItemKind::class.java, emptySet(), "category")

    private val nullableMapOfStringNullableAnyAdapter:
        JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "normalized",
        )

    private val nullableMatchResultDtoAdapter: JsonAdapter<MatchResultDto?> =
        moshi.adapter(MatchResultDto::class.java, emptySet(), "match_result")

    private val listOfEventDtoAdapter: JsonAdapter<List<EventDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, EventDto::class.java),
            emptySet(),
            "events",
        )

    /**
     * Serves both total_count and outside_scope_count.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "total_count")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "has_scope_filter")

    private val nullableWorkInfoDtoAdapter: JsonAdapter<WorkInfoDto?> =
        moshi.adapter(WorkInfoDto::class.java, emptySet(), "work_info")

    private val nullableListOfWorkInfoDtoAdapter: JsonAdapter<List<WorkInfoDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WorkInfoDto::class.java),
            emptySet(),
            "work_infos",
        )

    @Volatile
    private var constructorRef: Constructor<CategorizedSearchResponse>? = null

    override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(CategorizedSearchResponse)")
        }
    }

    override fun fromJson(reader: JsonReader): CategorizedSearchResponse? {
        var category: ExploreItemKind? = null
        var normalized: Map<String, Any?>? = null
        var matchResult: MatchResultDto? = null
        var events: List<EventDto>? = null
        // Primitive slots start at 0 and false rather than null because the reflective constructor
        // takes int and boolean parameters, and newInstance cannot pass null into them. The callee
        // ignores these values when their mask bit stays set.
        var totalCount: Int? = 0
        var outsideScopeCount: Int? = 0
        var otherEvents: List<EventDto>? = null
        var hasScopeFilter: Boolean? = false
        var workInfo: WorkInfoDto? = null
        var workInfos: List<WorkInfoDto>? = null
        // Bit n tracks the key at options index n, for indexes 1 to 9. category, at index 0, never
        // clears a bit because it is required and is checked separately after the loop.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are consumed together with their values and
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, so the last occurrence wins. An
                // explicit null for category throws at once rather than at the missing-property
                // check.
                0 -> {
                    category = searchCategoryAdapter.fromJson(reader)
                    if (category == null) {
                        throw JsonExceptions.unexpectedNull("category", "category", reader)
                    }
                }
                // Nullable properties accept an explicit JSON null and still clear their bit. So
                // "normalized": null and an absent key both end as null, but they take different
                // construction paths.
                1 -> {
                    normalized = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    matchResult = nullableMatchResultDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // events must not be null when present. When it is absent, its bit stays set
                    // and the class default emptyList() applies.
                    events = listOfEventDtoAdapter.fromJson(reader)
                    if (events == null) {
                        throw JsonExceptions.unexpectedNull("events", "events", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    totalCount = intAdapter.fromJson(reader)
                    if (totalCount == null) {
                        throw JsonExceptions.unexpectedNull(
                            "total_count", "total_count", reader
                        )
                    }
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    outsideScopeCount = intAdapter.fromJson(reader)
                    if (outsideScopeCount == null) {
                        throw JsonExceptions.unexpectedNull(
                            "outside_scope_count", "outside_scope_count", reader
                        )
                    }
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    otherEvents = listOfEventDtoAdapter.fromJson(reader)
                    if (otherEvents == null) {
                        throw JsonExceptions.unexpectedNull(
                            "other_events", "other_events", reader
                        )
                    }
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    hasScopeFilter = booleanAdapter.fromJson(reader)
                    if (hasScopeFilter == null) {
                        throw JsonExceptions.unexpectedNull(
                            "has_scope_filter", "has_scope_filter", reader
                        )
                    }
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    workInfo = nullableWorkInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    workInfos = nullableListOfWorkInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
            }
        }
        reader.endObject()
        // -1023 is -1 with bits 1 to 9 cleared, that is -1 minus 1022 (2+4+…+512), so every
        // optional key was read. Each local that gets !! below has therefore been assigned a
        // non-null value.
        if (mask0 == -1023) {
            // category is checked on both paths because it has no default to fall back on.
            if (category == null) {
                throw JsonExceptions.missingProperty("category", "category", reader)
            }
            return CategorizedSearchResponse(
                category = category,
                normalized = normalized,
                match_result = matchResult,
                events = events!!,
                total_count = totalCount!!,
                outside_scope_count = outsideScopeCount!!,
                other_events = otherEvents!!,
                has_scope_filter = hasScopeFilter!!,
                work_info = workInfo,
                work_infos = workInfos,
            )
        }

        // At least one optional key was missing. If only category and events arrived, mask0 is -1
        // with bit 3 cleared, which is -9, and every other property takes its declared default.
        // The constructor takes the ten properties plus an int mask and a marker, and it is looked
        // up once and cached. A race only repeats the lookup.
        var ctor = constructorRef
        if (ctor == null) {
            ctor = CategorizedSearchResponse::class.java.getDeclaredConstructor(
                ExploreItemKind::class.java,
                Map::class.java,
                MatchResultDto::class.java,
                List::class.java,
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                List::class.java,
                Boolean::class.javaPrimitiveType!!,
                WorkInfoDto::class.java,
                List::class.java,
                Int::class.javaPrimitiveType!!,
                JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = ctor
        }
        if (category == null) {
            throw JsonExceptions.missingProperty("category", "category", reader)
        }
        // The mask, passed after the ten values, selects which of them the constructor replaces
        // with defaults. The trailing null fills the marker slot.
        return ctor.newInstance(
            category,
            normalized,
            matchResult,
            events,
            totalCount,
            outsideScopeCount,
            otherEvents,
            hasScopeFilter,
            workInfo,
            workInfos,
            mask0,
            null,
        )
    }

    /**
     * A null response throws instead of writing JSON null. Null properties are passed to their
     * adapters as null, and whether they appear in the output depends on the writer's
     * null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, response: CategorizedSearchResponse?) {
        if (response == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("category")
        searchCategoryAdapter.toJson(writer, response.category)
        writer.name("normalized")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, response.normalized)
        writer.name("match_result")
        nullableMatchResultDtoAdapter.toJson(writer, response.match_result)
        writer.name("events")
        listOfEventDtoAdapter.toJson(writer, response.events)
        writer.name("total_count")
        intAdapter.toJson(writer, response.total_count)
        writer.name("outside_scope_count")
        intAdapter.toJson(writer, response.outside_scope_count)
        writer.name("other_events")
        listOfEventDtoAdapter.toJson(writer, response.other_events)
        writer.name("has_scope_filter")
        booleanAdapter.toJson(writer, response.has_scope_filter)
        writer.name("work_info")
        nullableWorkInfoDtoAdapter.toJson(writer, response.work_info)
        writer.name("work_infos")
        nullableListOfWorkInfoDtoAdapter.toJson(writer, response.work_infos)
        writer.endObject()
    }
}
