/*
 * Immutable record of one play-activity report, built from a PlayActivityEventBuilder and passed
 * between components as a Parcelable, for example as the playActivityEvent intent extra the
 * reporting services read. When the builder leaves persistentId, sessionId, timestamp or time-zone
 * offset unset, the builder constructor fills them in, so an event has values for all four.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel carries no field names. Identity rests on persistentId alone: equals and hashCode
 * ignore every other field.
 */
package com.apple.android.music.playback.reporting;

import android.os.Parcel;
import android.os.Parcelable;

import com.apple.android.music.playback.util.RandomIdGenerator;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Play Activity Event
 */

public final class PlayActivityEvent implements Parcelable {

    /**
     * Static, so every event built without a persistentId draws from one shared generator; only
     * the builder constructor calls it.
     */
    private static final RandomIdGenerator idGenerator = new RandomIdGenerator();

    /* package */ final int containerType;

    /* package */ final long containerAdamId;

    /* package */ final String containerCloudAlbumId;

    /* package */ final long playlistCloudId;

    /* package */ final String playlistGlobalId;

    /* package */ final String playlistVersionHash;

    /* package */ final String stationId;

    /* package */ final String stationHash;

    /* package */ final int itemType;

    /* package */ final int itemMediaType;

    /* package */ final long itemCloudId;

    /* package */ final long itemPurchaseId;

    /* package */ final long itemSubscriptionId;

    /* package */ final String itemLyricsId;

    /* package */ final long itemDuration;

    /* package */ final long itemStartPosition;

    /* package */ final long itemEndPosition;

    /* package */ final int eventType;

    /* package */ final int endReasonType;

    /* package */ final int reasonHintType;

    /* package */ final boolean offline;

    /* package */ final boolean subscriptionEnabled;

    /* package */ final String featureName;

    /* package */ final String storeFrontId;

    /* package */ final long persistentId;

    /* package */ final UUID sessionId;

    /* package */ final long timestamp;

    /* package */ final int timeZoneOffset;

    /* package */ final boolean privateEnabled;

    /* package */ final String recommendationId;

    /* package */ final Map<?, ?> extras;

    /* package */ final byte[] timedMetadata;

    /* package */ final String clientAppPackageName;

    /* package */ final String clientAppVersion;

    /**
     * Fields are copied from the builder as they are; extras and timedMetadata are the builder's own
     * objects, not copies.
     */
    public PlayActivityEvent(PlayActivityEventBuilder builder) {
        this.containerType = builder.containerType;
        this.containerAdamId = builder.containerAdamId;
        this.containerCloudAlbumId = builder.containerCloudAlbumId;
        this.playlistCloudId = builder.playlistCloudId;
        this.playlistGlobalId = builder.playlistGlobalId;
        this.playlistVersionHash = builder.playlistVersionHash;
        this.stationId = builder.stationId;
        this.stationHash = builder.stationHash;
        this.itemType = builder.itemType;
        this.itemMediaType = builder.itemMediaType;
        this.itemCloudId = builder.itemCloudId;
        this.itemPurchaseId = builder.itemPurchaseId;
        this.itemSubscriptionId = builder.itemSubscriptionId;
        this.itemLyricsId = builder.itemLyricsId;
        this.itemDuration = builder.itemDuration;
        this.itemStartPosition = builder.itemStartPosition;
        this.itemEndPosition = builder.itemEndPosition;
        this.eventType = builder.eventType;
        this.endReasonType = builder.endReasonType;
        this.reasonHintType = builder.reasonHintType;
        this.offline = builder.offline;
        this.subscriptionEnabled = builder.subscriptionEnabled;
        this.featureName = builder.featureName;
        this.storeFrontId = builder.storeFrontId;
        // A builder persistentId of 0 means unset and is replaced by idGenerator.nextId(); any
        // other value, negative included, is kept. Because equals compares only this id, builds
        // that reuse one id give events that compare equal.
        this.persistentId = builder.persistentId == 0 ? idGenerator.nextId() : builder.persistentId;
        // Defaulting here keeps sessionId non-null, which writeToParcel relies on when it splits
        // the UUID into two longs.
        this.sessionId = builder.sessionId == null ? UUID.randomUUID() : builder.sessionId;
        // A timestamp of 0 becomes System.currentTimeMillis() at construction, so the build time
        // is recorded unless a timestamp was set.
        this.timestamp = builder.timestamp == 0 ? System.currentTimeMillis() : builder.timestamp;
        // 0 is also a real offset (UTC), so a caller who sets 0 still gets
        // TimeZone.getDefault().getRawOffset(); in a zone at UTC+1 that is 3600000 ms. The raw
        // offset leaves daylight saving time out.
        this.timeZoneOffset = (builder.timeZoneOffset == 0) ?
                TimeZone.getDefault().getRawOffset() : builder.timeZoneOffset;
        this.privateEnabled = builder.privateEnabled;
        this.recommendationId = builder.recommendationId;
        this.extras = builder.extras;
        this.timedMetadata = builder.timedMetadata;
        this.clientAppPackageName = builder.clientAppPackageName;
        this.clientAppVersion = builder.clientAppVersion;
    }

