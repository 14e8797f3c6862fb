/*
 * Holds the metadata of one media item (ids, titles, artist and album details, URLs, duration,
 * release date, track and disc positions, explicit rating and flags) and exposes it through the
 * PlayerMediaItem getters. The same fields can cross process or storage boundaries two ways: as an
 * Android Parcel, via writeToParcel and the private Parcel constructor reached through CREATOR, or
 * as a Java Externalizable stream, via writeExternal and readExternal after the public no-arg
 * constructor. Each pair writes and reads the fields in one fixed order, so a new field must be
 * added at the same position in both halves. The fields are package-private so that MediaItemTable
 * can fill them directly from database rows.
 */
package com.apple.android.music.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.apple.android.music.playback.util.ArtworkUrlUtil;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;
import java.util.regex.Pattern;

public final class MediaItem implements PlayerMediaItem, Externalizable {

    private static final Pattern EMPTY_PATTERN = Pattern.compile("");

    /**
     * Returned by both getId and getSubscriptionStoreId; MediaItemTable stores it as an integer
     * key, so only numeric values survive a database round trip.
     */
    String subscriptionStoreId;
    /**
     * Selects the playability rule in isPlayableContent; the value 1 also makes isLocal true.
     */
    int type;
    String title;
    String albumSubscriptionStoreId;
    String albumTitle;
    String artistSubscriptionStoreId;
    String artistName;
    String albumArtistName;
    String url;
    String artworkUrl;
    String assetUrl;
    String genreName;
    String composerName;
    boolean playable;
    long duration;
    Date releaseDate;
    int albumTrackNumber;
    int albumTrackCount;
    int albumDiscNumber;
    int albumDiscCount;
    /**
     * Compared against 500 in isExplicitContent; the no-arg constructor sets it to 100.
     */
    int explicitContentRating;
    boolean lyricsAvailable;
    boolean shouldBookmarkPlayPosition;

    @Override
    public String getId() {
        return subscriptionStoreId;
    }

    @Override
    public int getProtectionType() {
        return 3;
    }

    @Override
    public String getFlavor() {
        return null;
    }

