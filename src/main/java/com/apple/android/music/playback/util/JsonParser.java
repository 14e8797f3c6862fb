/*
 * Reads JSON responses shaped as a top-level object with a "data" array, streaming through
 * android.util.JsonReader. readItemMap hands each array element to
 * MediaItemJsonParser.parseResource and collects the results by id, while readFirstId keeps only
 * the "id" string of the first element. Both walk the same way: open the object, skip every member
 * other than "data", then close it, so a missing "data" member leaves the method's initial result.
 */
package com.apple.android.music.playback.util;

import android.util.JsonReader;

import com.apple.android.music.playback.model.MediaItemGroup;
import com.apple.android.music.playback.model.MediaItemJsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Map;

import android.util.ArrayMap;

public final class JsonParser {

    /**
     * Expects a top-level object and returns the items under "data" keyed by resource id; other
     * fields are skipped. The stream is not closed here.
     */
    public static Map<String, MediaItemGroup> readItemMap(InputStream in) throws IOException {
        JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
        // Stays the immutable empty map when the object has no "data" member.
        Map<String, MediaItemGroup> result = Collections.emptyMap();

        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("data".equals(name)) {
                result = readItemArray(reader);
            } else {
                reader.skipValue();
            }
        }

        reader.endObject();
        return result;
    }

    public static String readFirstId(InputStream in) throws IOException {
        JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
        // Stays null unless a "data" array is found whose first element carries an "id".
        String result = null;

        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("data".equals(name)) {
                result = readIdArray(reader);
            } else {
                reader.skipValue();
            }
        }

        reader.endObject();
        return result;
    }

    private static String readIdObject(JsonReader reader) throws IOException {
        reader.beginObject();
        String result = null;

        // If "id" appears more than once in the object, the last value read wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("id".equals(name)) {
                result = reader.nextString();
            } else {
                reader.skipValue();
            }
        }

        reader.endObject();
        return result;
    }

    /**
     * Only the first element is parsed; later ones are still consumed with skipValue so that
     * endArray finds the array's close. An empty array yields null.
     */
    private static String readIdArray(JsonReader reader) throws IOException {
        reader.beginArray();
        String result = null;
        boolean first = true;

        while (reader.hasNext()) {
            if (first) {
                first = false;
                result = readIdObject(reader);
            } else {
                reader.skipValue();
            }
        }

        reader.endArray();
        return result;
    }

    private static Map<String, MediaItemGroup> readItemArray(JsonReader reader) throws IOException {
        // Starts at zero capacity and grows as items are added; an empty "data" array returns this
        // empty mutable map rather than the shared immutable one.
        Map<String, MediaItemGroup> result = new ArrayMap<>(0);

        reader.beginArray();

        while (reader.hasNext()) {
            final MediaItemGroup item = MediaItemJsonParser.parseResource(reader);
            // Items sharing an id replace earlier ones; the last one wins.
            result.put(item.getId() , item);
        }

        reader.endArray();
        return result;
    }
}
