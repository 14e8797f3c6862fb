/*
 * Mutable, chainable holder for the values of one play-activity event: each setter stores its
 * argument and returns the same builder, and build() hands the whole builder to the
 * PlayActivityEvent constructor, which reads these package-private fields directly. Fields left at
 * 0 or null stay that way in the event, except persistentId, sessionId, timestamp and
 * timeZoneOffset, which the event constructor fills in. The builder can be reused after build();
 * later setter calls do not alter events already built, apart from changes made inside a shared
 * extras map or timedMetadata array.
 */
package com.apple.android.music.playback.reporting;

import java.util.Map;
import java.util.UUID;

/**
 * Play Activity Event Builder
 *
 * Holds the values for each final field in {@link PlayActivityEvent}.
 */

public final class PlayActivityEventBuilder {

    /**
     * 0 is the value the event's toString treats as absent, so an unset container type is not
     * printed.
     */
    int containerType = 0;

    long containerAdamId;

    String containerCloudAlbumId;

    long playlistCloudId;

    String playlistGlobalId;

    String playlistVersionHash;

    String stationId;

    String stationHash;

    int itemType = 0;

    /**
     * Unlike the other int fields that toString handles, this one is printed even at 0.
     */
    int itemMediaType = 0;

    long itemCloudId;

    long itemPurchaseId;

    long itemSubscriptionId;

    String itemLyricsId;

    long itemDuration;

    long itemStartPosition;

    long itemEndPosition;

    /**
     * Public, so it can also be set without setEventType.
     */
    public int eventType = 0;

    int endReasonType = 0;

    int reasonHintType = 0;

    /**
     * offline and subscriptionEnabled are printed by the event's toString whether true or false.
     */
    boolean offline;

    boolean subscriptionEnabled;

    String featureName;

    String storeFrontId;

    /* metadata */
    long persistentId;

    /**
     * No setter exists; unless code in this package assigns it, it stays null and each built event
     * gets a new random UUID.
     */
    UUID sessionId;

    long timestamp;

    int timeZoneOffset;

    boolean privateEnabled;

    String recommendationId;

    Map<?, ?> extras;

    byte[] timedMetadata;

    String clientAppPackageName;

    String clientAppVersion;

    /**
     * Each call creates a new event. Without a persistentId each gets a fresh one, so two builds
     * are not equal; with one set they are equal. Extras and timedMetadata are shared with the builder.
     */
    public PlayActivityEvent build() {
        return new PlayActivityEvent(this);
    }

    public PlayActivityEventBuilder setPlaylistCloudId(long playlistCloudId) {
        this.playlistCloudId = playlistCloudId;
        return this;
    }

    public PlayActivityEventBuilder setPlaylistVersionHash(String playlistVersionHash) {
        this.playlistVersionHash = playlistVersionHash;
        return this;
    }

    public PlayActivityEventBuilder setStationId(String stationId) {
        this.stationId = stationId;
        return this;
    }

    public PlayActivityEventBuilder setStationHash(String stationHash) {
        this.stationHash = stationHash;
        return this;
    }

    public PlayActivityEventBuilder setItemLyricsId(String itemLyricsId) {
        this.itemLyricsId = itemLyricsId;
        return this;
    }

    /**
     * Negative positions are clamped: -250 becomes 0, while 1500 is kept. The end position gets no
     * such clamp.
     */
    public PlayActivityEventBuilder setItemStartPosition(long itemStartPosition) {
        this.itemStartPosition = (itemStartPosition < 0) ? 0 : itemStartPosition;
        return this;
    }

    public PlayActivityEventBuilder setItemEndPosition(long itemEndPosition) {
        this.itemEndPosition = itemEndPosition;
        return this;
    }

    public PlayActivityEventBuilder setRecommendationId(String recommendationId) {
        this.recommendationId = recommendationId;
        return this;
    }

