/*
 * Stores play activity events in a SQLite table until they are read back and cleared. insert
 * flattens one event into a row, writing the session UUID as a 16-byte blob and the extras map as
 * Java-serialized bytes; loadEvents reverses each step through PlayActivityEventBuilder.
 * clearEvents removes every row at once. Any schema version change drops the table and recreates
 * it, so stored events do not survive an upgrade. Both insert and loadEvents catch exceptions
 * without rethrowing, so failures show up only as missing rows.
 */
package com.apple.android.music.playback.reporting;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.apple.android.music.playback.core.PlaybackAuthProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One row per PlayActivityEvent. Several columns differ in name from their fields:
 * eventEndReasonType holds endReasonType, eventReasonHintType holds reasonHintType,
 * universalId holds sessionId and trackInfo holds extras. insert and loadEvents must keep the same
 * mapping.
 */
public class ReportingDatabase extends SQLiteOpenHelper {
    public final static String databaseTag = "d";

    /**
     * Changing this value makes onUpgrade run on the next open, which deletes all stored events.
     */
    private static final int SCHEMA_VERSION = 9;
    private static final String TABLE_NAME = "pafevents";

    /**
     * Columns are read and written by name, so their order here does not matter; the TEXT and BLOB
     * columns without NOT NULL are the ones that may hold null.
     */
    private static final String PAFEVENTS_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "containerType INTEGER NOT NULL, " +
            "containerAdamId INTEGER NOT NULL, " +
            "containerCloudAlbumId TEXT, " +
            "playlistCloudId INTEGER NOT NULL, " +
            "playlistGlobalId TEXT, " +
            "playlistVersionHash TEXT, " +
            "stationId TEXT, " +
            "stationHash TEXT, " +
            "itemType INTEGER NOT NULL, " +
            "itemMediaType INTEGER NOT NULL, " +
            "itemCloudId INTEGER NOT NULL, " +
            "itemPurchaseId INTEGER NOT NULL, " +
            "itemSubscriptionId INTEGER NOT NULL, " +
            "itemLyricsId TEXT, " +
            "itemDuration INTEGER NOT NULL, " +
            "itemStartPosition INTEGER NOT NULL, " +
            "itemEndPosition INTEGER NOT NULL, " +
            "eventType INTEGER NOT NULL, " +
            "eventEndReasonType INTEGER NOT NULL, " +
            "eventReasonHintType INTEGER NOT NULL, " +
            "offline INTEGER NOT NULL, " +
            "subscriptionEnabled INTEGER NOT NULL, " +
            "featureName TEXT, " +
            "storeFrontId TEXT, " +
            "persistentId INTEGER NOT NULL, " +
            "universalId BLOB, " +
            "timestamp INTEGER NOT NULL, " +
            "timeZoneOffset INTEGER NOT NULL, " +
            "privateEnabled INTEGER NOT NULL, " +
            "recommendationId TEXT, " +
            "timedMetadata BLOB, " +
            "trackInfo BLOB, " +
            "clientAppPackageName TEXT, " +
            "clientAppVersion TEXT " +
            ");";

    public ReportingDatabase(PlaybackAuthProvider authProvider) {
        // The database file name comes from the auth provider; null selects the default cursor
        // factory.
        super(
                authProvider.getContext(),
                authProvider.getDatabaseName(),
                null,
                SCHEMA_VERSION
        );
    }

