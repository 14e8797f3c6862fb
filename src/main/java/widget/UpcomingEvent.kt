package widget

/** Widget content: upcoming event. */
data class UpcomingEvent(
  val eventId: String,
  val titleZh: String?,
  val titleEn: String?,
  val eventDate: String?,
  val venueName: String?,
  val imageUrl: String?,
) : LoadingState()
