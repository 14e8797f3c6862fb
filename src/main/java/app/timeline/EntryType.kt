package app.timeline

/**
 * Kind of a timeline entry; [prefix] starts the entry's stable key when it has no activity id.
 */
enum class EntryType(val prefix: String) {
    Event("event"),
    Bought("bought"),
    BuyEvent("buy_event"),
    FavWork("fav_work"),
    FavComposer("fav_composer"),
    FavPerformer("fav_performer"),
    Rec("rec"),
    Badge("badge"),
}
