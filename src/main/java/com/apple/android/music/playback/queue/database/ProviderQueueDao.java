package com.apple.android.music.playback.queue.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.apple.android.music.playback.model.MediaItem;
import com.apple.android.music.playback.model.MediaItemTable;
import com.apple.android.music.playback.queue.PlaybackQueue;
import com.apple.android.music.playback.queue.PlaybackQueueItemProvider;

import java.util.List;

/**
 * Reads and writes one provider's queue in the database taken from the PlaybackQueue passed in.
 */
public final class ProviderQueueDao {
    private final PlaybackQueue queue;

    public ProviderQueueDao(PlaybackQueue queue) {
        this.queue = queue;
    }

    /**
     * Inserts the specified items into the queue of the provider, starting at position 0.
     * <p>
     * Items that cannot be converted or fail to insert are skipped without errors.
     * <p>
     * The provided list of items should be sorted in the playback order for the provider.
     *
     * @param provider the provider
     * @param items    the items to insert in the queue
     * @return the position after the last inserted item
     */
    public int insertItems(PlaybackQueueItemProvider provider, List<MediaItem> items) {
        return insertItems(provider, items, 0);
    }

    /**
     * Positions start at index and advance only for items whose conversion and inserts do not
     * throw, so skipped items leave no gaps. Index 5 with three items, the second lacking a store
     * id, stores positions 5 and 6 and returns 7.
     */
    public int insertItems(PlaybackQueueItemProvider provider, List<MediaItem> items, int index) {
        int maxIndex = index;
        SQLiteDatabase database = queue.getWritableDatabase();
        for (MediaItem item : items) {
            try {
                ContentValues contentValues = MediaItemTable.toContentValues(item);
                ContentValues positionValues = ProviderMediaItemSchema.toContentValues(provider, item, maxIndex);
                if (contentValues != null && positionValues != null) {
                    // media_item is written before the provider row that refers to it;
                    // CONFLICT_REPLACE replaces a conflicting row instead of failing.
                    database.insertWithOnConflict("media_item", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                    database.insertWithOnConflict("provider_media_item", null, positionValues, SQLiteDatabase.CONFLICT_REPLACE);
                    // If the second insert throws, the media_item row stays but this position is
                    // reused for the next item.
                    maxIndex++;
                }
            } catch (Exception e) {
            }
        }
        return maxIndex;
    }

    /**
     * Remove items from queue.
     *
     * @param provider -- the provider
     */
    public void removeItems(PlaybackQueueItemProvider provider) {
        SQLiteDatabase database = queue.getWritableDatabase();
        String whereClause = "provider_id = ?";
        try {
            String[] whereArgs = new String[]{Integer.toString(provider.getId())};
            // Only this provider's position rows go; media_item rows stay, since other providers
            // may still refer to them.
            database.delete("provider_media_item", whereClause, whereArgs);
        } catch (Exception e) {
        }
    }

    /**
     * Queries the queue for the provider, returning all the items as a cursor.
     *
     * @param provider the provider
     * @return the cursor, or null if the query failed
     */
    public Cursor queryItems(PlaybackQueueItemProvider provider) {
        SQLiteDatabase database = queue.getWritableDatabase();
        Cursor playbackQueueCursor;
        try {
            // Joins the two tables on store_id and returns media_item columns in position order.
            // The :providerId parameter is bound by position to the single argument.
            String query = String.format(
                    "SELECT %1$s.* FROM %2$s, %1$s WHERE %2$s.%3$s = :providerId AND %1$s.%4$s = %2$s.%5$s ORDER BY %2$s.%6$s ASC",
                    new Object[]{"media_item", "provider_media_item", "provider_id", "store_id", "media_item_id", "position"});
            String[] arguments = new String[]{Integer.toString(provider.getId())};
            playbackQueueCursor = database.rawQuery(query, arguments);
        } catch (Exception queryException) {
            // Callers must handle null; on success they own the cursor and must close it.
            playbackQueueCursor = null;
        }
        return playbackQueueCursor;
    }
}
