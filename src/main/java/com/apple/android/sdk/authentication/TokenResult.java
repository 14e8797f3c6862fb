package com.apple.android.sdk.authentication;

/**
 * The outcome of an authentication request: a music user token or a {@link TokenError}.
 */
public final class TokenResult {
    private final String musicUserToken;
    private final TokenError error;

    public TokenResult(String musicUserToken) {
        this.musicUserToken = musicUserToken;
        this.error = null;
    }

    public TokenResult(TokenError error) {
        this.musicUserToken = null;
        this.error = error;
    }

    public boolean isError() {
        return error != null;
    }

    public TokenError getError() {
        return error;
    }

    public String getMusicUserToken() {
        return musicUserToken;
    }
}
