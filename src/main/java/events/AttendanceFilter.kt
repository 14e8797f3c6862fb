package events

/** Which of the user's attendances a "my events" list shows; built from the route's status string. */
enum class AttendanceFilter {
    Attended,
    Interested,
    Going;

    companion object {
        /** "attended"/"visited" list attended events, "interested" interested ones; any other status (e.g. "attending") lists going. */
        fun fromStatus(status: String?): AttendanceFilter = when (status) {
            "attended", "visited" -> Attended
            "interested" -> Interested
            else -> Going
        }
    }
}
