package membership

/** The paywall's context, chosen by `Route.Paywall.context` (its wire name). */
enum class MembershipTier(val wireName: String) {
    SupporterUpgrade("supporter_upgrade"),
    SupporterGift("supporter_gift"),
    PatronUpgrade("patron_upgrade"),
    PatronGift("patron_gift"),
    PatronDigitalUpgrade("patron_digital_upgrade"),
    FreeArtistGift("free_artist_gift");

    companion object {
        val tiers: List<MembershipTier> = entries
    }
}
