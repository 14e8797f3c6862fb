package com.apple.android.music.playback.asset;

import com.apple.android.music.playback.core.PlaybackAuthProvider;

import java.util.concurrent.Callable;

final class AvailabilityCheckTask implements Callable<Boolean> {
    private final PlaybackAuthProvider player;
    private final AssetLoader2 loader;
    private final boolean allowDownload;

    public AvailabilityCheckTask(PlaybackAuthProvider player, AssetLoader2 loader, boolean allowDownload) {
        this.player = player;
        this.loader = loader;
        this.allowDownload = allowDownload;
    }

    /**
     * Returns false without asking the loader when playback is not allowed or the network is
     * unreachable. Otherwise it returns the loader's lease result.
     */
    public Boolean checkAvailability() {
        Boolean shouldCallBack = Boolean.FALSE;

        if (player.isPlaybackAllowed() && player.isNetworkReachable()) {
            // check asset availability
            shouldCallBack = loader.acquireLease(allowDownload);
        }

        return shouldCallBack;
    }

    @Override
    public Boolean call() {
        return checkAvailability();
    }
}
