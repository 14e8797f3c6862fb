/*
 * Wraps a single work MBID as one kind of ReleaseInfoDisplay.
 */
package app.event

data class One(val workMbid: String) : ReleaseInfoDisplay
