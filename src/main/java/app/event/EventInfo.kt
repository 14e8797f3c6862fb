package app.event

/**
 * An event as the flows that MappingCollector maps see it: mode 13 reads [id], the last mode
 * reads [startTime].
 */
interface EventInfo {
    val id: String
    val startTime: String?
}
