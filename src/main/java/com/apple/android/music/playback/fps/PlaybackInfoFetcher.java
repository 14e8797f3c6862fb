/*
 * Asks the playback service for the asset information of one adamId. fetchPlaybackInfo POSTs a
 * JSON object holding that id, with token, language and store-front headers from the auth
 * provider, and hands a 200 reply to PlaybackResponseParser. The result is kept in response, which
 * getResponse returns. That field always holds an object: first a placeholder with failure type
 * "NO INFO", then a parsed reply, an HTTP-error entry or an exception entry.
 */
package com.apple.android.music.playback.fps;

import android.util.JsonWriter;
import android.util.Log;

import com.apple.android.music.playback.core.PlaybackAuthProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class PlaybackInfoFetcher {
    
    private PlaybackAuthProvider context;
    private long adamId;
    private PlaybackResponse response;
    
    /**
     * The JSON member name under which the id is sent.
     */
    private static String salableAdamIdKey = "salableAdamId";
    
    public PlaybackInfoFetcher(PlaybackAuthProvider playbackContext, long adamId) {
        this.context = playbackContext;
        this.adamId = adamId;
        this.response = new PlaybackResponse(null, "NO INFO", "Response is not set yet.");
    }
    
    public void fetchPlaybackInfo() {
        StringWriter jsonStringWriter = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(jsonStringWriter);
        InputStream inputStream = null;
        
        try {
            jsonWriter.beginObject();
            // The id is written as a JSON number, so an id of 1234 gives the body
            // {"salableAdamId":1234}.
            jsonWriter.name(salableAdamIdKey).value(adamId);
            jsonWriter.endObject();
            
            URL serviceUrl = new URL("https://play.itunes.apple.com/WebObjects/MZPlay.woa/wa/webPlayback");
            HttpURLConnection connection = (HttpURLConnection) serviceUrl.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            
            // add HTTP request headers
            connection.addRequestProperty("Accept", "application/json");
            connection.addRequestProperty("Accept-Encoding", "deflate, gzip");
            connection.addRequestProperty("Content-Type", "application/json");
            connection.addRequestProperty("Authorization", "Bearer " + context.getDeveloperToken());
            connection.addRequestProperty("X-Apple-Music-User-Token", context.getMusicUserToken());
            connection.addRequestProperty("Accept-Language", context.getLanguage());
            connection.addRequestProperty("User-Agent", context.getUserAgent());
            connection.addRequestProperty("X-Apple-Store-Front", context.getStoreFront());
            
            // The body is written only after every header is added, since headers cannot be set
            // once the output stream is open.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
            outputStreamWriter.write(jsonStringWriter.toString());
            
            jsonWriter.close();
            outputStreamWriter.close();
            
            connection.connect();
            
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                String encoding = connection.getContentEncoding();
                // A gzip-encoded reply is unwrapped before parsing.
                if (encoding != null && encoding.equals("gzip")) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                response = PlaybackResponseParser.parsePlaybackResponse(inputStream);
            } else {
                // For example, a 401 reply gives failure type "HTTPE ERROR: 401", customer message
                // "HTTP ERROR" and a null song list.
                response = new PlaybackResponse(null, "HTTPE ERROR: " + connection.getResponseCode(), "HTTP ERROR");
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
            response = new PlaybackResponse(null, "REQUEST EXCEPTION", e.getMessage());
        } finally {
            // The input stream is set only on the 200 path and is closed here whether parsing
            // worked or not.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                Log.getStackTraceString(e);
            }
        }
    }
    
    public PlaybackResponse getResponse() {
        return response;
    }
    
    
}
