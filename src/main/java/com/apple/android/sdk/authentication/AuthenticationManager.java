package com.apple.android.sdk.authentication;

import android.content.Intent;

/**
 * Builds the intent that asks the user for a music user token and reads its result.
 */
public interface AuthenticationManager {

    AuthIntentBuilder createIntentBuilder(String developerToken);

    TokenResult handleTokenResult(Intent data);
}
