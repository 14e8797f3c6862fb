/*
 * Maps MediaItem to and from rows of the SQLite table media_item. createTable and dropTable manage
 * the table and its two indexes, toContentValues turns an item into column values for writing, and
 * fromCursor rebuilds an item from the current cursor row. Store, album and artist ids are strings
 * in MediaItem but INTEGER columns here, converted by putLongOrNull on the way in and by
 * Long.toString on the way out. Column names in every method must match createTable exactly.
 */
package com.apple.android.music.playback.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

public final class MediaItemTable {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE media_item (store_id INTEGER PRIMARY KEY, type INTEGER, title TEXT, album_id INTEGER, album_title TEXT, artist_id INTEGER, artist_name TEXT, album_artist_name TEXT, url TEXT, artwork_url TEXT, asset_url TEXT, genre_name TEXT, composer_name TEXT, duration INTEGER, available INTEGER, release_date INTEGER, album_track_number INTEGER, album_track_count INTEGER, album_disc_number INTEGER, album_disc_count INTEGER, explicit_content_rating INTEGER, lyrics_available INTEGER, media_should_bookmark_play_position INTEGER);");

        // The two indexes serve queries that filter or sort on availability and on explicit
        // rating.
        database.execSQL("CREATE INDEX media_item_available ON media_item (available);");

