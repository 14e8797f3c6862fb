/*
 * Opens the play-queue SQLite database named by the PlaybackAuthProvider and owns its schema.
 * Creation builds the media item table and the provider_media_item table. A version change in
 * either direction drops both tables and recreates them, so stored queue data is thrown away
 * rather than migrated.
 */
package com.apple.android.music.playback.queue.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.model.MediaItemTable;

public final class QueueDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Changing this value makes SQLiteOpenHelper call onUpgrade or onDowngrade on the next open,
     * which wipes all queue data.
     */
    private static final int DATABASE_VERSION = 3;

    public QueueDatabaseHelper(PlaybackAuthProvider envProvider) {
        super(
                envProvider.getContext(),
                envProvider.getDatabaseName(),
                null,                     // No cursor factory required
                DATABASE_VERSION);
    }

    /**
     * Clears all stored data in the database.
     */
    public void clearData() {
        SQLiteDatabase db = getWritableDatabase();
        ProviderMediaItemSchema.clearTable(db);
        MediaItemTable.deleteAll(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        MediaItemTable.createTable(db);
        // Created after media_item because its media_item_id column references
        // media_item(store_id).
        ProviderMediaItemSchema.createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Same as an upgrade: drops the old tables and creates the new ones.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MediaItemTable.dropTable(db);
        ProviderMediaItemSchema.dropTable(db);
        onCreate(db);
    }
}
