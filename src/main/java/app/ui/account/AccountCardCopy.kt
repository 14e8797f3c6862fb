package app.ui.account

/** Account Center card strings. [renewingSoonSuffix] builds the renewing-soon suffix from the
 *  given text. */
data class AccountCardCopy(
    val freeHeadline: String,
    val freeSubhead: String,
    val supporterSubhead: String,
    val patronSubhead: String,
    val trialHeadline: String,
    val trialSubhead: String,
    val supporterTierName: String,
    val patronTierName: String,
    val becomeMember: String,
    val becomePatron: String,
    val subscribeNow: String,
    val renew: String,
    val renewSoon: String,
    val restore: String,
    val manage: String,
    val redeem: String,
    val expiredSuffix: String,
    val renewingSoonSuffix: (String) -> String,
)
