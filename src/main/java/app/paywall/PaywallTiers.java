/*
 * Builds the paywall's two tiers once at class load and keeps both in tierOptions, supporter
 * first. Each tier carries a wire name, display name, headline, benefit string list, and monthly
 * and yearly product ids. It also carries price and savings label resources and an accent color.
 * Only the supporter tier also has a field of its own; the patron tier is reachable only through
 * tierOptions.
 */
package app.paywall;

import com.ixrolin.xiang.cn.R;

import java.util.List;

import androidx.compose.ui.graphics.ColorKt;

import kotlin.collections.CollectionsKt;

public abstract class PaywallTiers {
    /**
     * The tiers offered on the paywall, in display order.
     */
    public static final List tierOptions;

    /** The supporter tier. */
    public static final TierOption supporterTier;

    static {
        TierOption patron;
        // Arguments follow TierOption's constructor order; the supporter lists four benefits,
        // against two for the patron.
        supporterTier = new TierOption(
                "supporter",
                "Member",
                R.string.paywall_tier_supporter_headline,
                CollectionsKt.listOf(new Integer[]{
                        R.string.paywall_tier_supporter_benefit_play_tracks,
                        R.string.paywall_tier_supporter_benefit_share_playlist,
                        R.string.paywall_tier_supporter_benefit_program_notes,
                        R.string.paywall_tier_supporter_benefit_support,
                }),
                "com.xiang.supporter.monthly",
                "com.xiang.supporter.yearly",
                R.string.paywall_tier_supporter_price_monthly,
                R.string.paywall_tier_supporter_price_yearly,
                R.string.paywall_tier_supporter_yearly_savings,
                ColorKt.Color(0xFF4A5568L));
        patron = new TierOption(
                "patron",
                "Patron",
                R.string.paywall_tier_patron_headline,
                CollectionsKt.listOf(new Integer[]{
                        R.string.paywall_tier_patron_benefit_member_included,
                        R.string.paywall_tier_patron_benefit_global,
                }),
                "com.xiang.patron.monthly",
                "com.xiang.patron.yearly",
                R.string.paywall_tier_patron_price_monthly,
                R.string.paywall_tier_patron_price_yearly,
                R.string.paywall_tier_patron_yearly_savings,
                ColorKt.Color(0xFFF5A623L));
        // listOf gives a fixed-order list: index 0 is the supporter tier and index 1 the patron
        // tier.
        tierOptions = CollectionsKt.listOf(supporterTier, patron);
    }
}
