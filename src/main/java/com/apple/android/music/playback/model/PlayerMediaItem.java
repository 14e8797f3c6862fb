package com.apple.android.music.playback.model;

import android.os.Parcelable;

import java.util.Date;

/**
 * Class {@link PlayerMediaItem} holds metadata about a media item.
 */
public interface PlayerMediaItem extends Parcelable {

    /**
     * Type codes follow MediaItemType, although the parser can also produce 2.
     */
    int getType();

    String getSubscriptionStoreId();

    boolean isLocal();

    int getProtectionType();

    String getFlavor();

    String getFilePath();

    /**
     * getId and getFilePath are called when the asset exceptions build their messages.
     */
    String getId();

    int getExplicitContentRating();

    String getUrl();

    String getAlbumArtistName();

    int getAlbumDiscCount();

    int getAlbumDiscNumber();

    String getAlbumSubscriptionStoreId();

    String getAlbumTitle();

    int getAlbumTrackCount();

    int getAlbumTrackNumber();

    String getArtistName();

    String getArtistSubscriptionStoreId();

    String getArtworkUrl();

    String getArtworkUrl(int width, int height);

    String getComposerName();

    long getDuration();

    String getGenreName();

    Date getReleaseDate();

    String getTitle();

    boolean isExplicitContent();

    /**
     * Indicates if this media item is playable.
     *
     * @return True if it is playable, false otherwise.
     */
    boolean isPlayableContent();

    boolean hasLyricsAvailable();
}
