/*
 * Turns the playback service's JSON reply into a PlaybackResponse. parsePlaybackResponse walks the
 * top-level object and passes "songList" to parseSongList. parseSongList expects an array holding
 * one song object: it reads that song's certificate URL, key-server URL and song id, and gets its
 * assets from parseAssets. parseAssets calls parseAsset per entry and keeps only assets whose
 * flavor contains "cbcp". parseSongList then copies the song-level values into every kept asset.
 * The read helpers turn JSON null into a default value.
 */
package com.apple.android.music.playback.fps;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PlaybackResponseParser {
    
    public static PlaybackResponse parsePlaybackResponse(InputStream input) throws IOException {
        // If the reply has no "songList" member, the list stays null. Missing failure fields stay
        // empty strings.
        List<AssetInfo> songList = null;
        String failureType = "";
        String customerMessage = "";
        
        InputStreamReader inputStreamReader = new InputStreamReader(input);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        JsonReader jsonReader = new JsonReader(bufferedReader);
        
        try {
            jsonReader.beginObject();
            
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                
                if (name.equals("songList")) {
                    songList = parseSongList(jsonReader);
                } else if (name.equals("failureType")) {
                    failureType = readString(jsonReader, "");
                } else if (name.equals("customerMessage")) {
                    customerMessage = readString(jsonReader, "");
                } else {
                    jsonReader.skipValue();
                }
            }
            
            jsonReader.endObject();
            
            return new PlaybackResponse(songList, failureType, customerMessage);
        } finally {
            // Closing the JsonReader also closes the given input stream, whether parsing finished
            // or threw.
            jsonReader.close();
        }
    }
    
    /**
     * Entries for which parseAsset returns null are dropped, so the list can be shorter than the
     * array or empty, but it is never null.
     */
    private static List<AssetInfo> parseAssets(JsonReader jsonReader) throws IOException {
        List<AssetInfo> assetList = new ArrayList<AssetInfo>();
        
        jsonReader.beginArray();
        
        while (jsonReader.hasNext()) {
            AssetInfo asset = parseAsset(jsonReader);
            if (asset != null) {
                assetList.add(asset);
            }
        }
        
        jsonReader.endArray();
        
        return assetList;
    }
    
    /**
     * Missing members default to an empty flavor, an empty URL and a file size of 0. The key
     * format and protection are always passed as empty strings.
     */
    private static AssetInfo parseAsset(JsonReader jsonReader) throws IOException {
        String flavor = "";
        String url = "";
        long fileSize = 0;
        
        jsonReader.beginObject();
        
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.equals("flavor")) {
                flavor = readString(jsonReader, "");
            } else if (name.equals("URL")) {
                url = readString(jsonReader, "");
            } else if (name.equals("file-size")) {
                fileSize = readLong(jsonReader, 0);
            } else {
                jsonReader.skipValue();
            }
        }
        
        jsonReader.endObject();
        
        // An asset whose flavor lacks "cbcp", including one with no flavor, yields null, and
        // parseAssets drops it.
        if (flavor.contains("cbcp")) {
            return new AssetInfo(flavor, url, "", "", fileSize);
        } else {
            return null;
        }
    }
    
    /**
     * Reads a single song object from the array and returns its filtered assets with the
     * song-level values applied. endArray fails with an IOException if anything follows that first
     * object.
     */
    private static List<AssetInfo> parseSongList(JsonReader jsonReader) throws IOException {
        List<AssetInfo> assetList = null;
        String certUrl = "";
        String keyServerUrl = "";
        // Read as an int; setSongId widens it to long.
        int songId = 0;
        
        jsonReader.beginArray();
        
        jsonReader.beginObject();
        
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.equals("hls-key-cert-url")) {
                certUrl = readString(jsonReader, "");
            } else if (name.equals("hls-key-server-url")) {
                keyServerUrl = readString(jsonReader, "");
            } else if (name.equals("songId")) {
                songId = readInt(jsonReader, 0);
            } else if (name.equals("assets")) {
                assetList = parseAssets(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        }
        
        jsonReader.endObject();
        
        jsonReader.endArray();
    
        // assetList is null when the song has no "assets" member, and that null is returned as the
        // song list.
        if (assetList != null) {
            for (AssetInfo asset : assetList) {
                asset.setCertUrl(certUrl);
                asset.setKeyServerUrl(keyServerUrl);
                asset.setSongId(songId);
            }
        }
        
        return assetList;
    }
    
    /**
     * If the next value is JSON null, skipValue consumes it and the default is returned; otherwise
     * nextString reads the value.
     */
    private static String readString(JsonReader jsonReader, String defaultValue) throws IOException {
        if (jsonReader.peek() != JsonToken.NULL) {
            return jsonReader.nextString();
        }
        
        jsonReader.skipValue();
        return defaultValue;
    }
    
    /**
     * The same null handling applies here. A non-null value that nextInt cannot read as an int
     * makes it throw, and the exception reaches the caller.
     */
    private static int readInt(JsonReader jsonReader, int defaultValue) throws IOException {
        if (jsonReader.peek() != JsonToken.NULL) {
            return jsonReader.nextInt();
        }
        
        jsonReader.skipValue();
        return defaultValue;
    }
    
    /**
     * Same as readInt, but reads a long, so a file size beyond the int range is still read.
     */
    private static long readLong(JsonReader jsonReader, long defaultValue) throws IOException {
        if (jsonReader.peek() != JsonToken.NULL) {
            return jsonReader.nextLong();
        }
        
        jsonReader.skipValue();
        return defaultValue;
    }
}
