/*
 * Sends one license request. sendLicenseRequest builds a JSON body from the constructor's values,
 * POSTs it to the given URL with token, language and store-front headers from the auth provider,
 * and stores the outcome for getLicense. A 200 reply is parsed by LicenseParser. Any other status
 * becomes a LicenseResponse with a null license, -1 for renew-after and the HTTP status code. An
 * IOException thrown before the assignment only prints a stack trace and leaves license as it was.
 */
package com.apple.android.music.playback.fps;

import android.util.Base64;
import android.util.JsonWriter;

import com.apple.android.music.playback.core.PlaybackAuthProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class LicenseRequest {
    
    private PlaybackAuthProvider context;
    private String adamId;
    private String uri;
    /**
     * Raw challenge bytes, sent Base64-encoded in the "challenge" member.
     */
    private byte[] challenge;
    private String url;
    private boolean userInitiated;
    private LicenseResponse license;
    
    public LicenseRequest(PlaybackAuthProvider playbackContext, String adamId, String uri, byte[] challenge, String url, boolean userInitiated) {
        
        this.context = playbackContext;
        this.adamId = adamId;
        this.uri = uri;
        this.challenge = challenge;
        this.url = url;
        this.userInitiated = userInitiated;
        // Stays null until sendLicenseRequest produces a response.
        this.license = null;
    }
    
    public void sendLicenseRequest() {
        StringWriter jsonStringWriter = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(jsonStringWriter);
        
        try {
            // write JSON data structure for request to be sent
            jsonWriter.beginObject();
            // The key system and isLibrary values are fixed; the remaining members come from the
            // constructor.
            jsonWriter.name("key-system").value("com.apple.fps");
            jsonWriter.name("isLibrary").value(false);
            // NO_WRAP keeps the encoded challenge free of line breaks inside the JSON string.
            jsonWriter.name("challenge").value(Base64.encodeToString(challenge, Base64.NO_WRAP));
            jsonWriter.name("adamId").value(adamId);
            jsonWriter.name("uri").value(uri);
            jsonWriter.name("user-initiated").value(userInitiated);
            jsonWriter.endObject();
            
            // send license request
            URL serviceUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) serviceUrl.openConnection();
            // Output must be enabled before getOutputStream is called to send the body.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            
            // add HTTP request headers
            connection.addRequestProperty("Accept", "*/*");
            connection.addRequestProperty("Accept-Encoding", "deflate, gzip");
            connection.addRequestProperty("Content-Type", "application/json");
            connection.addRequestProperty("Authorization", "Bearer " + context.getDeveloperToken());
            connection.addRequestProperty("X-Apple-Music-User-Token", context.getMusicUserToken());
            connection.addRequestProperty("Accept-Language", context.getLanguage());
            connection.addRequestProperty("User-Agent", context.getUserAgent());
            connection.addRequestProperty("X-Apple-Store-Front", context.getStoreFront());
            
            
            // The body is written only after all headers are added, because request properties
            // cannot be set once the output stream has opened the connection.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
            outputStreamWriter.write(jsonStringWriter.toString());
            
            jsonWriter.close();
            // Closing the writer flushes the body. The following connect has no further effect
            // because getOutputStream has already connected.
            outputStreamWriter.close();
            
            connection.connect();
            
            InputStream inputStream;
            
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                String encoding = connection.getContentEncoding();
                // A gzip-encoded reply is unwrapped before LicenseParser reads it.
                if (encoding != null && encoding.equals("gzip")) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                license = LicenseParser.parseLicense(inputStream);
                inputStream.close();
            } else {
                // For example, a 403 reply gives LicenseResponse(null, -1, 403), so the status
                // field carries the HTTP code.
                license = new LicenseResponse(null, -1, connection.getResponseCode());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public LicenseResponse getLicense() {
        return license;
    }
}
