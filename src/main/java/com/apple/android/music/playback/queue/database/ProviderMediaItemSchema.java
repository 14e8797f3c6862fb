package com.apple.android.music.playback.queue.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.apple.android.music.playback.model.MediaItem;
import com.apple.android.music.playback.queue.PlaybackQueueItemProvider;

/**
 * Schema helpers for provider_media_item, which maps a provider's queue position to a media_item
 * row by store id.
 */
public final class ProviderMediaItemSchema {
    /**
     * Creates the {@code provider_media_item} table and its index.
     */
    public static void createTable(SQLiteDatabase db) {
        // Create table.
        db.execSQL("CREATE TABLE provider_media_item (provider_id INTEGER, position INTEGER, media_item_id INTEGER, FOREIGN KEY (media_item_id) REFERENCES media_item(store_id));");
        // Create index.
        db.execSQL("CREATE INDEX provider_media_item_provider_id_position ON provider_media_item (provider_id, position, media_item_id);");
    }

    /**
     * Drops the {@code provider_media_item} table if necessary.
     */
    public static void dropTable(SQLiteDatabase db) {
        // Drop index.
        db.execSQL("DROP INDEX IF EXISTS provider_media_item_provider_id_position;");
        // Drop table.
        db.execSQL("DROP TABLE IF EXISTS provider_media_item;");
    }

    /**
     * Clears all of the data from the {@code provider_media_item} table.
     */
    public static void clearTable(SQLiteDatabase db) {
        // Delete all data.
        db.delete("provider_media_item", null, null);
    }

    /**
     * Converts the provided insertion data to a ContentValues object with the proper setup
     * for the <code>provider_media_item</code> table.
     * <p>
     * If the item has no subscription store id, this function will return null.
     *
     * @param provider the provider
     * @param item     the item to insert
     * @param position the position in the queue
     * @return the content values object
     */
    public static ContentValues toContentValues(
            PlaybackQueueItemProvider provider,
            MediaItem item,
            int position) {
        String subscriptionStoreId = item.getSubscriptionStoreId();
        // An item without a subscription store id cannot be joined to media_item, so it gets no
        // row; the DAO skips null results.
        if (subscriptionStoreId == null || subscriptionStoreId.isEmpty()) {
            return null;
        }
        ContentValues values = new ContentValues(3);
        values.put("provider_id", provider.getId());
        values.put("position", position);
        // Stored as an integer to match media_item.store_id; the id must be a decimal string that
        // fits in a long, or parseLong throws NumberFormatException.
        values.put("media_item_id", Long.parseLong(item.getSubscriptionStoreId()));
        return values;
    }
}
