/*
 * Holds the result of a recording lookup, with every property defaulted so that an empty JSON
 * object yields found = false and every other field null. Equality, hashing and the text form are
 * written out over the same fourteen properties, in declaration order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * The JSON adapter for this type reads snake_case keys such as work_name_zh into these camelCase
 * properties.
 */
@JsonClass(generateAdapter = true)
data class RecordingLookupResponse(
	val found: Boolean = false,
	val recordingId: kotlin.String? = null,
	val workMbid: kotlin.String? = null,
	val workNameZh: kotlin.String? = null,
	val composerMbid: kotlin.String? = null,
	val composerNameZh: kotlin.String? = null,
	val composerProfileImageUrl: kotlin.String? = null,
	val trackId: kotlin.String? = null,
	val title: kotlin.String? = null,
	val performerName: kotlin.String? = null,
	val albumName: kotlin.String? = null,
	val coverImageUrl: kotlin.String? = null,
	val appleMusicAlbumId: kotlin.String? = null,
	val storefront: kotlin.String? = null,
) {
	/**
	 * Compares the properties one by one and stops at the first difference; a property added to
	 * the class must be added both here and in hashCode, or equal objects could hash differently.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is RecordingLookupResponse) return false
		if (this.found != other.found) return false
		if (this.recordingId != other.recordingId) return false
		if (this.workMbid != other.workMbid) return false
		if (this.workNameZh != other.workNameZh) return false
		if (this.composerMbid != other.composerMbid) return false
		if (this.composerNameZh != other.composerNameZh) return false
		if (this.composerProfileImageUrl != other.composerProfileImageUrl) return false
		if (this.trackId != other.trackId) return false
		if (this.title != other.title) return false
		if (this.performerName != other.performerName) return false
		if (this.albumName != other.albumName) return false
		if (this.coverImageUrl != other.coverImageUrl) return false
		if (this.appleMusicAlbumId != other.appleMusicAlbumId) return false
		if (this.storefront == other.storefront) {
			return true
		} else {
			return false
		}
	}

	override fun hashCode(): Int {
		// Boolean.hashCode gives 1231 for true and 1237 for false. Each later property multiplies
		// the running result by 31 and adds its own hash, or 0 for null, so an all-default
		// instance hashes to 1237 times 31 to the 13th, wrapped in Int.
		var result = this.found.hashCode()
		result = result * 31 + (this.recordingId?.hashCode() ?: 0)
		result = result * 31 + (this.workMbid?.hashCode() ?: 0)
		result = result * 31 + (this.workNameZh?.hashCode() ?: 0)
		result = result * 31 + (this.composerMbid?.hashCode() ?: 0)
		result = result * 31 + (this.composerNameZh?.hashCode() ?: 0)
		result = result * 31 + (this.composerProfileImageUrl?.hashCode() ?: 0)
		result = result * 31 + (this.trackId?.hashCode() ?: 0)
		result = result * 31 + (this.title?.hashCode() ?: 0)
		result = result * 31 + (this.performerName?.hashCode() ?: 0)
		result = result * 31 + (this.albumName?.hashCode() ?: 0)
		result = result * 31 + (this.coverImageUrl?.hashCode() ?: 0)
		result = result * 31 + (this.appleMusicAlbumId?.hashCode() ?: 0)
		return result * 31 + (this.storefront?.hashCode() ?: 0)
	}

	/**
	 * The labels use the JSON key spellings, not the Kotlin property names.
	 */
	override fun toString(): kotlin.String = "RecordingLookupResponse(found=${this.found}, recording_id=${this.recordingId}, work_mbid=${this.workMbid}, work_name_zh=${this.workNameZh}, composer_mbid=${this.composerMbid}, composer_name_zh=${this.composerNameZh}, composer_profile_image_url=${this.composerProfileImageUrl}, track_id=${this.trackId}, title=${this.title}, performer_name=${this.performerName}, album_name=${this.albumName}, cover_image_url=${this.coverImageUrl}, apple_music_album_id=${this.appleMusicAlbumId}, storefront=${this.storefront})"
}
