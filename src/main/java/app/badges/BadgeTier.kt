package app.badges

/**
 * Medal tiers. [key] is the suffix of a badge type ("bach_gold") and a key of BadgeCatalog.tierLevels.
 * Written from BadgeCatalog's uses (the class was missing).
 */
enum class BadgeTier(val key: String) {
    Lead("lead"),
    Silver("silver"),
    Gold("gold"),
    Obsidian("obsidian"),
    Platinum("platinum"),
    Emerald("emerald"),
    Blue("blue"),
    Amber("amber"),
    Fuchsia("fuchsia"),
}
