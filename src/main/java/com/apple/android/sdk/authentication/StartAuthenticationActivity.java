/*
 * Shows login and cancel buttons for connecting an Apple Music account, or goes straight to
 * AuthenticationLauncher when the intent asks to hide them. The result is preset to a cancelled
 * one, so leaving any other way reports USER_CANCELLED. The static accessors give
 * AuthenticationLauncher the intent's developer token and the pending flag, which it checks and
 * clears so that a request is answered once.
 */
package com.apple.android.sdk.authentication;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The SDK's start screen for connecting an Apple Music account: a login and a cancel button.
 * Login hands over to {@link AuthenticationLauncher}; cancel finishes with no token.
 */
public class StartAuthenticationActivity extends Activity {
    static final String APP_ID = "com.apple.android.sdk.authentication";
    static final String REDIRECT_URI = "musickit://auth";
    static final String REQUEST_SCOPE = "music_user_token";

    private boolean pendingAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingAuth = true;
        setResult(RESULT_CANCELED, new android.content.Intent()
                .putExtra("music_user_token_error", TokenError.USER_CANCELLED.getErrorCode()));
        // The extra defaults to false, so an intent without it shows the buttons.
        if (getIntent().getBooleanExtra(AuthIntentBuilder.EXTRA_HIDE_START_SCREEN, false)) {
            AuthenticationLauncher.launch(this, getAppId(this), getRedirectUri(this), getRequestScope(this));
            // Returning here skips setContentView, so no layout is shown while the launcher sets
            // the result and finishes.
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button login = new Button(this);
        login.setText("Connect Apple Music");
        login.setOnClickListener(new LoginClickListener(this));
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new CancelClickListener(this));
        layout.addView(login);
        layout.addView(cancel);
        setContentView(layout);
    }

    static String getAppId(StartAuthenticationActivity activity) {
        return APP_ID;
    }

    static String getRedirectUri(StartAuthenticationActivity activity) {
        return REDIRECT_URI;
    }

    static String getRequestScope(StartAuthenticationActivity activity) {
        return REQUEST_SCOPE;
    }

    /**
     * Null when the starting intent lacks the extra. AuthenticationLauncher treats null and empty
     * alike.
     */
    static String getDeveloperToken(StartAuthenticationActivity activity) {
        return activity.getIntent().getStringExtra(AuthIntentBuilder.EXTRA_DEVELOPER_TOKEN);
    }

    static void clearPendingAuth(StartAuthenticationActivity activity) {
        activity.pendingAuth = false;
    }

    static boolean hasPendingAuth(StartAuthenticationActivity activity) {
        return activity.pendingAuth;
    }
}