    /**
     * 0 is reserved for unset, so passing 0 cannot force an id of 0; the event then generates one.
     */
    public PlayActivityEventBuilder setPersistentId(long persistentId) {
        this.persistentId = persistentId;
        return this;
    }

    public PlayActivityEventBuilder setClientAppVersion(String clientAppVersion) {
        this.clientAppVersion = clientAppVersion;
        return this;
    }

    /**
     * Passing 0 is the same as not calling this; the event then takes the time at which build()
     * runs.
     */
    public PlayActivityEventBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public PlayActivityEventBuilder setContainerType(int containerType) {
        this.containerType = containerType;
        return this;
    }

    public PlayActivityEventBuilder setPlaylistGlobalId(String playlistGlobalId) {
        this.playlistGlobalId = playlistGlobalId;
        return this;
    }

    public PlayActivityEventBuilder setContainerAdamId(long containerAdamId) {
        this.containerAdamId = containerAdamId;
        return this;
    }

    public PlayActivityEventBuilder setContainerCloudAlbumId(String containerCloudAlbumId) {
        this.containerCloudAlbumId = containerCloudAlbumId;
        return this;
    }

    public PlayActivityEventBuilder setOffline(boolean offline) {
        this.offline = offline;
        return this;
    }

    public PlayActivityEventBuilder setSubscriptionEnabled(boolean subscriptionEnabled) {
        this.subscriptionEnabled = subscriptionEnabled;
        return this;
    }

    public PlayActivityEventBuilder setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public PlayActivityEventBuilder setPrivateEnabled(boolean privateEnabled) {
        this.privateEnabled = privateEnabled;
        return this;
    }

    public PlayActivityEventBuilder setItemMediaType(int itemMediaType) {
        this.itemMediaType = itemMediaType;
        return this;
    }

    public PlayActivityEventBuilder setItemCloudId(long itemCloudId) {
        this.itemCloudId = itemCloudId;
        return this;
    }

    public PlayActivityEventBuilder setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public PlayActivityEventBuilder setItemPurchaseId(long itemPurchaseId) {
        this.itemPurchaseId = itemPurchaseId;
        return this;
    }

    public PlayActivityEventBuilder setEndReasonType(int endReasonType) {
        this.endReasonType = endReasonType;
        return this;
    }

    public PlayActivityEventBuilder setItemSubscriptionId(long itemSubscriptionId) {
        this.itemSubscriptionId = itemSubscriptionId;
        return this;
    }

    public PlayActivityEventBuilder setItemDuration(long itemDuration) {
        this.itemDuration = itemDuration;
        return this;
    }

    public PlayActivityEventBuilder setReasonHintType(int reasonHintType) {
        this.reasonHintType = reasonHintType;
        return this;
    }

    public PlayActivityEventBuilder setFeatureName(String featureName) {
        this.featureName = featureName;
        return this;
    }

    /**
     * Passing 0 is the same as not calling this; the event then uses the default time zone's raw
     * offset.
     */
    public PlayActivityEventBuilder setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
        return this;
    }

    public PlayActivityEventBuilder setStoreFrontId(String storeFrontId) {
        this.storeFrontId = storeFrontId;
        return this;
    }

    public PlayActivityEventBuilder setClientAppPackageName(String clientAppPackageName) {
        this.clientAppPackageName = clientAppPackageName;
        return this;
    }

    /**
     * Stored by reference; entries must be values a Parcel can write, because the event writes
     * this map with writeMap when it is parceled.
     */
    public PlayActivityEventBuilder setExtras(Map<?, ?> extras) {
        this.extras = extras;
        return this;
    }

    /**
     * Stored by reference; an empty array arrives on the receiving side of a Parcel as null, the
     * same as not setting it.
     */
    public PlayActivityEventBuilder setTimedMetadata(byte[] timedMetadata) {
        this.timedMetadata = timedMetadata;
        return this;
    }

}
