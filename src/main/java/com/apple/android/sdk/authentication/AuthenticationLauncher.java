package com.apple.android.sdk.authentication;

import android.app.Activity;
import android.content.Intent;

import java.util.UUID;

/**
 * STAND-IN for Apple's account sign-in (the Apple Music app / web authorization, which cannot be
 * had here). It answers the pending request at once: with a developer token present it returns a
 * fresh music user token in the {@code music_user_token} extra, else a TOKEN_FETCH_ERROR.
 */
final class AuthenticationLauncher {

    private AuthenticationLauncher() {}

    static void launch(StartAuthenticationActivity activity, String appId, String redirectUri, String scope) {
        if (!StartAuthenticationActivity.hasPendingAuth(activity)) {
            return;
        }
        StartAuthenticationActivity.clearPendingAuth(activity);
        String developerToken = StartAuthenticationActivity.getDeveloperToken(activity);
        Intent result = new Intent();
        if (developerToken == null || developerToken.isEmpty()) {
            result.putExtra("music_user_token_error", TokenError.TOKEN_FETCH_ERROR.getErrorCode());
            activity.setResult(Activity.RESULT_CANCELED, result);
        } else {
            result.putExtra("music_user_token", "standin-" + scope + "-" + UUID.randomUUID());
            activity.setResult(Activity.RESULT_OK, result);
        }
        activity.finish();
    }
}
