/*
 * Persists the user token and developer token in a private SharedPreferences file, behind a lazily
 * created process-wide singleton. getInstance uses double-checked locking on the volatile instance
 * field and binds to the application context, so no Activity is retained. Writes use apply, so
 * they return at once and reach disk asynchronously; reads return null until a token is stored.
 */
package com.apple.android.music.playback.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores Authorization-related credentials.
 */
public class AuthPrefs {

    /*
     * Statics
     */

    private static volatile AuthPrefs sInstance = null;

    private static final String KEY_USER_TOKEN = "user-token";

    private static final String KEY_DEVELOPER_TOKEN = "developer-token";

    /**
     * Returns the singleton of the AuthPrefs type.
     */
    public static AuthPrefs getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AuthPrefs.class) {
                if (sInstance == null) {
                    sInstance = new AuthPrefs(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /*
     * Members
     */

    private final SharedPreferences mPrefs;

    /*
     * Construction
     */

    private AuthPrefs(Context context) {
        mPrefs = context.getSharedPreferences("com.apple.android.music.auth_preferences",
                Context.MODE_PRIVATE);
    }

    /*
     * Accessors
     */

    public String getUserToken() {
        return mPrefs.getString(KEY_USER_TOKEN, null);
    }

    public void setUserToken(String userToken) {
        // A null token removes the key, so the getter returns null again.
        mPrefs.edit().putString(KEY_USER_TOKEN, userToken).apply();
    }

    public String getDeveloperToken() {
        return mPrefs.getString(KEY_DEVELOPER_TOKEN, null);
    }

    public void setDeveloperToken(String devToken) {
        mPrefs.edit().putString(KEY_DEVELOPER_TOKEN, devToken).apply();
    }

}
