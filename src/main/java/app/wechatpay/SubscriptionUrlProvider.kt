package app.wechatpay

import com.ixrolin.xiang.data.dto.SubscriptionStatusResponse

/**
 * The graph's singleton (provider 233) that ManageSubscriptionViewModel and SubscriptionViewModel
 * receive. The build's class is missing; written from the settings' ReadyState.manageSubscriptionUrl:
 * a membership bought through Apple renews in the App Store and is managed on its subscriptions page;
 * one paid with WeChat Pay is a one-time purchase, with nothing to manage.
 */
class SubscriptionUrlProvider {
    fun manageSubscriptionUrl(status: SubscriptionStatusResponse): String? =
        if (status.tier != "free" && status.sourcePlatform == "apple") "https://apps.apple.com/account/subscriptions" else null
}