    @Override
    public String getFilePath() {
        return assetUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getExplicitContentRating() {
        return explicitContentRating;
    }

    @Override
    public boolean isLocal() {
        return type == 1;
    }

    @Override
    public String getAlbumArtistName() {
        return albumArtistName;
    }

    @Override
    public int getAlbumDiscCount() {
        return albumDiscCount;
    }

    @Override
    public int getAlbumDiscNumber() {
        return albumDiscNumber;
    }

    @Override
    public String getAlbumSubscriptionStoreId() {
        return albumSubscriptionStoreId;
    }

    @Override
    public String getAlbumTitle() {
        return albumTitle;
    }

    @Override
    public int getAlbumTrackCount() {
        return albumTrackCount;
    }

    @Override
    public int getAlbumTrackNumber() {
        return albumTrackNumber;
    }

    @Override
    public String getArtistName() {
        return artistName;
    }

    @Override
    public String getArtistSubscriptionStoreId() {
        return artistSubscriptionStoreId;
    }

    @Override
    public String getArtworkUrl() {
        // Requests a 512 by 512 image through the sized overload.
        return getArtworkUrl(512, 512);
    }

    @Override
    public String getArtworkUrl(int height, int width) {
        // Without a stored artwork URL there is nothing to size, so callers get null instead of a
        // built URL.
        if(artworkUrl == null) {
            return null;
        }

        // Height is passed before width, matching this method's own parameter order.
        return ArtworkUrlUtil.buildUrl(artworkUrl, height, width, "");
    }

    @Override
    public String getComposerName() {
        return composerName;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getGenreName() {
        return genreName;
    }

    @Override
    public Date getReleaseDate() {
        return releaseDate;
    }

    @Override
    public String getSubscriptionStoreId() {
        return subscriptionStoreId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean hasLyricsAvailable() {
        return lyricsAvailable;
    }

    @Override
    public boolean isExplicitContent() {
        // Ratings of 500 and above count as explicit, so the default of 100 does not.
        return explicitContentRating >= 500;
    }

    @Override
    public boolean isPlayableContent() {
        // Types 1 to 4 defer to the stored playable flag, types 5 to 7 are always playable, and
        // any other type, including the default 0, is never playable. For example, type 2 with
        // playable false returns false, while type 6 returns true whatever the flag holds.
        switch(type) {
            case 1:
            case 2:
            case 3:
            case 4:
                return playable;

            case 5:
            case 6:
            case 7:
                return true;

            default:
                return false;
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        subscriptionStoreId = (String)in.readObject();
        type = in.readInt();
        title = (String)in.readObject();
        albumSubscriptionStoreId = (String)in.readObject();
        albumTitle = (String)in.readObject();
        artistSubscriptionStoreId = (String)in.readObject();
        artistName = (String)in.readObject();
        albumArtistName = (String)in.readObject();
        url = (String)in.readObject();
        artworkUrl = (String)in.readObject();
        assetUrl = (String)in.readObject();
        genreName = (String)in.readObject();
        composerName = (String)in.readObject();
        playable = in.readBoolean();
        duration = in.readLong();
        releaseDate = (Date)in.readObject();
        albumTrackNumber = in.readInt();
        albumTrackCount = in.readInt();
        albumDiscNumber = in.readInt();
        albumDiscCount = in.readInt();
        explicitContentRating = in.readInt();
        lyricsAvailable = in.readBoolean();
        shouldBookmarkPlayPosition = in.readBoolean();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(subscriptionStoreId);
        out.writeInt(type);
        out.writeObject(title);
        out.writeObject(albumSubscriptionStoreId);
        out.writeObject(albumTitle);
        out.writeObject(artistSubscriptionStoreId);
        out.writeObject(artistName);
        out.writeObject(albumArtistName);
        out.writeObject(url);
        out.writeObject(artworkUrl);
        out.writeObject(assetUrl);
        out.writeObject(genreName);
        out.writeObject(composerName);
        out.writeBoolean(playable);
        out.writeLong(duration);
        out.writeObject(releaseDate);
        out.writeInt(albumTrackNumber);
        out.writeInt(albumTrackCount);
        out.writeInt(albumDiscNumber);
        out.writeInt(albumDiscCount);
        out.writeInt(explicitContentRating);
        out.writeBoolean(lyricsAvailable);
        out.writeBoolean(shouldBookmarkPlayPosition);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscriptionStoreId);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(albumSubscriptionStoreId);
        dest.writeString(albumTitle);
        dest.writeString(artistSubscriptionStoreId);
        dest.writeString(artistName);
        dest.writeString(albumArtistName);
        dest.writeString(url);
        dest.writeString(artworkUrl);
        dest.writeString(assetUrl);
        dest.writeString(genreName);
        dest.writeString(composerName);
        // playable and lyricsAvailable travel as single bytes, but shouldBookmarkPlayPosition
        // travels as an int. The Parcel constructor reads each one with the same width, so
        // changing the width on one side alone shifts every later field.
        dest.writeByte((byte) (playable ? 1 : 0));
        dest.writeLong(duration);
        // Date is not Parcelable, so it goes through Java serialization; a null date is written
        // and read back as null.
        dest.writeSerializable(releaseDate);
        dest.writeInt(albumTrackNumber);
        dest.writeInt(albumTrackCount);
        dest.writeInt(albumDiscNumber);
        dest.writeInt(albumDiscCount);
        dest.writeInt(explicitContentRating);
        dest.writeByte((byte) (lyricsAvailable ? 1 : 0));
        dest.writeInt(shouldBookmarkPlayPosition ? 1 : 0);
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild items, and arrays of items,
     * from a Parcel.
     */
    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    /**
     * A public no-arg constructor is also required by Externalizable, which creates the object
     * this way before calling readExternal.
     */
    public MediaItem() {
        this.subscriptionStoreId = null;
        this.type = 0;
        this.title = null;
        this.albumSubscriptionStoreId = null;
        this.albumTitle = null;
        this.artistSubscriptionStoreId = null;
        this.artistName = null;
        this.albumArtistName = null;
        this.url = null;
        this.artworkUrl = null;
        this.assetUrl = null;
        this.genreName = null;
        this.composerName = null;
        this.playable = false;
        // duration starts at -1 rather than 0, and explicitContentRating starts at 100. A new item
        // therefore reports isExplicitContent false, and with type 0 it also reports
        // isPlayableContent false.
        this.duration = -1;
        this.releaseDate = null;
        this.albumTrackNumber = 0;
        this.albumTrackCount = 0;
        this.albumDiscNumber = 0;
        this.albumDiscCount = 0;
        this.explicitContentRating = 100;
        this.lyricsAvailable = false;
        this.shouldBookmarkPlayPosition = false;
    }

    private MediaItem(Parcel parcel) {
        this.subscriptionStoreId = parcel.readString();
        this.type = parcel.readInt();
        this.title = parcel.readString();
        this.albumSubscriptionStoreId = parcel.readString();
        this.albumTitle = parcel.readString();
        this.artistSubscriptionStoreId = parcel.readString();
        this.artistName = parcel.readString();
        this.albumArtistName = parcel.readString();
        this.url = parcel.readString();
        this.artworkUrl = parcel.readString();
        this.assetUrl = parcel.readString();
        this.genreName = parcel.readString();
        this.composerName = parcel.readString();
        // Only a byte of exactly 1 restores true, which matches the 1 or 0 that writeToParcel
        // writes.
        this.playable = parcel.readByte() == 1;
        this.duration = parcel.readLong();
        this.releaseDate = (Date)parcel.readSerializable();
        this.albumTrackNumber = parcel.readInt();
        this.albumTrackCount = parcel.readInt();
        this.albumDiscNumber = parcel.readInt();
        this.albumDiscCount = parcel.readInt();
        this.explicitContentRating = parcel.readInt();
        this.lyricsAvailable = parcel.readByte() == 1;
        this.shouldBookmarkPlayPosition = parcel.readInt() == 1;
    }
}
