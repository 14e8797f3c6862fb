/*
 * Turns one JSON resource object, read with Android's JsonReader, into a MediaItemGroup of
 * MediaItem objects. parseResource reads the top-level id, type, attributes and relationships into
 * a container item. If the type is albums or playlists, the tracks listed under relationships
 * become the group's items; otherwise the container itself is the only item. Each helper consumes
 * exactly the JSON value it starts on and skips unknown keys, so the reader stays aligned for the
 * caller's next read. The static DATE_FORMAT is shared by all calls and is guarded by
 * synchronizing on it.
 */
package com.apple.android.music.playback.model;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MediaItemJsonParser {

    /**
     * If the reader is not at an object (for example an array or a null), an empty NONE group is
     * returned without consuming that token, so the caller must still skip it.
     */
    public static MediaItemGroup parseResource(JsonReader reader) throws IOException {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            return new MediaItemGroup(MediaContainerType.NONE, null, Collections.emptyList());
        }
        MediaItem containerItem = new MediaItem();
        List<MediaItem> trackItems = new ArrayList<>();

        // Stays NONE unless a type key reads "albums" or "playlists". The album copy below runs
        // only after endObject, so it works whatever order the keys come in.
        int containerType = MediaContainerType.NONE;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("id".equals(name)) {
                containerItem.subscriptionStoreId = readNullableString(reader);
            } else if ("type".equals(name)) {
                String typeString = readNullableString(reader);
                // One type string sets both fields. For example, "albums" yields item type UNKNOWN
                // and container type ALBUM, while "songs" yields SONG and NONE.
                containerItem.type = itemTypeOf(typeString);
                containerType = containerTypeOf(typeString);
            } else if ("attributes".equals(name)) {
                parseAttributes(reader, containerItem);
            } else if ("relationships".equals(name)) {
                parseRelationships(reader, containerItem, trackItems);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();

        // For a plain song or video resource, any tracks collected from relationships are
        // discarded and the container item is the group's single entry.
        if (containerType == MediaContainerType.NONE) {
            return new MediaItemGroup(MediaContainerType.NONE, containerItem.subscriptionStoreId, Collections.singletonList(containerItem));
        }

        // Album-level values are copied into every track because track attributes do not carry
        // them. Playlist tracks keep whatever album fields their own attributes set.
        if (containerType == MediaContainerType.ALBUM) {
            for (MediaItem track : trackItems) {
                track.albumSubscriptionStoreId = containerItem.subscriptionStoreId;
                track.artistSubscriptionStoreId = containerItem.artistSubscriptionStoreId;
                track.albumTrackCount = containerItem.albumTrackCount;
                track.albumArtistName = containerItem.artistName;
            }
        }

        return new MediaItemGroup(containerType, containerItem.subscriptionStoreId, trackItems);
    }

    /**
     * A null or unrecognized type string maps to NONE.
     */
    private static int containerTypeOf(String typeString) {
        if ("albums".equals(typeString)) {
            return MediaContainerType.ALBUM;
        } else if ("playlists".equals(typeString)) {
            return MediaContainerType.PLAYLIST;
        }
        return MediaContainerType.NONE;
    }

    /**
     * A null or unrecognized type string gives UNKNOWN, and parseTrackList drops tracks with that
     * type.
     */
    private static int itemTypeOf(String typeString) {
        if ("songs".equals(typeString)) {
            return MediaItemType.SONG;
        } else if ("music-videos".equals(typeString)) {
            // Music video item type.
            return 2;
        }
        return MediaItemType.UNKNOWN;
    }

    /**
     * Shared by container and track objects. It expects an object here, and it reads numeric
     * fields with nextInt or nextLong, so a JSON null in those fields is not accepted the way it
     * is for string fields.
     */
    private static void parseAttributes(JsonReader reader, MediaItem mediaItem) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("artwork".equals(name)) {
                // Only the url inside the artwork object is kept; other artwork keys are skipped.
                mediaItem.artworkUrl = parseArtworkUrl(reader);
            } else if ("artistName".equals(name)) {
                mediaItem.artistName = readNullableString(reader);
            } else if ("url".equals(name)) {
                mediaItem.url = readNullableString(reader);
            } else if ("discNumber".equals(name)) {
                mediaItem.albumDiscNumber = reader.nextInt();
            } else if ("genreNames".equals(name)) {
                // Only one genre is kept: the first non-null, non-empty entry.
                mediaItem.genreName = parseGenreNames(reader);
            } else if ("durationInMillis".equals(name)) {
                mediaItem.duration = reader.nextLong();
            } else if ("releaseDate".equals(name)) {
                mediaItem.releaseDate = parseDate(reader);
            } else if ("name".equals(name)) {
                mediaItem.title = readNullableString(reader);
            } else if ("albumName".equals(name)) {
                mediaItem.albumTitle = readNullableString(reader);
            } else if ("playParams".equals(name)) {
                // Any id key inside playParams marks the item playable, even one whose value is
                // null.
                parsePlayParams(reader, mediaItem);
            } else if ("trackNumber".equals(name)) {
                mediaItem.albumTrackNumber = reader.nextInt();
            } else if ("trackCount".equals(name)) {
                mediaItem.albumTrackCount = reader.nextInt();
            } else if ("composerName".equals(name)) {
                mediaItem.composerName = readNullableString(reader);
            } else if ("contentRating".equals(name)) {
                // A missing contentRating leaves the field untouched, but any present value other
                // than "explicit", including null, counts as clean.
                boolean isExplicit = "explicit".equals(readNullableString(reader));

                // 500 marks explicit content, 100 clean content.
                if (isExplicit) {
                    mediaItem.explicitContentRating = 500;
                } else {
                    mediaItem.explicitContentRating = 100;
                }

            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Returns null for a JSON null or for an artwork object without a url key.
     */
    private static String parseArtworkUrl(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String artworkUrl = null;

        reader.beginObject(); //artwork object.
        while (reader.hasNext()) {
            if ("url".equals(reader.nextName())) {
                artworkUrl = readNullableString(reader);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();

        return artworkUrl;
    }

    /**
     * Example: ["", "Pop", "Rock"] reads "" and then "Pop", then skips "Rock", and returns "Pop".
     * An empty array returns null.
     */
    private static String parseGenreNames(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String genreName = null;
        reader.beginArray();
        while (reader.hasNext()) {
            if (genreName == null || genreName.isEmpty()) {
                genreName = readNullableString(reader);
            } else {
                reader.skipValue();
            }
        }
        reader.endArray();
        return genreName;
    }

    private static void parsePlayParams(JsonReader reader, MediaItem mediaItem) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            if ("id".equals(reader.nextName())) {
                mediaItem.playable = true;
                reader.skipValue();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Empty, null or unparseable strings give null instead of throwing, so a bad date never aborts
     * the parse.
     */
    private static Date parseDate(JsonReader reader) throws IOException {
        String dateString = readNullableString(reader);
        if (dateString == null || dateString.isEmpty()) {
            return null;
        }
        try {
            // SimpleDateFormat keeps mutable state and is not thread-safe, so the shared static
            // instance is locked for each parse.
            synchronized (DATE_FORMAT) {
                return DATE_FORMAT.parse(dateString);
            }
        } catch (ParseException pe) {
            return null;
        }
    }

    /**
     * Consumes the null token itself so that callers can treat null and string values the same
     * way.
     */
    private static String readNullableString(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        return reader.nextString();
    }

    /**
     * The albums and artists relationships set ids on the given item, while the tracks
     * relationship appends new items to the list.
     */
    private static void parseRelationships(JsonReader reader, MediaItem mediaItem, List<MediaItem> tracks) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("albums".equals(name)) {
                parseDataIdObject(reader, mediaItem);
            } else if ("artists".equals(name)) {
                parseArtistsRelationship(reader, mediaItem);
            } else if ("tracks".equals(name)) {
                parseTracksRelationship(reader, tracks);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Reads only the data array of the albums relationship and ignores its other keys.
     */
    private static void parseDataIdObject(JsonReader reader, MediaItem mediaItem) throws IOException {
        reader.beginObject();

        while (reader.hasNext()) {
            if ("data".equals(reader.nextName())) {
                parseFirstDataId(reader, mediaItem);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    private static void parseArtistsRelationship(JsonReader reader, MediaItem mediaItem) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            if ("data".equals(reader.nextName())) {
                parseFirstArtistId(reader, mediaItem);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Keeps the first non-null id across all entries, and writes it even when none was found. An
     * empty array therefore resets artistSubscriptionStoreId to null.
     */
    private static void parseFirstArtistId(JsonReader reader, MediaItem mediaItem) throws IOException {
        reader.beginArray();

        String id = null;
        while (reader.hasNext()) {
            reader.beginObject();

            while (reader.hasNext()) {
                // Once an id is held, later id keys fall through to skipValue, which still
                // consumes their values and keeps the reader aligned.
                if ("id".equals(reader.nextName()) && id == null) {
                    id = readNullableString(reader);
                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();
        }
        reader.endArray();

        mediaItem.artistSubscriptionStoreId = id;
    }

    private static void parseTracksRelationship(JsonReader reader, List<MediaItem> tracks) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            if ("data".equals(reader.nextName())) {
                parseTrackList(reader, tracks);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Builds one MediaItem per array element. A track is kept only when its type reads "songs" or
     * "music-videos", so list positions can differ from positions in the JSON array.
     */
    private static void parseTrackList(JsonReader reader, List<MediaItem> tracks) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) {
            MediaItem track = new MediaItem();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("id".equals(name)) {
                    track.subscriptionStoreId = readNullableString(reader);
                } else if ("type".equals(name)) {
                    track.type = itemTypeOf(readNullableString(reader));
                } else if ("attributes".equals(name)) {
                    parseAttributes(reader, track);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

            if (track.type != MediaItemType.UNKNOWN) {
                tracks.add(track);
            }
        }

        reader.endArray();
    }

    /**
     * Works like parseFirstArtistId but writes albumSubscriptionStoreId. An empty data array sets
     * it to null.
     */
    private static void parseFirstDataId(JsonReader reader, MediaItem mediaItem) throws IOException {
        reader.beginArray();

        String id = null;

        while (reader.hasNext()) {
            reader.beginObject();

            while (reader.hasNext()) {
                if ("id".equals(reader.nextName()) && id == null) {
                    id = readNullableString(reader);
                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();
        }
        reader.endArray();

        mediaItem.albumSubscriptionStoreId = id;
    }

    /**
     * Locale.US keeps the fixed year-month-day pattern independent of the device locale.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
}
