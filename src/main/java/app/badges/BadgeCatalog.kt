/*
 * Defines the fixed badge catalog: series and tier lists drive loops that build the badge
 * definitions into one map keyed by badge type. Each family's key is its prefix, an underscore and
 * the tier's key, and the image name is "badge_" plus that key, so the three stay in step. A
 * separate table turns the trailing tier segment of a badge type into a numeric level for
 * ordering.
 */
package app.badges

import com.ixrolin.xiang.cn.R

object BadgeCatalog {

    /**
     * Each series is crossed with every composer tier below, so adding an entry here adds four
     * badges whose keys start with its first argument.
     */
    val composers = listOf(
        BadgeSeries("bach", R.string.composer_name_bach, "24f1766e-9635-4d58-a4d4-9413f9f98a4c"),
        BadgeSeries("beethoven", R.string.composer_name_beethoven, "1f9df192-a621-4f54-8850-2c5373b7eac9"),
        BadgeSeries("brahms", R.string.composer_name_brahms, "c70d12a2-24fe-4f83-a6e6-57d84f8efb51"),
        BadgeSeries("bruckner", R.string.composer_name_bruckner, "9debb4c3-dc10-440f-9c96-b777d51ea998"),
        BadgeSeries("chopin", R.string.composer_name_chopin, "09ff1fe8-d61c-4b98-bb82-18487c74d7b7"),
        BadgeSeries("liszt", R.string.composer_name_liszt, "2cd475bb-1abd-40c4-9904-6d4b691c752c"),
        BadgeSeries("mahler", R.string.composer_name_mahler, "8d610e51-64b4-4654-b8df-064b0fb7a9d9"),
        BadgeSeries("mendelssohn", R.string.composer_name_mendelssohn, "0e85eb79-1c05-44ba-827c-7b259a3d941a"),
        BadgeSeries("mozart", R.string.composer_name_mozart, "b972f589-fb0e-474e-b64a-803b0364fa75"),
        BadgeSeries("schubert", R.string.composer_name_schubert, "f91e3a88-24ee-4563-8963-fab73d2765ed"),
        BadgeSeries("schumann", R.string.composer_name_schumann, "3cd3882c-00f8-4362-a0c2-ad89ed248533"),
        BadgeSeries("shostakovich", R.string.composer_name_shostakovich, "519dd32e-8f30-4380-8826-7aa99169e1bb"),
        BadgeSeries("tchaikovsky", R.string.composer_name_tchaikovsky, "9ddd7abc-9e1b-471d-8031-583bc6bc8be9"),
        BadgeSeries("ravel", R.string.composer_name_ravel, "6fdd3b3e-1ea6-4da9-8d6f-8f8de01c133a"),
        BadgeSeries("rachmaninoff", R.string.composer_name_rachmaninoff, "44b16e44-da77-4580-b851-0d765904573e"),
        BadgeSeries("stravinsky", R.string.composer_name_stravinsky, "c278de2c-9696-4fdf-a919-0781cd945e2c"),
        BadgeSeries("prokofiev", R.string.composer_name_prokofiev, "0e43fe9d-c472-4b62-be9e-55f971a023e1"),
        BadgeSeries("dvorak", R.string.composer_name_dvorak, "819eaeb2-8dd8-48a5-ad07-0bcd137985ef")
    )

    /**
     * Tiers run in ascending order, and the last argument is passed as the hours to each composer
     * badge's requirement description.
     */
    val composerTiers = listOf(
        ComposerTierSpec(BadgeTier.Lead, R.string.composer_tier_listener, 1),
        ComposerTierSpec(BadgeTier.Silver, R.string.composer_tier_fan, 10),
        ComposerTierSpec(BadgeTier.Gold, R.string.composer_tier_devotee, 100),
        ComposerTierSpec(BadgeTier.Obsidian, R.string.composer_tier_close_friend, 1000)
    )

    /**
     * Influencer tiers supply their own name resource, which becomes the badge name; the reviewer,
     * birthday and yulu loops instead use one fixed name per family.
     */
    val influencerTiers = listOf(
        InfluencerTierSpec(BadgeTier.Lead, R.string.influencer_tier_initial, 1),
        InfluencerTierSpec(BadgeTier.Silver, R.string.influencer_tier_known, 5),
        InfluencerTierSpec(BadgeTier.Gold, R.string.influencer_tier_leading, 20),
        InfluencerTierSpec(BadgeTier.Obsidian, R.string.influencer_tier_lasting, 100)
    )

    /**
     * Reviewer tiers use the emerald-to-fuchsia ladder, which tierLevels maps onto the same 0 to 3
     * levels as lead to obsidian.
     */
    val reviewerTiers = listOf(
        ReviewerTierSpec(BadgeTier.Emerald, 1),
        ReviewerTierSpec(BadgeTier.Blue, 5),
        ReviewerTierSpec(BadgeTier.Amber, 30),
        ReviewerTierSpec(BadgeTier.Fuchsia, 100)
    )

