/*
 * Listens for the system's audio-becoming-noisy broadcast, sent for example when headphones are
 * unplugged, and calls pause() on the controller it was given. The local controller registers it
 * when playback starts and unregisters it on pause, stop and release. The registered flag makes
 * both calls idempotent, and broadcasts arrive on the handler passed in.
 */
package com.apple.android.music.playback.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Invokes {@link MediaPlayerController#pause()} when the audio output route becomes "noisy".
 */
final class NoisyAudioReceiver extends BroadcastReceiver {

    private static final IntentFilter NOISY_AUDIO_FILTER =
            new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    private final Context appContext;
    private final MediaPlayerController controller;
    private final Handler handler;

    private boolean registered;

    public NoisyAudioReceiver(Context context,
                              Handler handler,
                              MediaPlayerController controller) {
        // Using the application context lets registration and unregistration pair up no matter
        // which context the caller supplied.
        appContext = context.getApplicationContext();
        this.handler = handler;
        this.controller = controller;
        registered = false;
    }

    /**
     * Registers this receiver for noisy audio broadcasts on the handler's thread, if not yet
     * registered.
     */
    public void registerReceiver() {
        if (!registered) {
            appContext.registerReceiver(this, NOISY_AUDIO_FILTER, null, handler);
            registered = true;
        }
    }

    /**
     * Unregisters this receiver, if registered.
     */
    public void unregisterReceiver() {
        if (registered) {
            // The flag guards this call, because unregistering a receiver that is not registered
            // throws IllegalArgumentException.
            appContext.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            // With the local controller this only posts MSG_PAUSE, so the pause runs later on its
            // playback thread.
            controller.pause();
        }
    }

}
