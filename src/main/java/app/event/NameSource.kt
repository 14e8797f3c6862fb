package app.event

/** What [Names] is: a source of display names (its only implementer carries the list). */
interface NameSource
