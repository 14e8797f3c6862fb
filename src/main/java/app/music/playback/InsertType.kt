package app.music.playback

/** Why an item is in the queue: part of the album/playlist run, or inserted by hand ("play next"). */
enum class InsertType { Context, ManualInsert }
