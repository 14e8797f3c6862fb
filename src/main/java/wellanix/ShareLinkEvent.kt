package wellanix

/**
 * Result of the usage preflight in [LibraryAdditionUseCase]: allowed, quota exhausted, or unavailable.
 */
internal sealed class ShareLinkEvent

/** The usage could not be fetched. */
internal object ShareUrlEvent : ShareLinkEvent() {
    override fun toString(): String = "Unavailable"
}
