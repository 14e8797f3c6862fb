/*
 * Turns the result intent of a music-user-token sign-in into a TokenResult, and hands out intent
 * builders bound to the context given at construction. handleTokenResult looks for a token extra
 * first, then an error extra, and otherwise returns TokenError.UNKNOWN, including for a null
 * intent.
 */
package com.apple.android.sdk.authentication;

import android.content.Context;
import android.content.Intent;

public final class AuthenticationManagerImpl implements AuthenticationManager {
    private final Context context;

    public AuthenticationManagerImpl(Context context) { this.context = context; }

    @Override
    public AuthIntentBuilder createIntentBuilder(String developerToken) { return new AuthIntentBuilder(context, developerToken); }

    @Override
    public TokenResult handleTokenResult(Intent data) {
        if (data != null) {
            // A token extra wins when an intent carries both a token and an error.
            if (data.hasExtra("music_user_token"))
                return new TokenResult(data.getStringExtra("music_user_token"));
            if (data.hasExtra("music_user_token_error")) {
                int errorCode = data.getIntExtra("music_user_token_error", TokenError.UNKNOWN.getErrorCode());
                return new TokenResult(TokenError.getErrorFromValue(errorCode));
            }
        }
        return new TokenResult(TokenError.UNKNOWN);
    }
}
