package app.badges

import androidx.annotation.StringRes

/**
 * How a badge is described: a fixed string, or a composer-hours requirement
 * (label plus hours). Written from BadgeCatalog's uses (the types were missing).
 */
sealed interface BadgeDescription

data class ResourceDescription(@StringRes val res: Int) : BadgeDescription

data class HoursDescription(@StringRes val labelRes: Int, val hours: Int) : BadgeDescription

fun BadgeDescription(@StringRes res: Int): BadgeDescription = ResourceDescription(res)

fun BadgeRequirement(@StringRes labelRes: Int, hours: Int): BadgeDescription = HoursDescription(labelRes, hours)

/** One composer series of the badge catalogue: its key, display name and MusicBrainz id. */
data class BadgeSeries(val name: String, @StringRes val nameRes: Int, val mbid: String)
