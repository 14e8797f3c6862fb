package com.apple.android.music.playback.util;

import com.apple.android.music.playback.core.PlaybackAuthProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *
 * Fetches the user's storefront from the Apple Music API.
 *
 */
public class StorefrontFetcher {

    /**
     *
     * Returns the storefront already known to the auth provider, or fetches it from the
     * Apple Music API and stores it in the auth provider.
     *
     * @param authProvider the PlaybackAuthProvider
     * @return the storefront id
     * @throws IOException if there's a network error fetching the storefront
     */
    public static String fetchStorefront(PlaybackAuthProvider authProvider) throws IOException {
        // A storefront already held by the provider avoids any network request.
        if (authProvider.getStorefront() != null) {
            return authProvider.getStorefront();
        }

        URL url = new URL("https://api.music.apple.com/v1/me/storefront");
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            // Ten-second connect and read limits stop a stalled request from blocking the caller
            // indefinitely.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setRequestProperty("Accept", "*/*");
            urlConnection.setRequestProperty("User-Agent", authProvider.getUserAgent());
            urlConnection.addRequestProperty("Authorization", "Bearer " + authProvider.getDeveloperToken());
            urlConnection.addRequestProperty("Music-User-Token", authProvider.getUserToken());
            urlConnection.connect();

            // Throws IOException for HTTP error statuses, so an error body never reaches the
            // parser.
            inputStream = urlConnection.getInputStream();

            String storefront = JsonParser.readFirstId(inputStream);
            // May store null when the response's "data" array is empty or lacks an id.
            authProvider.setStorefront(storefront);

            return storefront;
        } finally {
            // The stream is closed before disconnecting. Cleanup failures are swallowed so they
            // cannot hide the result or the original exception.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) { }
            }
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception ignored) { }
            }
        }
    }

}
