/*
 * Cancel-button handler that calls StartAuthenticationActivity.clearPendingAuth on the activity
 * before finishing it, so the clearing runs while the activity is still alive.
 */
package com.apple.android.sdk.authentication;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final StartAuthenticationActivity activity;

    public CancelClickListener(StartAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StartAuthenticationActivity.clearPendingAuth(activity);
        activity.finish();
    }
}
