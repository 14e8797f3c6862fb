/*
 * Reads a license reply, which is a single JSON object, into a LicenseResponse. It takes the
 * "license" string and the "renew-after" and "status" integers and skips every other member with
 * skipValue.
 */
package com.apple.android.music.playback.fps;

import android.util.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LicenseParser {
    
    public static LicenseResponse parseLicense(InputStream input) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(input);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        JsonReader jsonReader = new JsonReader(bufferedReader);
        
        // A member missing from the reply leaves its default here: an empty license, and -1 for
        // both renew-after and status.
        String rawLicense = "";
        int renewAfter = -1;
        int status = -1;
        
        try {
            jsonReader.beginObject();
            
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("license")) {
                    rawLicense = jsonReader.nextString();
                } else if (name.equals("renew-after")) {
                    renewAfter = jsonReader.nextInt();
                } else if (name.equals("status")) {
                    status = jsonReader.nextInt();
                } else {
                    jsonReader.skipValue();
                }
            }
            
            jsonReader.endObject();
            
            return new LicenseResponse(rawLicense, renewAfter, status);
        } finally {
            // Closing the JsonReader in finally also closes the reader chain and the given stream,
            // even when parsing throws.
            jsonReader.close();
        }
    }
}
