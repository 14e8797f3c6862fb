package com.apple.android.music.playback.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.apple.android.music.playback.prefs.AuthPrefs;
import com.apple.android.sdk.authentication.TokenProvider;

/**
 * Creates new instances of {@link MediaPlayerController}.
 */
public class MediaPlayerControllerFactory {

    /**
     * Creates a new local-mode controller.
     * <p>
     * The returned controller posts events to the message queue associated with the main
     * {@link android.os.Looper}.
     * </p>
     *
     * @param context The context.
     * @param tokenProvider A provider of authentication tokens.
     * @return A new local-mode controller.
     * @throws NullPointerException if an argument is null.
     */
    public static MediaPlayerController createLocalController(Context context, TokenProvider tokenProvider) {
        // Arguments are checked before a Handler is created, so a null argument fails before any
        // work is done.
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        if (tokenProvider == null) {
            throw new NullPointerException("tokenProvider cannot be null");
        }
        // Events go to the main looper. The delegate repeats the null checks.
        return createLocalController(context, new Handler(Looper.getMainLooper()), tokenProvider);
    }

    /**
     * Creates a new local-mode controller.
     * <p>
     * Events emitted by the controller are posted to the event handler's thread.
     * </p>
     * <ul>
     *  <li>Callbacks for {@link MediaPlayerController.Listener} are dispatched on event handler
     *      thread.</li>
     * </ul>
     *
     * @param context The context.
     * @param eventHandler The handler to which to post events from the controller.
     * @param tokenProvider A provider of authentication tokens.
     * @return A new local-mode controller.
     * @throws NullPointerException if an argument is null.
     */
    public static MediaPlayerController createLocalController(Context context,
                                               Handler eventHandler,
                                               TokenProvider tokenProvider) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        if (eventHandler == null) {
            throw new NullPointerException("eventHandler cannot be null");
        }
        if (tokenProvider == null) {
            throw new NullPointerException("tokenProvider cannot be null");
        }
        // Tokens are read from the provider once, here, and stored before the controller is built.
        // Later token changes in the provider are not picked up by this call. Null tokens are
        // passed on unchecked.
        AuthPrefs authPrefs = AuthPrefs.getInstance(context);
        authPrefs.setDeveloperToken(tokenProvider.getDeveloperToken());
        authPrefs.setUserToken(tokenProvider.getUserToken());
        // The controller receives the caller's context. The controller and its receiver then keep
        // only the application context.
        return new LocalMediaPlayerController(context, eventHandler);
    }
}
