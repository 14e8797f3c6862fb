package app.auth2

/**
 * Returning user's last-used login provider and last-seen profile snapshot.
 */
data class LastUserInfo(
    val displayName: String?,
    val avatarUrl: String?,
    val provider: String,
    val providerSubject: String?,
) {
    /**
     * Prints every property under the label LastUser, not the class name.
     */
    override fun toString(): String =
        "LastUser(displayName=$displayName, avatarUrl=$avatarUrl, provider=$provider, providerSubject=$providerSubject)"
}
