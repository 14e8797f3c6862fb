/*
 * Callable that reports whether the asset loader grants a lease. It returns false without
 * contacting the loader when playback is not allowed or the network is unreachable. call() just
 * runs that check, so the task can be submitted to an executor.
 */
package com.apple.android.music.playback.asset;

import com.apple.android.music.playback.core.PlaybackAuthProvider;

import java.util.concurrent.Callable;

final class AvailabilityCheckTask implements Callable<Boolean> {
    private final PlaybackAuthProvider authProvider;
    private final AssetLoader2 loader;
    private final boolean allowDownload;

    public AvailabilityCheckTask(PlaybackAuthProvider authProvider, AssetLoader2 loader, boolean allowDownload) {
        this.authProvider = authProvider;
        this.loader = loader;
        this.allowDownload = allowDownload;
    }

    public Boolean checkAvailability() {
        Boolean available = Boolean.FALSE;

        if (authProvider.isPlaybackAllowed() && authProvider.isNetworkReachable()) {
            // check asset availability
            available = loader.acquireLease(allowDownload);
        }

        return available;
    }

    @Override
    public Boolean call() {
        return checkAvailability();
    }
}