        database.execSQL("CREATE INDEX media_item_explicit_rating ON media_item (explicit_content_rating);");
    }

    public static void dropTable(SQLiteDatabase database) {
        // Indexes are dropped before their table, and IF EXISTS lets this run even where
        // createTable never ran.
        database.execSQL("DROP INDEX IF EXISTS media_item_available");
        database.execSQL("DROP INDEX IF EXISTS media_item_explicit_rating");
        database.execSQL("DROP TABLE IF EXISTS media_item;");
    }

    public static void deleteAll(SQLiteDatabase database) {
        // A null where clause removes every row but keeps the table and its indexes.
        database.delete("media_item", null, null);
    }

    public static ContentValues toContentValues(MediaItem mediaItem) {
        // An item with no id yields null instead of values, so callers must check before
        // inserting. A non-empty but non-numeric id, such as "abc", still passes here and ends up
        // as NULL in store_id through putLongOrNull.
        if(mediaItem.subscriptionStoreId == null || mediaItem.subscriptionStoreId.isEmpty()) {
            return null;
        }

        ContentValues values = new ContentValues(21);
        putLongOrNull(values, "store_id", mediaItem.subscriptionStoreId);
        values.put("type", mediaItem.type);
        values.put("title", mediaItem.title);
        putLongOrNull(values, "album_id", mediaItem.albumSubscriptionStoreId);
        values.put("album_title", mediaItem.albumTitle);
        putLongOrNull(values, "artist_id", mediaItem.artistSubscriptionStoreId);
        values.put("artist_name", mediaItem.artistName);
        values.put("album_artist_name", mediaItem.albumArtistName);
        values.put("url", mediaItem.url);
        values.put("artwork_url", mediaItem.artworkUrl);
        values.put("asset_url", mediaItem.assetUrl);
        values.put("genre_name", mediaItem.genreName);
        values.put("composer_name", mediaItem.composerName);
        values.put("duration", mediaItem.duration);
        // Boolean values reach SQLite as 1 or 0, which fromCursor turns back into booleans by
        // comparing with 1.
        values.put("available", mediaItem.playable);
        if(mediaItem.getReleaseDate() != null) {
            // Dates are stored as milliseconds since the epoch from getTime, and fromCursor
            // rebuilds them with new Date(long).
            values.put("release_date", mediaItem.releaseDate.getTime());
        } else {
            values.putNull("release_date");
        }
        values.put("album_track_number", mediaItem.albumTrackNumber);
        values.put("album_track_count", mediaItem.albumTrackCount);
        values.put("album_disc_number", mediaItem.albumDiscNumber);
        values.put("album_disc_count", mediaItem.albumDiscCount);
        values.put("explicit_content_rating", mediaItem.explicitContentRating);
        values.put("lyrics_available", mediaItem.lyricsAvailable);
        values.put("media_should_bookmark_play_position", mediaItem.shouldBookmarkPlayPosition);
        return values;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must position the cursor first.
     * Every column is looked up by name, so the query must return each column named here.
     */
    public static MediaItem fromCursor(Cursor cursor) {
        MediaItem mediaItem = new MediaItem();

        // A NULL id stays null, as the constructor left it. A numeric id comes back as a decimal
        // string, so an id stored from "00123" returns as "123".
        if(!cursor.isNull(cursor.getColumnIndex("store_id"))) {
            mediaItem.subscriptionStoreId = Long.toString(cursor.getLong(cursor.getColumnIndex("store_id")));
        }
        mediaItem.type = cursor.getInt(cursor.getColumnIndex("type"));
        mediaItem.title = cursor.getString(cursor.getColumnIndex("title"));
        if(!cursor.isNull(cursor.getColumnIndex("album_id"))) {
            mediaItem.albumSubscriptionStoreId = Long.toString(cursor.getLong(cursor.getColumnIndex("album_id")));
        }
        mediaItem.albumTitle = cursor.getString(cursor.getColumnIndex("album_title"));
        if(!cursor.isNull(cursor.getColumnIndex("artist_id"))) {
            mediaItem.artistSubscriptionStoreId = Long.toString(cursor.getLong(cursor.getColumnIndex("artist_id")));
        }
        mediaItem.artistName = cursor.getString(cursor.getColumnIndex("artist_name"));
        mediaItem.albumArtistName = cursor.getString(cursor.getColumnIndex("album_artist_name"));
        mediaItem.url = cursor.getString(cursor.getColumnIndex("url"));
        mediaItem.artworkUrl = cursor.getString(cursor.getColumnIndex("artwork_url"));
        mediaItem.assetUrl = cursor.getString(cursor.getColumnIndex("asset_url"));
        mediaItem.genreName = cursor.getString(cursor.getColumnIndex("genre_name"));
        mediaItem.composerName = cursor.getString(cursor.getColumnIndex("composer_name"));
        mediaItem.duration = cursor.getLong(cursor.getColumnIndex("duration"));
        // Any value other than 1 reads as false; the same rule applies to the two boolean columns
        // below.
        mediaItem.playable = cursor.getInt(cursor.getColumnIndex("available")) == 1;
        // A NULL release_date leaves releaseDate null instead of turning into the epoch, which
        // getLong would return for NULL.
        if(!cursor.isNull(cursor.getColumnIndex("release_date"))) {
            mediaItem.releaseDate = new Date(cursor.getLong(cursor.getColumnIndex("release_date")));
        }
        mediaItem.albumTrackNumber = cursor.getInt(cursor.getColumnIndex("album_track_number"));
        mediaItem.albumTrackCount = cursor.getInt(cursor.getColumnIndex("album_track_count"));
        mediaItem.albumDiscNumber = cursor.getInt(cursor.getColumnIndex("album_disc_number"));
        mediaItem.albumDiscCount = cursor.getInt(cursor.getColumnIndex("album_disc_count"));
        mediaItem.explicitContentRating = cursor.getInt(cursor.getColumnIndex("explicit_content_rating"));
        mediaItem.lyricsAvailable = cursor.getInt(cursor.getColumnIndex("lyrics_available")) == 1;
        mediaItem.shouldBookmarkPlayPosition = cursor.getInt(cursor.getColumnIndex("media_should_bookmark_play_position")) == 1;
        return mediaItem;
    }

    // Stores the id as a number; null or non-numeric ids are stored as NULL.
    private static void putLongOrNull(ContentValues values, String columnName, String columnValue) {
        try {
            values.put(columnName, Long.parseLong(columnValue));
        } catch(NumberFormatException e) {
            values.putNull(columnName);
        }
    }

}
