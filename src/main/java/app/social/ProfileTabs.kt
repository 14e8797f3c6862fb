package app.social

/**
 * The profile tab's top-level choice: the user's own page, the following feed, or the timeline.
 * Written from its uses in ProfileState, SocialViewModel and TimelineContent (it was missing).
 */
enum class AudienceScope { Self, Following, Timeline }

/** The content tab under the profile header: imprints (activities) or collections. */
enum class ProfileSection { Imprints, Collections }
