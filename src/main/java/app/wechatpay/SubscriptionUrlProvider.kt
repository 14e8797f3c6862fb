package app.wechatpay

/**
 * The graph's singleton (provider 233) that ManageSubscriptionViewModel and SubscriptionViewModel
 * receive. The build's class is missing and no recovered caller reads a member of it (the profile's
 * ReadyState.manageSubscriptionUrl is never set), so it is written with no members.
 */
class SubscriptionUrlProvider