    /**
     * Reads fields back in the order writeToParcel writes them. The defaulting done in the builder
     * constructor is not repeated, so the values that were sent are used as they are.
     */
    private PlayActivityEvent(Parcel in) {
        this.containerType = in.readInt();
        this.containerAdamId = in.readLong();
        this.containerCloudAlbumId = in.readString();
        this.playlistCloudId = in.readLong();
        this.playlistGlobalId = in.readString();
        this.playlistVersionHash = in.readString();
        this.stationId = in.readString();
        this.stationHash = in.readString();
        this.itemType = in.readInt();
        this.itemMediaType = in.readInt();
        this.itemCloudId = in.readLong();
        this.itemPurchaseId = in.readLong();
        this.itemSubscriptionId = in.readLong();
        this.itemLyricsId = in.readString();
        this.itemDuration = in.readLong();
        this.itemStartPosition = in.readLong();
        this.itemEndPosition = in.readLong();
        this.eventType = in.readInt();
        this.endReasonType = in.readInt();
        this.reasonHintType = in.readInt();
        this.offline = in.readByte() != 0;
        this.subscriptionEnabled = in.readByte() != 0;
        this.featureName = in.readString();
        this.storeFrontId = in.readString();
        this.persistentId = in.readLong();
        // Java evaluates arguments left to right, so the first long read becomes the most
        // significant half, in step with the write order in writeToParcel.
        this.sessionId = new UUID(in.readLong(), in.readLong());
        this.timestamp = in.readLong();
        this.timeZoneOffset = in.readInt();
        this.privateEnabled = in.readInt() != 0;
        this.recommendationId = in.readString();

        // extras always comes back as a new HashMap, never the sender's object and never null,
        // with its entries loaded through this class's class loader.
        Map _temp = new HashMap();
        in.readMap(_temp, PlayActivityEvent.class.getClassLoader());
        this.extras = _temp;

        // Length 0 stands for both a null and an empty timedMetadata; both read back as null.
        int timedMetadataLength = in.readInt();
        if (timedMetadataLength != 0) {
            this.timedMetadata = new byte[timedMetadataLength];
            in.readByteArray(this.timedMetadata);
        } else {
            this.timedMetadata = null;
        }

        this.clientAppPackageName = in.readString();
        this.clientAppVersion = in.readString();
    }

