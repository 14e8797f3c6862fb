package app.paywall

/** One-shot event of [PaywallViewModel.events]: the purchase went through and this paywall's tier is granted. */
object PurchaseCompleted
