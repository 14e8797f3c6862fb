/*
 * Builds the explicit intent that opens StartAuthenticationActivity with the developer token and a
 * flag to skip its start screen. setHideStartScreen returns the builder, so the calls chain before
 * build.
 */
package com.apple.android.sdk.authentication;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that starts {@link StartAuthenticationActivity} for a developer token.
 */
public final class AuthIntentBuilder {
    /**
     * StartAuthenticationActivity reads the extras back under these same keys.
     */
    static final String EXTRA_DEVELOPER_TOKEN = "developer_token";
    static final String EXTRA_HIDE_START_SCREEN = "hide_start_screen";

    private final Context context;
    private final String developerToken;
    /**
     * Defaults to false, so the start screen is shown unless this is set.
     */
    private boolean hideStartScreen;

    public AuthIntentBuilder(Context context, String developerToken) {
        this.context = context;
        this.developerToken = developerToken;
    }

    public AuthIntentBuilder setHideStartScreen(boolean hideStartScreen) {
        this.hideStartScreen = hideStartScreen;
        return this;
    }

    public Intent build() {
        return new Intent(context, StartAuthenticationActivity.class)
                .putExtra(EXTRA_DEVELOPER_TOKEN, developerToken)
                .putExtra(EXTRA_HIDE_START_SCREEN, hideStartScreen);
    }
}
