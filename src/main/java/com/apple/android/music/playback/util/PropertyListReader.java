/*
 * Reads a flat XML property list into a map of typed values and serves them through typed getters.
 * parse pulls events one by one: a <key> element's text becomes the current key, and every other
 * start tag is turned into a value by readValue and stored under the most recent key. Getters
 * return their default whenever the key is absent, maps to null, or holds a value of another type,
 * so callers must ask with the type readValue produced for that tag.
 */
package com.apple.android.music.playback.util;

import android.util.Base64;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.util.ArrayMap;

public final class PropertyListReader {

    public static PropertyListReader parse(InputStream in) throws IOException {
        PropertyListReader result = new PropertyListReader();

        try {
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xpp.setInput(in, "UTF-8");

            // Null until the first <key>, so root and container tags met before it are parsed but
            // not stored. The key is not cleared after use, so a later non-key tag overwrites the
            // same entry.
            String key = null;

            for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("key".equals(xpp.getName())) {
                        key = xpp.nextText();
                    } else {
                        Object value = readValue(xpp);
                        if (key != null) {
                            result.values.put(key, value);
                        }
                    }
                }
            }

            return result;
        } catch (XmlPullParserException e) {
            // Parser errors are rethrown wrapped in IOException, so callers handle a single
            // exception type.
            throw new IOException(e);
        }
    }

    /**
     * Parsed values by key: Byte, Character, Boolean, Float, Integer, Long, String, byte[] or
     * null, as readValue produced them.
     */
    private final Map<String, Object> values;

    public PropertyListReader() {
        this.values = new ArrayMap<>(0);
    }

    public String getString(String key) {
        return getStringOr(key, null);
    }

    public int getIntOr(String key, int defaultValue) {
        Object value = values.get(key);
        // Only an Integer counts: a value read from a <long> tag returns defaultValue here, and
        // getLongOr likewise ignores Integers.
        if (value == null || !(value instanceof Integer)) {
            return defaultValue;
        }

        return (int)value;
    }

    public long getLong(String key) {
        return getLongOr(key, 0L);
    }

    public long getLongOr(String key, long defaultValue) {
        Object value = values.get(key);
        if (value == null || !(value instanceof Long)) {
            return defaultValue;
        }

        return (long)value;
    }

    public String getStringOr(String key, String defaultValue) {
        Object value = values.get(key);
        if (value == null || !(value instanceof String)) {
            return defaultValue;
        }

        return (String)value;
    }

    public byte[] getBytes(String key) {
        return getBytesOr(key, null);
    }

    public byte[] getBytesOr(String key, byte[] defaultValue) {
        Object value = values.get(key);
        if (value == null || !(value instanceof byte[])) {
            return defaultValue;
        }

        return (byte[])value;
    }

    public Set<String> keys() {
        return values.keySet();
    }

    /**
     * Maps the current start tag's name to a value; tags with text (byte, char, float, int, long,
     * string) are consumed through their end tag by nextText, while true, false and null need no
     * text.
     */
    private static Object readValue(XmlPullParser xpp) throws IOException, XmlPullParserException {
        String name = xpp.getName();
        try {
            if ("byte".equals(name)) {
                return Byte.parseByte(xpp.nextText());
            } else if ("char".equals(name)) {
                return xpp.nextText().charAt(0);
            } else if ("false".equals(name)) {
                return false;
            } else if ("float".equals(name)) {
                return Float.parseFloat(xpp.nextText());
            } else if ("int".equals(name)) {
                return Integer.parseInt(xpp.nextText());
            } else if ("long".equals(name)) {
                return Long.parseLong(xpp.nextText());
            } else if ("null".equals(name)) {
                return null;
            } else if ("string".equals(name)) {
                return xpp.nextText();
            } else if ("true".equals(name)) {
                return true;
            }
            else if ("array".equals(name)) {
                // Only byte arrays are decoded, from Base64 text without padding or line wraps; an
                // array of any other type, like any unknown tag, yields null.
                String itemType = xpp.getAttributeValue(null, "type");
                if ("byte".equals(itemType)) {
                    String base64Data = xpp.nextText();
                    return Base64.decode(base64Data, Base64.NO_PADDING | Base64.NO_WRAP);
                }
            }
            return null;
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