    public void insert(PlayActivityEvent event) {
        // Opening the writable database creates or upgrades the schema on first use.
        SQLiteDatabase db = getWritableDatabase();

        // Any exception in this block, from serialization or the insert itself, is caught here, so
        // the row is skipped and the caller is not told.
        try {
            ContentValues values = new ContentValues();
            values.put("containerType", event.containerType);
            values.put("containerAdamId", event.containerAdamId);
            values.put("containerCloudAlbumId", event.containerCloudAlbumId);
            values.put("playlistCloudId", event.playlistCloudId);
            values.put("playlistGlobalId", event.playlistGlobalId);
            values.put("playlistVersionHash", event.playlistVersionHash);
            values.put("stationId", event.stationId);
            values.put("stationHash", event.stationHash);
            values.put("itemType", event.itemType);
            values.put("itemMediaType", event.itemMediaType);
            values.put("itemCloudId", event.itemCloudId);
            values.put("itemPurchaseId", event.itemPurchaseId);
            values.put("itemSubscriptionId", event.itemSubscriptionId);
            values.put("itemLyricsId", event.itemLyricsId);
            values.put("itemDuration", event.itemDuration);
            values.put("itemStartPosition", event.itemStartPosition);
            values.put("itemEndPosition", event.itemEndPosition);
            values.put("eventType", event.eventType);
            values.put("eventEndReasonType", event.endReasonType);
            values.put("eventReasonHintType", event.reasonHintType);
            values.put("offline", event.offline);
            values.put("subscriptionEnabled", event.subscriptionEnabled);
            values.put("featureName", event.featureName);
            values.put("storeFrontId", event.storeFrontId);
            values.put("persistentId", event.persistentId);
            values.put("timestamp", event.timestamp);
            values.put("timeZoneOffset", event.timeZoneOffset);
            values.put("privateEnabled", event.privateEnabled);
            values.put("recommendationId", event.recommendationId);
            values.put("timedMetadata", event.timedMetadata);

            if (event.sessionId == null) {
                // A null session id is stored as SQL NULL rather than a blob, and loadEvents then
                // leaves sessionId unset.
                values.putNull("universalId");
            } else {
                values.put("universalId", uuidToBytes(event.sessionId));
            }

            if (event.extras == null) {
                values.putNull("trackInfo");
            } else {
                // Java serialization requires every key and value in extras to be Serializable; if
                // one is not, writeObject throws and the whole row is skipped.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(event.extras);
                values.put("trackInfo", bos.toByteArray());
            }

            values.put("clientAppPackageName", event.clientAppPackageName);
            values.put("clientAppVersion", event.clientAppVersion);

            // insertOrThrow makes insert failures throw into the catch below; _id is assigned by
            // SQLite as the row id.
            db.insertOrThrow(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.toString();
        }
    }

    public void clearEvents() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row in the table.
        db.delete(TABLE_NAME, null, null);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(PAFEVENTS_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The old and new version numbers are ignored; every upgrade discards the table and its
        // rows.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        onCreate(sqLiteDatabase);
    }

    public List<PlayActivityEvent> loadEvents() {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // No ORDER BY clause, so rows come back in whatever order SQLite returns them.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);

        List<PlayActivityEvent> list = new ArrayList<>(cursor.getCount());

        // An exception on any row ends the loop; rows built before it are still returned and the
        // rest are dropped.
        try {
            if (cursor.moveToFirst()) {
                do {
                    PlayActivityEventBuilder builder = new PlayActivityEventBuilder();
                    builder.setContainerType(cursor.getInt(cursor.getColumnIndex("containerType")));
                    builder.setContainerAdamId(cursor.getLong(cursor.getColumnIndex("containerAdamId")));
                    builder.setContainerCloudAlbumId(cursor.getString(cursor.getColumnIndex("containerCloudAlbumId")));
                    builder.setPlaylistCloudId(cursor.getLong(cursor.getColumnIndex("playlistCloudId")));
                    builder.setPlaylistGlobalId(cursor.getString(cursor.getColumnIndex("playlistGlobalId")));
                    builder.setPlaylistVersionHash(cursor.getString(cursor.getColumnIndex("playlistVersionHash")));
                    builder.setStationId(cursor.getString(cursor.getColumnIndex("stationId")));
                    builder.setStationHash(cursor.getString(cursor.getColumnIndex("stationHash")));
                    builder.setItemType(cursor.getInt(cursor.getColumnIndex("itemType")));
                    builder.setItemMediaType(cursor.getInt(cursor.getColumnIndex("itemMediaType")));
                    builder.setItemCloudId(cursor.getLong(cursor.getColumnIndex("itemCloudId")));
                    builder.setItemPurchaseId(cursor.getInt(cursor.getColumnIndex("itemPurchaseId")));
                    builder.setItemSubscriptionId(cursor.getInt(cursor.getColumnIndex("itemSubscriptionId")));
                    builder.setItemLyricsId(cursor.getString(cursor.getColumnIndex("itemLyricsId")));
                    builder.setItemDuration(cursor.getLong(cursor.getColumnIndex("itemDuration")));
                    builder.setItemStartPosition(cursor.getLong(cursor.getColumnIndex("itemStartPosition")));
                    builder.setItemEndPosition(cursor.getLong(cursor.getColumnIndex("itemEndPosition")));
                    builder.setEventType(cursor.getInt(cursor.getColumnIndex("eventType")));
                    builder.setEndReasonType(cursor.getInt(cursor.getColumnIndex("eventEndReasonType")));
                    builder.setReasonHintType(cursor.getInt(cursor.getColumnIndex("eventReasonHintType")));
                    // Booleans are stored as integers, and any value above 0 reads back as true.
                    builder.setOffline(cursor.getInt(cursor.getColumnIndex("offline")) > 0);
                    builder.setSubscriptionEnabled(cursor.getInt(cursor.getColumnIndex("subscriptionEnabled")) > 0);
                    builder.setFeatureName(cursor.getString(cursor.getColumnIndex("featureName")));
                    builder.setStoreFrontId(cursor.getString(cursor.getColumnIndex("storeFrontId")));
                    builder.setPersistentId(cursor.getLong(cursor.getColumnIndex("persistentId")));
                    builder.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                    builder.setTimeZoneOffset(cursor.getInt(cursor.getColumnIndex("timeZoneOffset")));
                    builder.setPrivateEnabled(cursor.getInt(cursor.getColumnIndex("privateEnabled")) > 0);
                    builder.setRecommendationId(cursor.getString(cursor.getColumnIndex("recommendationId")));
                    builder.setTimedMetadata(cursor.getBlob(cursor.getColumnIndex("timedMetadata")));

                    // A blob of any length other than 16 makes bytesToUuid return null, which
                    // leaves sessionId null.
                    byte[] data = cursor.getBlob(cursor.getColumnIndex("universalId"));
                    if (data != null) {
                        builder.sessionId = bytesToUuid(data);
                    }

                    data = cursor.getBlob(cursor.getColumnIndex("trackInfo"));
                    if (data != null) {
                        ByteArrayInputStream bis = new ByteArrayInputStream(data);
                        ObjectInputStream ois = new ObjectInputStream(bis);
                        // The blob must hold a serialized Map; any other object type throws
                        // ClassCastException into the catch.
                        Map extras = (Map) ois.readObject();
                        builder.setExtras(extras);
                    }

                    builder.setClientAppPackageName(cursor.getString(cursor.getColumnIndex("clientAppPackageName")));
                    builder.setClientAppVersion(cursor.getString(cursor.getColumnIndex("clientAppVersion")));

                    list.add(builder.build());
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            // Runs after success or failure, so the cursor is closed either way.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Writes the most significant long first, big-endian by ByteBuffer default; example, high bits
     * 0x0102030405060708 become bytes 01 through 08 at the front of the array.
     */
    private static byte[] uuidToBytes(UUID uuid) {
        if (uuid == null) {
            return null;
        }
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        return bb.array();
    }

    private static UUID bytesToUuid(byte[] bytes) {
        // The array must be non-null; loadEvents checks for null before calling, and this check
        // catches only a wrong length.
        if (bytes.length != 16) {
            return null;
        }
        // Reads two big-endian longs in the same order uuidToBytes wrote them, so a stored UUID
        // round-trips unchanged.
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        long mostSigBits = bb.getLong();
        long leastSigBits = bb.getLong();
        return new UUID(mostSigBits, leastSigBits);
    }
}
