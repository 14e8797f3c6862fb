/*
 * Converts RecordingLookupResponse to and from JSON with Moshi, mapping snake_case keys onto its
 * fourteen properties through two delegates: one for the Boolean found and one shared by every
 * nullable string. fromJson matches each key by its index in options, stores the value and clears
 * the matching bit in a mask. When the object closes, a fully cleared mask goes to the primary
 * constructor and any other mask to the reflective default-argument constructor cached in
 * constructorRef. No property is required, so an empty object is accepted; toJson writes all
 * fourteen keys back in the same order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class RecordingLookupResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RecordingLookupResponse>() {
	/**
	 * Filled on the first object that lacks some key and reused afterwards; volatile so other
	 * threads see the value, and a concurrent first lookup only repeats the same work.
	 */
	@Volatile
	private var constructorRef: Constructor<RecordingLookupResponse>? = null

	/**
	 * Index n in this list is both what selectName returns and the bit 1 shl n that the property
	 * clears; for example, storefront at index 13 clears 0x2000.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"found",
		"recording_id",
		"work_mbid",
		"work_name_zh",
		"composer_mbid",
		"composer_name_zh",
		"composer_profile_image_url",
		"track_id",
		"title",
		"performer_name",
		"album_name",
		"cover_image_url",
		"apple_music_album_id",
		"storefront"
	)

	private val booleanAdapter: JsonAdapter<Boolean> =
		moshi.adapter(Boolean::class.java, emptySet(), "found")

	/**
	 * Shared by all thirteen string properties; the name recording_id only labels Moshi's errors.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "recording_id")

	/**
	 * 45 is the exact length of the appended text.
	 */
	override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(RecordingLookupResponse)") }

	/**
	 * found is the only value that rejects a JSON null, because it is a primitive; a null string
	 * is stored and its bit is still cleared, which here matches the null default.
	 */
	override fun fromJson(reader: JsonReader): RecordingLookupResponse {
		var found: Boolean = false
		reader.beginObject()
		// Each property read from the JSON clears its bit; bits left set fall back to the constructor defaults.
		var mask = -1
		var recordingId: String? = null
		var workMbid: String? = null
		var workNameZh: String? = null
		var composerMbid: String? = null
		var composerNameZh: String? = null
		var composerProfileImageUrl: String? = null
		var trackId: String? = null
		var title: String? = null
		var performerName: String? = null
		var albumName: String? = null
		var coverImageUrl: String? = null
		var appleMusicAlbumId: String? = null
		var storefront: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {
				-1 -> {
					// Unknown name: skip it and its value.
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					found = this.booleanAdapter.fromJson(reader)
						?: throw JsonExceptions.unexpectedNull("found", "found", reader)
					// Reached only for a non-null boolean; a repeated found key overwrites the
					// earlier value.
					mask = mask and 0x1.inv()
				}

				1 -> {
					recordingId = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x2.inv()
				}

				2 -> {
					workMbid = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x4.inv()
				}

				3 -> {
					workNameZh = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x8.inv()
				}

				4 -> {
					composerMbid = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x10.inv()
				}

				5 -> {
					composerNameZh = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x20.inv()
				}

				6 -> {
					composerProfileImageUrl = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x40.inv()
				}

				7 -> {
					trackId = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x80.inv()
				}

				8 -> {
					title = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x100.inv()
				}

				9 -> {
					performerName = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x200.inv()
				}

				10 -> {
					albumName = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x400.inv()
				}

				11 -> {
					coverImageUrl = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x800.inv()
				}

				12 -> {
					appleMusicAlbumId = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x1000.inv()
				}

				13 -> {
					storefront = this.nullableStringAdapter.fromJson(reader)
					mask = mask and 0x2000.inv()
				}

				else -> {
				}
			}
		}
		reader.endObject()
		// -16384 equals -1 minus 0x3FFF (16383), so it holds exactly when bits 0 through 13 have
		// all been cleared.
		if (mask == -16384) {
			// Every property was present, so the primary constructor can be used directly.
			return RecordingLookupResponse(
				found,
				recordingId,
				workMbid,
				workNameZh,
				composerMbid,
				composerNameZh,
				composerProfileImageUrl,
				trackId,
				title,
				performerName,
				albumName,
				coverImageUrl,
				appleMusicAlbumId,
				storefront
			)
		}
		// The types must match the synthetic constructor: one primitive boolean, thirteen Strings,
		// the Int mask and the marker class. A mismatch makes getDeclaredConstructor throw
		// NoSuchMethodException.
		val localConstructor: Constructor<RecordingLookupResponse> = this.constructorRef
			?: RecordingLookupResponse::class.java.getDeclaredConstructor(
				Boolean::class.javaPrimitiveType,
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
				Int::class.javaPrimitiveType,
				JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
			).also { this.constructorRef = it }
		// Bits still set in mask mark the absent keys, whose arguments the constructor replaces
		// with defaults. For example, an object holding only found true leaves mask at -2, so only
		// found is taken from the JSON; the trailing null fills the marker slot.
		return localConstructor.newInstance(
			found,
			recordingId,
			workMbid,
			workNameZh,
			composerMbid,
			composerNameZh,
			composerProfileImageUrl,
			trackId,
			title,
			performerName,
			albumName,
			coverImageUrl,
			appleMusicAlbumId,
			storefront,
			mask,
			null
		)
	}

	/**
	 * Every key is written even when its value is false or null, but Moshi's writer drops the key
	 * of a null value unless serializeNulls is enabled, so a default instance may come out as only
	 * found false.
	 */
	override fun toJson(writer: JsonWriter, value_: RecordingLookupResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		} else {
			writer.beginObject()
			writer.name("found")
			this.booleanAdapter.toJson(writer, value_.found)
			writer.name("recording_id")
			this.nullableStringAdapter.toJson(writer, value_.recordingId)
			writer.name("work_mbid")
			this.nullableStringAdapter.toJson(writer, value_.workMbid)
			writer.name("work_name_zh")
			this.nullableStringAdapter.toJson(writer, value_.workNameZh)
			writer.name("composer_mbid")
			this.nullableStringAdapter.toJson(writer, value_.composerMbid)
			writer.name("composer_name_zh")
			this.nullableStringAdapter.toJson(writer, value_.composerNameZh)
			writer.name("composer_profile_image_url")
			this.nullableStringAdapter.toJson(writer, value_.composerProfileImageUrl)
			writer.name("track_id")
			this.nullableStringAdapter.toJson(writer, value_.trackId)
			writer.name("title")
			this.nullableStringAdapter.toJson(writer, value_.title)
			writer.name("performer_name")
			this.nullableStringAdapter.toJson(writer, value_.performerName)
			writer.name("album_name")
			this.nullableStringAdapter.toJson(writer, value_.albumName)
			writer.name("cover_image_url")
			this.nullableStringAdapter.toJson(writer, value_.coverImageUrl)
			writer.name("apple_music_album_id")
			this.nullableStringAdapter.toJson(writer, value_.appleMusicAlbumId)
			writer.name("storefront")
			this.nullableStringAdapter.toJson(writer, value_.storefront)
			writer.endObject()
		}
	}
}