    /**
     * Events are equal when their persistentIds match, whatever their other fields hold. Since the
     * id survives parceling, an event read from a Parcel equals the one that was written.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof PlayActivityEvent)) {
            return false;
        } else {
            return this.persistentId == ((PlayActivityEvent) obj).persistentId;
        }
    }

    @Override
    public int hashCode() {
        // Same mix as Long.hashCode: the shift binds tighter than XOR, so the high 32 bits are
        // folded onto the low ones. For persistentId 0x100000002 that gives 0x100000002 ^ 0x1 =
        // 0x100000003, which casts to 3. Equal ids give equal hashes, in keeping with equals.
        return (int) (this.persistentId ^ this.persistentId >>> 32);
    }

    @Override
    public String toString() {
        // Zero and null fields are left out, except those printed unconditionally; sessionId,
        // extras and timedMetadata never appear.
        StringBuilder sb = new StringBuilder("PlayActivityEvent{");
        // Besides the fields named above, eventType, endReasonType, reasonHintType,
        // privateEnabled, recommendationId and the two clientApp fields are never printed. Each
        // included field is followed by ", ".
        if (containerType != 0) {
            sb.append("containerType=")
                    .append(containerType)
                    .append(", ");
        }
        if (containerAdamId != 0) {
            sb.append("containerAdamId=")
                    .append(containerAdamId)
                    .append(", ");
        }
        if (containerCloudAlbumId != null) {
            sb.append("containerCloudAlbumId=")
                    .append(containerCloudAlbumId)
                    .append(", ");
        }
        if (playlistCloudId != 0) {
            sb.append("playlistCloudId=")
                    .append(playlistCloudId)
                    .append(", ");
        }
        if (playlistGlobalId != null) {
            sb.append("playlistGlobalId=")
                    .append(playlistGlobalId)
                    .append(", ");
        }
        if (playlistVersionHash != null) {
            sb.append("playlistVersionHash=")
                    .append(playlistVersionHash)
                    .append(", ");
        }
        if (stationId != null) {
            sb.append("stationId=")
                    .append(stationId)
                    .append(", ");
        }
        if (stationHash != null) {
            sb.append("stationHash=")
                    .append(stationHash)
                    .append(", ");
        }
        if (itemType != 0) {
            sb.append("itemType=")
                    .append(itemType)
                    .append(", ");
        }
        // Printed even when 0, unlike itemType just above.
        sb.append("itemMediaType=")
                .append(itemMediaType)
                .append(", ");
        if (itemCloudId != 0) {
            sb.append("itemCloudId=")
                    .append(itemCloudId)
                    .append(", ");
        }
        if (itemPurchaseId != 0) {
            sb.append("itemPurchaseId=")
                    .append(itemPurchaseId)
                    .append(", ");
        }
        if (itemSubscriptionId != 0) {
            sb.append("itemSubscriptionId=")
                    .append(itemSubscriptionId)
                    .append(", ");
        }
        if (itemLyricsId != null) {
            sb.append("itemLyricsId=")
                    .append(itemLyricsId)
                    .append(", ");
        }
        // Duration, the two positions and both flags are printed whether zero or not.
        sb.append("itemDuration=")
                .append(itemDuration)
                .append(", itemStartPosition=")
                .append(itemStartPosition)
                .append(", itemEndPosition=")
                .append(itemEndPosition)
                .append(", offline=")
                .append(offline)
                .append(", subscriptionEnabled=")
                .append(subscriptionEnabled)
                .append(", ");
        if (featureName != null) {
            sb.append("featureName=")
                    .append(featureName)
                    .append(", ");
        }
        if (storeFrontId != null) {
            sb.append("storeFrontId=")
                    .append(storeFrontId)
                    .append(", ");
        }
        // This closing group has no trailing comma and ends the brace, so a bare event reads like
        // PlayActivityEvent{itemMediaType=0, itemDuration=0, ..., timeZoneOffset=3600000}.
        sb.append("persistentId=")
                .append(persistentId)
                .append(", timestamp=")
                .append(timestamp)
                .append(", timeZoneOffset=")
                .append(timeZoneOffset)
                .append("}");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Writes every field, including those toString skips, in the order the Parcel constructor
     * reads them; a new field has to go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.containerType);
        dest.writeLong(this.containerAdamId);
        dest.writeString(this.containerCloudAlbumId);
        dest.writeLong(this.playlistCloudId);
        dest.writeString(this.playlistGlobalId);
        dest.writeString(this.playlistVersionHash);
        dest.writeString(this.stationId);
        dest.writeString(this.stationHash);
        dest.writeInt(this.itemType);
        dest.writeInt(this.itemMediaType);
        dest.writeLong(this.itemCloudId);
        dest.writeLong(this.itemPurchaseId);
        dest.writeLong(this.itemSubscriptionId);
        dest.writeString(this.itemLyricsId);
        dest.writeLong(this.itemDuration);
        dest.writeLong(this.itemStartPosition);
        dest.writeLong(this.itemEndPosition);
        dest.writeInt(this.eventType);
        dest.writeInt(this.endReasonType);
        dest.writeInt(this.reasonHintType);
        dest.writeInt(this.offline ? 1 : 0);
        dest.writeInt(this.subscriptionEnabled ? 1 : 0);
        dest.writeString(this.featureName);
        dest.writeString(this.storeFrontId);
        dest.writeLong(this.persistentId);
        // sessionId cannot be null here: the builder constructor defaults it and the Parcel
        // constructor always creates one.
        dest.writeLong(this.sessionId.getMostSignificantBits());
        dest.writeLong(this.sessionId.getLeastSignificantBits());
        dest.writeLong(this.timestamp);
        dest.writeInt(this.timeZoneOffset);
        dest.writeInt(this.privateEnabled ? 1 : 0);
        dest.writeString(this.recommendationId);
        // Keys and values must be types Parcel.writeValue supports, or writing fails.
        dest.writeMap(this.extras);

        // The length prefix lets the reader tell whether an array follows; nothing is written for
        // a null or empty timedMetadata.
        int timedMetadataLength = timedMetadata == null ? 0 : timedMetadata.length;
        dest.writeInt(timedMetadataLength);

        if (timedMetadataLength > 0) {
            dest.writeByteArray(this.timedMetadata);
        }
        dest.writeString(this.clientAppPackageName);
        dest.writeString(this.clientAppVersion);
    }

    /**
     * Android looks up this public static field by name to recreate events, for example when
     * getParcelableExtra reads the playActivityEvent extra; createFromParcel goes through the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<PlayActivityEvent> CREATOR = new Creator<PlayActivityEvent>() {
        @Override
        public PlayActivityEvent[] newArray(int size) {
            return new PlayActivityEvent[size];
        }

        @Override
        public PlayActivityEvent createFromParcel(Parcel source) {
            return new PlayActivityEvent(source);
        }
    };

}
