/*
 * Supplies the player's environment from the app's preference stores and the system's connectivity
 * state. create wraps the application context in a private Environment that reads tokens from
 * AuthPrefs and settings from PlaybackPrefs on each call, keeps the storefront in memory, and
 * checks the active network afresh for every network query. When it is built, Environment
 * registers with PlaybackPrefs and passes that store's callbacks on to the cache listeners the
 * player adds.
 */
package com.apple.android.music.playback.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.apple.android.music.playback.model.PlayerMediaItem;
import com.apple.android.music.playback.prefs.AuthPrefs;
import com.apple.android.music.playback.prefs.PlaybackPrefs;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Creates the {@link PlaybackAuthProvider} the player runs in, backed by {@link AuthPrefs}
 * (tokens), {@link PlaybackPrefs} (quality, cache size, private listening) and the system's
 * connectivity state.
 */
public final class PlaybackEngineFactory {

    private PlaybackEngineFactory() {}

    public static PlaybackAuthProvider create(Context context) {
        // The environment keeps the application context, not the caller's own component.
        return new Environment(context.getApplicationContext());
    }

    private static final class Environment implements PlaybackAuthProvider, PlaybackPrefs.PlaybackPrefsListener {
        private static final int NETWORK_NONE = 0;
        private static final int NETWORK_WIFI = 1;
        private static final int NETWORK_CELLULAR = 2;

        private final Context context;
        private final AuthPrefs authPrefs;
        private final PlaybackPrefs playbackPrefs;
        private final CopyOnWriteArraySet<CacheListener> cacheListeners = new CopyOnWriteArraySet<>();
        /**
         * Null until setStorefront is called. It is volatile, so a value set on one thread is seen
         * by the getters on another, and all three storefront getters return it.
         */
        private volatile String storefront;

        Environment(Context context) {
            this.context = context;
            this.authPrefs = AuthPrefs.getInstance(context);
            this.playbackPrefs = PlaybackPrefs.getInstance(context);
            playbackPrefs.addListener(this);
        }

        @Override public Context getContext() { return context; }

        @Override public String getDatabaseName() { return "musickit_playback.db"; }

        @Override public String getUserAgent() {
            return "MusicKitAndroid/1.0 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }

        @Override public String getDeveloperToken() { return authPrefs.getDeveloperToken(); }

        @Override public String getUserToken() { return authPrefs.getUserToken(); }

        @Override public String getMusicUserToken() { return authPrefs.getUserToken(); }

        @Override public void invalidateToken() { authPrefs.setUserToken(null); }

        @Override public String getStorefront() { return storefront; }

        @Override public void setStorefront(String storefront) { this.storefront = storefront; }

        @Override public String getStoreFront() { return storefront; }

        @Override public String getStoreFrontId() { return storefront; }

        @Override public String getLanguage() { return Locale.getDefault().toLanguageTag(); }

        @Override public File getStorageDirectory() { return dir(context.getFilesDir(), "musickit"); }

        @Override public File getCacheDirectory() { return dir(context.getCacheDir(), "musickit"); }

        @Override public long getCacheSize() { return playbackPrefs.getAssetCacheSize(); }

        @Override public void addCacheListener(CacheListener listener) { cacheListeners.add(listener); }

        @Override public void removeCacheListener(CacheListener listener) { cacheListeners.remove(listener); }

        @Override public int getNetworkType() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager or no active, connected network counts as no network.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            // Any connected type other than mobile, Ethernet for example, is reported as Wi-Fi.
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_CELLULAR : NETWORK_WIFI;
        }

        @Override public int getStreamingQuality() {
            // On cellular with high quality on cellular turned off this gives 2. On Wi-Fi, on
            // cellular with that setting on, or with no network at all, it gives 1.
            return getNetworkType() == NETWORK_CELLULAR && !playbackPrefs.isHighQualityOnCellularEnabled() ? 2 : 1;
        }

        @Override public int getMediaType() { return 1; }

        @Override public boolean isNetworkAvailable() { return getNetworkType() != NETWORK_NONE; }

        @Override public boolean isNetworkReachable() {
            int type = getNetworkType();
            // Cellular counts as reachable only while cellular data is enabled in PlaybackPrefs.
            // With no network both checks fail.
            return type == NETWORK_WIFI || (type == NETWORK_CELLULAR && playbackPrefs.isCellularDataEnabled());
        }

        @Override public boolean isOffline() { return !isNetworkAvailable(); }

        @Override public boolean isPlaybackAllowed() { return getDeveloperToken() != null; }

        /**
         * The item is not consulted, so every item is authorized once a user token is stored.
         */
        @Override public boolean isAuthorized(PlayerMediaItem item) { return getUserToken() != null; }

        @Override public boolean isFlagged() { return playbackPrefs.isPrivateListeningEnabled(); }

        @Override public boolean isFlavorAllowed(String flavor) { return flavor != null; }

        @Override public boolean isHighQualityOnCellularEnabled() { return playbackPrefs.isHighQualityOnCellularEnabled(); }

        @Override public boolean canReportPlayActivity() {
            // Play activity is reported only with a user token and private listening off.
            // isFlagged reads the same private listening setting.
            return getUserToken() != null && !playbackPrefs.isPrivateListeningEnabled();
        }

        @Override public void onExplicitOrRatingChanged() {
            // CopyOnWriteArraySet iterates over a snapshot, so a listener may add or remove
            // listeners while it is being notified. A listener added twice is held and called
            // once.
            for (CacheListener listener : cacheListeners) {
                listener.onCacheChanged();
            }
        }

        @Override public void onAssetCacheSizeChanged() {
            for (CacheListener listener : cacheListeners) {
                listener.onCacheSizeChanged();
            }
        }

        private static File dir(File parent, String name) {
            File dir = new File(parent, name);
            // Creates the directory and any missing parents on each call, and returns the File
            // either way.
            dir.mkdirs();
            return dir;
        }
    }
}
