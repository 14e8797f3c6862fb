package com.apple.android.sdk.authentication;

/**
 * Supplies the developer token and the music user token to the MusicKit player.
 */
public interface TokenProvider {

    String getDeveloperToken();

    String getUserToken();
}
