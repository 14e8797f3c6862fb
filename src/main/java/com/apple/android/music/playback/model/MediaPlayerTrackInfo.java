/*
 * Immutable Parcelable description of one player track, keyed by an int type, an int id and a
 * language tag. The constructor derives a title-cased display language only for types 3 and 4;
 * other types get an empty string. Parceling writes and reads the four fields in the same order
 * and carries displayName rather than recomputing it. equals and hashCode use only type and
 * language, so id does not take part in identity.
 */
package com.apple.android.music.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * MediaPlayerTrackInfo
 */
public final class MediaPlayerTrackInfo implements Parcelable {
    /**
     * Used only by toString. Unknown types return null, which the format prints as "null".
     */
    private static String typeName(int type) {
        switch (type) {
            case 1:
                return "audio";
            case 2:
                return "video";
            case 3:
                return "closed caption";
            case 4:
                return "subtitle";
            default:
                return null;
        }
    }

    /**
     * Lowercases the string, then uppercases the first letter after the start or after whitespace,
     * a period or an apostrophe. Example: "english (united states)" becomes "English (United
     * States)", because the "(" leaves the flag cleared until "u".
     */
    private static String toTitleCase(String original) {
        final String lowerCase = original.toLowerCase();
        final char[] chars = lowerCase.toCharArray();

        boolean found = false;
        for (int i = 0; i < chars.length; i++) {
            if (!found && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
                found = true;
            } else if (Character.isWhitespace(chars[i]) || chars[i] == '.' || chars[i] == '\'') {
                found = false;
            }
        }

        return String.valueOf(chars);
    }

    public MediaPlayerTrackInfo(
            int type,
            int id,
            String language) {
        this.type = type;
        this.id = id;
        this.language = language;
        // Must run after type and language are assigned, because computeDisplayName reads both.
        this.displayName = computeDisplayName();
    }

    /**
     * A null language leaves displayLanguage null, which gives "". Every occurrence of "cmn" is
     * replaced before the tag is parsed, so "cmn-Hans" is looked up as "zh-Hans".
     */
    private String computeDisplayName() {
        String displayLanguage = null;
        // Only text tracks (types 3 and 4) get a display name.
        if (type == 3 || type == 4) {

            String lang = getLanguage();

            if (lang != null) {
                // Map "cmn" to "zh" before building the locale.
                if (lang.contains("cmn")) {
                    lang = lang.replace("cmn", "zh");
                }
                Locale locale = Locale.forLanguageTag(lang);
                if (locale != null) {
                    // getDisplayName renders the language in the device's default locale, so the
                    // stored text depends on that locale at construction time.
                    displayLanguage = locale.getDisplayName();
                }
            }

            if (displayLanguage == null) {
                displayLanguage = lang;
            }
        }

        if (displayLanguage != null) {
            return toTitleCase(displayLanguage);
        }

        return "";
    }

    public int getType() {
        return (type);
    }

    public int getId() {
        return (id);
    }

    public String getLanguage() {
        return (language);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null language never matches, so an instance with a null language equals only itself. Two
     * tracks with the same type and language but different ids are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MediaPlayerTrackInfo)) {
            return false;
        }
        MediaPlayerTrackInfo other = (MediaPlayerTrackInfo) object;
        return type == other.type && language != null && language.equals(other.language);
    }

    /**
     * Hashes the same fields as equals and skips a null language, so equal objects always get
     * equal hashes.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + type;
        if (language != null) {
            result = 31 * result + language.hashCode();
        }
        return (result);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "MediaPlayerTrackInfo{type = %s, id = %d, language = %s}",
                typeName(type), id, language);
    }

    /**
     * The field order here must match the Parcel constructor exactly, or the fields would be read
     * back shifted.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeInt(id);
        out.writeString(language);
        out.writeString(displayName);
    }

    public MediaPlayerTrackInfo(Parcel in) {
        this.type = in.readInt();
        this.id = in.readInt();
        this.language = in.readString();
        this.displayName = in.readString();
    }

    /**
     * Used to generate instances of this class from a parcel.
     */
    public static final Parcelable.Creator<MediaPlayerTrackInfo> CREATOR = new Parcelable.Creator<MediaPlayerTrackInfo>() {

        // createFromParcel and newArray delegate to these helpers, which just build the instance
        // or the array.
        public MediaPlayerTrackInfo createTrackInfo(Parcel parcel) {
            return new MediaPlayerTrackInfo(parcel);
        }

        @Override
        public MediaPlayerTrackInfo createFromParcel(Parcel parcel) {
            return this.createTrackInfo(parcel);
        }

        public MediaPlayerTrackInfo[] createTrackInfoArray(int size) {
            return new MediaPlayerTrackInfo[size];
        }

        @Override
        public MediaPlayerTrackInfo[] newArray(int size) {
            return this.createTrackInfoArray(size);
        }
    };

    private final int type;
    private final int id;

    /**
     * Language tag of the track.
     */
    private final String language;

    /**
     * Set once, either computed at construction or read back unchanged from a parcel.
     */
    private final String displayName;
}