    val birthdayTiers = listOf(
        BirthdayTierSpec(BadgeTier.Lead, 1),
        BirthdayTierSpec(BadgeTier.Silver, 5),
        BirthdayTierSpec(BadgeTier.Gold, 20),
        BirthdayTierSpec(BadgeTier.Obsidian, 50)
    )

    val yuluTiers = listOf(
        YuluTierSpec(BadgeTier.Emerald, 10),
        YuluTierSpec(BadgeTier.Blue, 50),
        YuluTierSpec(BadgeTier.Amber, 250),
        YuluTierSpec(BadgeTier.Fuchsia, 1000)
    )

    /**
     * buildMap keeps the last value put for a key, so keys must stay unique across families or a
     * later badge replaces an earlier one. With 18 series, four tiers per family and the founder,
     * that gives 89 entries when every key is distinct.
     */
    val badges: Map<String, BadgeDefinition> = buildMap {
        // The founder badge stands outside every tiered family, and its key has no tier suffix, so
        // tierLevelOf returns null for it.
        put(
            "founder",
            BadgeDefinition(
                key = "founder",
                nameRes = R.string.badge_founder_name,
                description = BadgeDescription(R.string.badge_founder_description),
                imageName = "badge_founder",
                tier = BadgeTier.Gold
            )
        )

        for (series in composers) {
            for (tier in composerTiers) {
                // For a series named "bach" and a tier whose key is "gold", the key is "bach_gold"
                // and the image name is "badge_bach_gold".
                val key = "${series.name}_${tier.tier.key}"
                // Composer badges take their name from the series, and their description combines
                // the series name with the tier's hours.
                put(
                    key,
                    BadgeDefinition(
                        key = key,
                        nameRes = series.nameRes,
                        description = BadgeRequirement(series.nameRes, tier.hours),
                        imageName = "badge_$key",
                        tier = tier.tier
                    )
                )
            }
        }

        for (tier in influencerTiers) {
            val key = "influencer_${tier.tier.key}"
            put(
                key,
                BadgeDefinition(
                    key = key,
                    nameRes = tier.nameRes,
                    description = BadgeDescription(R.string.badge_influencer_description),
                    imageName = "badge_$key",
                    tier = tier.tier
                )
            )
        }

        // Every reviewer badge shares one name and one description resource, as in the birthday
        // and yulu loops below; only the key, image and tier change.
        for (tier in reviewerTiers) {
            val key = "reviewer_${tier.tier.key}"
            put(
                key,
                BadgeDefinition(
                    key = key,
                    nameRes = R.string.badge_reviewer_name,
                    description = BadgeDescription(R.string.badge_reviewer_description),
                    imageName = "badge_$key",
                    tier = tier.tier
                )
            )
        }

        for (tier in birthdayTiers) {
            val key = "birthday_${tier.tier.key}"
            put(
                key,
                BadgeDefinition(
                    key = key,
                    nameRes = R.string.badge_birthday_name,
                    description = BadgeDescription(R.string.badge_birthday_description),
                    imageName = "badge_$key",
                    tier = tier.tier
                )
            )
        }

        for (tier in yuluTiers) {
            val key = "yulu_${tier.tier.key}"
            put(
                key,
                BadgeDefinition(
                    key = key,
                    nameRes = R.string.badge_yulu_name,
                    description = BadgeDescription(R.string.badge_yulu_description),
                    imageName = "badge_$key",
                    tier = tier.tier
                )
            )
        }
    }

    /**
     * Holds the same nine strings as the keys of tierLevels.
     */
    val tierNames: Set<String> = setOf(
        "lead", "silver", "gold", "obsidian", "platinum",
        "emerald", "blue", "amber", "fuchsia"
    )

    /**
     * Both ladders map to 0 through 3, so levels compare across families; for example, amber and
     * gold are both 2, and only platinum reaches 4.
     */
    val tierLevels: Map<String, Int> = mapOf(
        "lead" to 0,
        "silver" to 1,
        "gold" to 2,
        "obsidian" to 3,
        "platinum" to 4,
        "emerald" to 0,
        "blue" to 1,
        "amber" to 2,
        "fuchsia" to 3
    )

    /**
     * Takes the text after the last underscore, so "mozart_obsidian" gives 3, while a type whose
     * last segment is no tier name, such as "founder", gives null.
     */
    fun tierLevelOf(badgeType: String): Int? {
        val tier = badgeType.split("_").lastOrNull() ?: return null
        return tierLevels[tier]
    }
}
