/*
 * Login-button handler that reads the app id, redirect URI and request scope back from the
 * activity through StartAuthenticationActivity's static getters, and passes them with the activity
 * to AuthenticationLauncher.launch.
 */
package com.apple.android.sdk.authentication;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final StartAuthenticationActivity activity;

    public LoginClickListener(StartAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AuthenticationLauncher.launch(activity, StartAuthenticationActivity.getAppId(activity),
                StartAuthenticationActivity.getRedirectUri(activity),
                StartAuthenticationActivity.getRequestScope(activity));
    }
}
