package com.apple.android.music.playback.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Reads and writes Playback related preferences.
 */
public final class PlaybackPrefs implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Listener interface for preference changes.
     */
    public interface PlaybackPrefsListener {
        void onExplicitOrRatingChanged();

        void onAssetCacheSizeChanged();
    }

    /**
     * volatile is required for the double-checked locking in getInstance; without it another
     * thread could see a partly constructed instance.
     */
    private static volatile PlaybackPrefs sInstance = null;

    private static final int CURRENT_VERSION = 1;
    private static final String KEY_VERSION = "version";

    private static final String KEY_SUBSCRIPTION_STATUS = "subscription_status";
    private static final String KEY_EQ_AVAILABLE = "key_eq_enabled";
    private static final String KEY_EQ_PRESET_CURRENT_NDX = "key_eq_current_preset_idx";
    private static final String KEY_EQ_BASS_BOOST = "key_eq_bass_boost";

    private static final String KEY_STREAMING_PREFS = "cellular_data_enabled";
    private static final String KEY_STREAMING_PREFS_QUALITY_CELLULAR = "high_quality_on_cellular_enabled";

    private static final String KEY_PRIVATE_LISTENING_ENABLED = "private_listening_enabled";

    private static final String KEY_ALLOW_EXPLICIT = "explicit_content_allowed";
    private static final String KEY_MOVIE_RATING_ALLOWED = "max_movie_rating_allowed";
    private static final String KEY_TV_SHOW_RATING_ALLOWED = "max_tv_show_rating_allowed";

    private static final String KEY_RENDERER_VERSION = "key_renderv2_enabled";

    private static final String KEY_ASSET_CACHE_SIZE = "asset_cache_size";

    /*
     * Members
     */

    private final SharedPreferences mPrefs;

    private final Set<PlaybackPrefsListener> mListeners;

    /*
     * Statics
     */

    /**
     * Returns the singleton of the PlaybackPrefs type.
     */
    public static PlaybackPrefs getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PlaybackPrefs.class) {
                if (sInstance == null) {
                    // Only the application context is kept, so the process-wide singleton never
                    // holds on to an Activity.
                    sInstance = new PlaybackPrefs(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /*
     * Construction
     */

    private PlaybackPrefs(Context context) {
        mPrefs = context.getSharedPreferences("com.apple.android.music.playback_preferences",
                Context.MODE_PRIVATE);
        // The singleton stays reachable through sInstance, so this instance remains registered for
        // the life of the process.
        mPrefs.registerOnSharedPreferenceChangeListener(this);
        // The copy-on-write set lets change callbacks iterate while addListener runs on another
        // thread; adding an existing listener is a no-op.
        mListeners = new CopyOnWriteArraySet<>();

        // Store the current preferences version.
        int currentVersion = mPrefs.getInt(KEY_VERSION, 0);
        // Only the version number is written; no other stored key is touched when the version
        // differs.
        if (currentVersion != CURRENT_VERSION) {
            mPrefs.edit().putInt(KEY_VERSION, CURRENT_VERSION).apply();
        }

    }

    /**
     * Get the current EQ preset.
     */
    public int getEqPresetIndex() {
        return mPrefs.getInt(KEY_EQ_PRESET_CURRENT_NDX, 0);
    }

    /**
     * Get the current EQ bass boost.
     */
    public int getEqBassBoost() {
        return mPrefs.getInt(KEY_EQ_BASS_BOOST, 0);
    }

    public int getSubscriptionStatus() {
        return mPrefs.getInt(KEY_SUBSCRIPTION_STATUS, 0);
    }

    public long getAssetCacheSize() {
        // A default of 200000000 applies until the key is written; its unit is whatever the writer
        // of this key uses.
        return mPrefs.getLong(KEY_ASSET_CACHE_SIZE, 200000000L);
    }
    /**
     * Check if cellular data is enabled
     *
     * @return true if enabled, false otherwise
     */
    public boolean isCellularDataEnabled() {
        return mPrefs.getBoolean(KEY_STREAMING_PREFS, true);
    }

    /**
     * Check if HQ streaming is enabled on cellular.
     *
     * @return true if enabled, false otherwise
     */
    public boolean isHighQualityOnCellularEnabled() {
        // This is false whenever cellular data is off, whatever the stored quality flag says.
        return isCellularDataEnabled() && mPrefs.getBoolean(KEY_STREAMING_PREFS_QUALITY_CELLULAR,
                false);
    }

    /**
     * Check if private listening mode is enabled
     *
     * @return true if private listening is enabled, false otherwise
     */
    public  boolean isPrivateListeningEnabled() {
        return mPrefs.getBoolean(KEY_PRIVATE_LISTENING_ENABLED, false);
    }

    /**
     * Check if explicit content is allowed
     *
     * @return true if allowed, false otherwise
     */
    public boolean isExplicitContentAllowed() {
        return mPrefs.getBoolean(KEY_ALLOW_EXPLICIT, true);
    }

    /**
     * Get the maximum allowed TV show rating.
     *
     * @return The maximum rating allowed.
     */
    public int getMaxTvShowRating() {
        // A default of 1000 applies until the key is written.
        return mPrefs.getInt(KEY_TV_SHOW_RATING_ALLOWED, 1000);
    }

    /**
     * Get the maximum allowed movie rating.
     *
     * @return The maximum rating allowed.
     */
    public int getMaxMovieRating() {
        return mPrefs.getInt(KEY_MOVIE_RATING_ALLOWED, 1000);
    }


    /**
     * Check if the v2 renderer is enabled
     *
     * @return true if enabled, false otherwise
     */
    public boolean isRenderV2Enabled() {
        // Defaults to true when the key was never written.
        return mPrefs.getBoolean(KEY_RENDERER_VERSION, true);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only these three keys trigger onExplicitOrRatingChanged; every other key changes without
        // notifying anyone.
        if (KEY_ALLOW_EXPLICIT.equals(key) || KEY_MOVIE_RATING_ALLOWED.equals(key)
            || KEY_TV_SHOW_RATING_ALLOWED.equals(key))
        {
            for (PlaybackPrefsListener listener : mListeners) {
                listener.onExplicitOrRatingChanged();
            }
        }

        // This is a separate check rather than an else branch, but a single key can only match one
        // of the two groups.
        if (KEY_ASSET_CACHE_SIZE.equals(key)) {

            for (PlaybackPrefsListener listener : mListeners) {
                listener.onAssetCacheSizeChanged();
            }
        }
    }
    /*
     * Accessors
     */

    /**
     * Check if EQ is enabled.
     *
     * @return True if enabled, false otherwise.
     */
    public boolean isEqEnabled() {
        // The stored key string must stay unchanged, or values already saved under it would no
        // longer be read.
        return mPrefs.getBoolean(KEY_EQ_AVAILABLE, false);
    }

    /*
     * Listeners
     */

    /**
     * Register a new listener for PlaybackPrefs changes.
     */
    public void addListener(PlaybackPrefsListener listener) {
        // Listeners are held strongly for as long as the singleton lives.
        mListeners.add(listener);
    }

}
