/*
 * Converts RecordingCandidateDto to and from a JSON object with snake_case keys using Moshi.
 * fromJson reads the object once, matches each key against options to choose a per-type delegate
 * adapter, and records in a bitmask which defaulted properties it saw; toJson writes every
 * property back in a fixed order. The required strings and list are checked only after the object
 * closes, so an absent key fails with a missing-property error, while an explicit JSON null fails
 * earlier with an unexpected-null error. When some optional keys are absent, the object is built
 * through the Kotlin default-argument constructor, which is found by reflection and cached in
 * constructorRef.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class RecordingCandidateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RecordingCandidateDto>() {
	/**
	 * Holds the synthetic constructor, looked up on the first object that lacks an optional key;
	 * volatile so a value set by one thread is seen by others, and two threads racing here only
	 * repeat the same lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<RecordingCandidateDto>? = null

	/**
	 * The order of keys fixes the index selectName returns and the bit each optional property
	 * clears: index n clears bit 1 shl n, so score at index 9 clears 0x200.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"recording_id",
		"primary_track_id",
		"album_id",
		"track_ids",
		"work_name",
		"composer_name",
		"artist_name",
		"album_name",
		"artwork_url",
		"score",
		"is_whitelisted",
		"performer_mbids",
		"is_user_submitted",
		"user_submitted_by",
		"release_date",
		"is_new_release"
	)

	/**
	 * Shared by every non-null string property, not only recording_id; the name passed here only
	 * labels Moshi's own errors.
	 */
	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "recording_id")

	private val listOfStringAdapter: JsonAdapter<List<String>> =
		moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "track_ids")

	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "composer_name")

	/**
	 * javaObjectType gives the boxed Double, so a JSON null score reads as null instead of
	 * failing.
	 */
	private val nullableDoubleAdapter: JsonAdapter<Double?> =
		moshi.adapter(Double::class.javaObjectType, emptySet(), "score")

	/**
	 * Used for all three Boolean properties; a JSON null for any of them throws, because the
	 * values are held as primitives.
	 */
	private val booleanAdapter: JsonAdapter<Boolean> =
		moshi.adapter(Boolean::class.java, emptySet(), "is_whitelisted")

	private val nullableListOfPerformerMBIDInfoAdapter: JsonAdapter<List<PerformerMBIDInfo>?> =
		moshi.adapter(Types.newParameterizedType(List::class.java, PerformerMBIDInfo::class.java), emptySet(), "performer_mbids")

	/**
	 * The capacity of 43 is exactly the length of the appended text.
	 */
	override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(RecordingCandidateDto)") }

	/**
	 * Null marks a required property that has not been read yet; for the optional ones the initial
	 * null or false is only a placeholder, which the default constructor replaces while that
	 * property's bit is still set.
	 */
	override fun fromJson(reader: JsonReader): RecordingCandidateDto {
		var isWhitelisted: Boolean = false
		reader.beginObject()
		// Each optional property read from the JSON clears its bit; bits left set fall back to the constructor defaults.
		var mask = -1
		var isUserSubmitted: Boolean = false
		var isNewRelease: Boolean = false
		var recordingId: String? = null
		var primaryTrackId: String? = null
		var albumId: String? = null
		var trackIds: List<String>? = null
		var workName: String? = null
		var composerName: String? = null
		var artistName: String? = null
		var albumName: String? = null
		var score: Double? = null
		var performerMbids: List<PerformerMBIDInfo>? = null
		var userSubmittedBy: String? = null
		var releaseDate: String? = null
		var artworkUrl: String? = null
		while (reader.hasNext()) {
			// selectName returns the key's index in options, or -1 for a key that is not listed.
			when (reader.selectName(this.options)) {
				-1 -> {
					// Unknown name: skip it and its value.
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					// A repeated key overwrites the earlier value.
					recordingId = this.stringAdapter.fromJson(reader)
						?: throw JsonExceptions.unexpectedNull("recording_id", "recording_id", reader)
				}

				1 -> {
					primaryTrackId = this.stringAdapter.fromJson(reader)
						?: throw JsonExceptions.unexpectedNull("primary_track_id", "primary_track_id", reader)
				}

				2 -> {
					albumId = this.stringAdapter.fromJson(reader)
						?: throw JsonExceptions.unexpectedNull("album_id", "album_id", reader)
				}

				3 -> {
					trackIds = this.listOfStringAdapter.fromJson(reader)
						?: throw JsonExceptions.unexpectedNull("track_ids", "track_ids", reader)
				}

				4 -> {
					workName = this.stringAdapter.fromJson(reader)
						?: throw JsonExceptions.unexpectedNull("work_name", "work_name", reader)
				}

				5 -> {
					composerName = this.nullableStringAdapter.fromJson(reader)
					// A JSON null is kept as null and still clears the bit, so an explicit null
					// overrides whatever default the constructor would supply.
					mask = mask and 0x20.inv()
				}

				6 -> {
					artistName = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x40.inv()
				}

				7 -> {
					albumName = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x80.inv()
				}

				8 -> {
					artworkUrl = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x100.inv()
				}

				9 -> {
					score = this.nullableDoubleAdapter.fromJson(reader)
					mask = mask and 0x200.inv()
				}

				10 -> {
					// is_whitelisted is optional because it clears bit 10, yet a JSON null still
					// throws, since its value is a primitive.
					isWhitelisted = this.booleanAdapter.fromJson(reader)
						?: throw JsonExceptions.unexpectedNull("is_whitelisted", "is_whitelisted", reader)
					mask = mask and 0x400.inv()
				}

				11 -> {
					performerMbids = this.nullableListOfPerformerMBIDInfoAdapter.fromJson(reader)
					mask = mask and 0x800.inv()
				}

				12 -> {
					isUserSubmitted = this.booleanAdapter.fromJson(reader)
						?: throw JsonExceptions.unexpectedNull("is_user_submitted", "is_user_submitted", reader)
					mask = mask and 0x1000.inv()
				}

				13 -> {
					userSubmittedBy = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x2000.inv()
				}

				14 -> {
					releaseDate = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x4000.inv()
				}

				15 -> {
					isNewRelease = this.booleanAdapter.fromJson(reader)
						?: throw JsonExceptions.unexpectedNull("is_new_release", "is_new_release", reader)
					mask = mask and 0x8000.inv()
				}

				else -> {
				}
			}
		}
		// endObject needs every member to have been consumed, which the loop ensures by reading or
		// skipping each value.
		reader.endObject()
		// -65505 is -1 with bits 5 through 15 (0xFFE0, 65504) cleared, meaning all eleven optional
		// keys were seen; bits 0 to 4 belong to the required properties and are never cleared.
		if (mask == -65505) {
			// Every optional property was present, so the primary constructor can be used directly.
			if (recordingId == null) {
				throw JsonExceptions.missingProperty("recording_id", "recording_id", reader)
			}
			if (primaryTrackId == null) {
				throw JsonExceptions.missingProperty("primary_track_id", "primary_track_id", reader)
			}
			if (albumId == null) {
				throw JsonExceptions.missingProperty("album_id", "album_id", reader)
			}
			if (trackIds == null) {
				throw JsonExceptions.missingProperty("track_ids", "track_ids", reader)
			}
			if (workName == null) {
				throw JsonExceptions.missingProperty("work_name", "work_name", reader)
			}
			return RecordingCandidateDto(
				recordingId, primaryTrackId, albumId, trackIds, workName, composerName, artistName, albumName,
				artworkUrl, score, isWhitelisted, performerMbids, isUserSubmitted, userSubmittedBy, releaseDate,
				isNewRelease
			)
		}
		// The parameter types must match the synthetic constructor exactly: the 16 properties with
		// Booleans as primitives, then the Int mask and the marker class. If they drift from the
		// DTO, getDeclaredConstructor throws NoSuchMethodException.
		val localConstructor: Constructor<RecordingCandidateDto> = this.constructorRef
			?: RecordingCandidateDto::class.java.getDeclaredConstructor(
				String::class.java,
				String::class.java,
				String::class.java,
				List::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				Double::class.javaObjectType,
				Boolean::class.javaPrimitiveType,
				List::class.java,
				Boolean::class.javaPrimitiveType,
				String::class.java,
				String::class.java,
				Boolean::class.javaPrimitiveType,
				Int::class.javaPrimitiveType,
				JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
			).also { this.constructorRef = it }
		// An object that never contained one of these keys, for example one lacking work_name,
		// fails here with an error that names the key.
		if (recordingId == null) {
			throw JsonExceptions.missingProperty("recording_id", "recording_id", reader)
		}
		if (primaryTrackId == null) {
			throw JsonExceptions.missingProperty("primary_track_id", "primary_track_id", reader)
		}
		if (albumId == null) {
			throw JsonExceptions.missingProperty("album_id", "album_id", reader)
		}
		if (trackIds == null) {
			throw JsonExceptions.missingProperty("track_ids", "track_ids", reader)
		}
		if (workName == null) {
			throw JsonExceptions.missingProperty("work_name", "work_name", reader)
		}
		// The bits still set in mask tell the constructor which arguments to replace with
		// defaults, and the trailing null fills the marker slot.
		return localConstructor.newInstance(
			recordingId,
			primaryTrackId,
			albumId,
			trackIds,
			workName,
			composerName,
			artistName,
			albumName,
			artworkUrl,
			score,
			isWhitelisted,
			performerMbids,
			isUserSubmitted,
			userSubmittedBy,
			releaseDate,
			isNewRelease,
			mask,
			null
		)
	}

	/**
	 * Writes all sixteen keys in declaration order; Moshi's writer drops the key of a null value
	 * unless serializeNulls is enabled.
	 */
	override fun toJson(writer: JsonWriter, value_: RecordingCandidateDto?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		} else {
			writer.beginObject()
			writer.name("recording_id")
			this.stringAdapter.toJson(writer, value_.recordingId)
			writer.name("primary_track_id")
			this.stringAdapter.toJson(writer, value_.primaryTrackId)
			writer.name("album_id")
			this.stringAdapter.toJson(writer, value_.albumId)
			writer.name("track_ids")
			this.listOfStringAdapter.toJson(writer, value_.trackIds)
			writer.name("work_name")
			this.stringAdapter.toJson(writer, value_.workName)
			writer.name("composer_name")
			this.nullableStringAdapter.toJson(writer, value_.composerName)
			writer.name("artist_name")
			this.nullableStringAdapter.toJson(writer, value_.artistName)
			writer.name("album_name")
			this.nullableStringAdapter.toJson(writer, value_.albumName)
			writer.name("artwork_url")
			this.nullableStringAdapter.toJson(writer, value_.artworkUrl)
			writer.name("score")
			this.nullableDoubleAdapter.toJson(writer, value_.score)
			writer.name("is_whitelisted")
			this.booleanAdapter.toJson(writer, value_.isWhitelisted)
			writer.name("performer_mbids")
			this.nullableListOfPerformerMBIDInfoAdapter.toJson(writer, value_.performerMbids)
			writer.name("is_user_submitted")
			this.booleanAdapter.toJson(writer, value_.isUserSubmitted)
			writer.name("user_submitted_by")
			this.nullableStringAdapter.toJson(writer, value_.userSubmittedBy)
			writer.name("release_date")
			this.nullableStringAdapter.toJson(writer, value_.releaseDate)
			writer.name("is_new_release")
			this.booleanAdapter.toJson(writer, value_.isNewRelease)
			writer.endObject()
		}
	}
}
