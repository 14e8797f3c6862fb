/*
 * Wraps a MusicPlayer so that each command method only posts a message to a private playback
 * thread, while player events are relayed to registered listeners on the thread of the
 * caller-supplied event handler. The query methods (can*, get*, is*) instead read the player
 * directly on whatever thread calls them. handleMessage serves both handlers, so its message codes
 * must stay distinct: the command cases run on the playback thread and the relay cases run on the
 * event thread. Around play, pause and stop it keeps audio focus, the noisy-audio receiver and the
 * wake and Wi-Fi locks in step with playback. release() tears all of these down and quits the
 * playback thread.
 */
package com.apple.android.music.playback.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.util.Pair;
import android.view.Surface;

import com.apple.android.music.playback.core.MusicPlayer;
import com.apple.android.music.playback.core.OutputRenderer;
import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.core.PlaybackEngineFactory;
import com.apple.android.music.playback.core.PlayerCoreFactory;
import com.apple.android.music.playback.core.PlayerEventListener;
import com.apple.android.music.playback.metadata.MetadataItem;
import com.apple.android.music.playback.model.MediaPlayerException;
import com.apple.android.music.playback.model.MediaPlayerTrackInfo;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.queue.PlaybackQueueItemProvider;
import com.apple.android.music.playback.reporting.PlaybackReporter;
import com.apple.android.music.playback.util.MessageLongUtil;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Local {@link MediaPlayerController} that drives a {@link MusicPlayer} on an internal handler
 * thread.
 *
 * @see MediaPlayerControllerFactory
 */
/* package */
final class LocalMediaPlayerController implements
        // General interfaces:
        Handler.Callback, MediaPlayerController, MusicPlayer.Listener,
        // Audio focus and noisy audio:
        AudioManager.OnAudioFocusChangeListener {

    static {
        // A static initializer runs once when the class is loaded, so both system properties are
        // already set before the first controller builds its engine and player.
        System.setProperty("org.bytedeco.javacpp.maxphysicalbytes", "0");
        System.setProperty("org.bytedeco.javacpp.maxbytes", "0");
    }

    // Audio focus states tracked by the controller.
    private static final int AUDIO_FOCUS_NONE = 0;
    /**
     * These are the values of audioFocusState. Only GAINED skips a new request in
     * acquireAudioFocus, so DUCKED and LOST_TRANSIENT both lead to a fresh focus request on the
     * next play.
     */
    private static final int AUDIO_FOCUS_GAINED = 1;
    private static final int AUDIO_FOCUS_DUCKED = 2;
    private static final int AUDIO_FOCUS_LOST_TRANSIENT = 3;

    // Player states.
    private static final int STATE_STOPPED = 0;
    /**
     * These are compared against player.getState() in the noisy-audio and transient-loss cases.
     * STATE_STOPPED is also the value that makes onStateChanged release focus and locks.
     */
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    // Queue insertion positions.
    private static final int INSERT_TAIL = 2;
    /**
     * Both are handed to player.canInsert: INSERT_TAIL answers canAppendToPlaybackQueue and
     * INSERT_HEAD answers canPrependToPlaybackQueue.
     */
    private static final int INSERT_HEAD = 3;

    // Skip directions.
    private static final int SKIP_NEXT = 1;
    /**
     * Sent as arg1 of MSG_SKIP and passed unchanged to player.skip, so the sign selects the
     * direction.
     */
    private static final int SKIP_PREVIOUS = -1;

    private final AudioManager audioManager;
    private final HandlerThread playbackThread;
    /**
     * Runs the command cases of handleMessage in the order they were posted. It is also the
     * handler named for audio focus callbacks and noisy broadcasts, and it is given to the player
     * factory.
     */
    private final Handler playbackHandler;
    /**
     * Wraps the caller's event looper with this as the callback, so relay messages posted here run
     * the listener cases of handleMessage on that thread.
     */
    private final Handler listenerHandler;
    private final MusicPlayer player;
    /**
     * The copy-on-write set lets listeners be added or removed from any thread, even during a
     * callback, while the event thread iterates a snapshot. Adding the same listener twice has no
     * effect.
     */
    private final Set<MediaPlayerController.Listener> listeners;
    private final NoisyAudioReceiver noisyAudioReceiver;
    private final PlaybackAuthProvider engine;
    /**
     * Both locks are set to be non-reference-counted. Together with the isHeld checks, this means
     * one release frees each lock however many times play was requested.
     */
    private final PowerManager.WakeLock wakeLock;
    private final WifiManager.WifiLock wifiLock;

    /**
     * A ConditionVariable starts closed, and restorePlayerState is what opens it. A thread calling
     * block() on it waits until the player state has been restored.
     */
    private final ConditionVariable readyCondition = new ConditionVariable();

    /**
     * Reflects the current acquisition state of audio focus.
     */
    private int audioFocusState;

    /**
     * A variable that reflects whether playback should resume once audio focus is gained.
     */
    private boolean resumeAfterFocusGain;

    @SuppressLint("WifiManagerPotentialLeak")
    public LocalMediaPlayerController(Context context, Handler eventHandler) {
        // start() must come before getLooper(), which returns null for a thread that is not
        // running. Once the thread is started, getLooper waits until the looper exists.
        playbackThread = new HandlerThread("MediaPlayerController:Handler", 2);
        playbackThread.start();
        // Both handlers use this as their callback, so the handler a message is sent to decides
        // which thread runs its case.
        playbackHandler = new Handler(playbackThread.getLooper(), this);
        listenerHandler = new Handler(eventHandler.getLooper(), this);
        listeners = new CopyOnWriteArraySet<>();
        // Initialize audio focus state.
        Context appContext = context.getApplicationContext();
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        audioFocusState = AUDIO_FOCUS_NONE;
        resumeAfterFocusGain = false;
        // The receiver gets playbackHandler, so noisy broadcasts arrive on the playback thread; it
        // pauses this controller.
        noisyAudioReceiver = new NoisyAudioReceiver(appContext, playbackHandler, this);
        // Initialize wake lock and wifi lock.
        PowerManager powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "AppleMusicPlayback");
        // Non-counted, so a single release in releaseWakeLocks frees the lock even after several
        // acquires.
        wakeLock.setReferenceCounted(false);
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                "AppleMusicPlayback");
        wifiLock.setReferenceCounted(false);
        // Initialize the player.
        engine = PlaybackEngineFactory.create(appContext);
        player = PlayerCoreFactory.create(engine, playbackHandler);
        // Registering as MusicPlayer.Listener routes player events through the on* methods below
        // and on to listenerHandler.
        player.addListener(this);
        player.addEventListener(new PlaybackReporter(engine));
    }

    //
    // MediaPlayerController implementation.

    @Override
    public void addListener(MediaPlayerController.Listener listener) {
        // Null is ignored rather than stored, so the relay loops never call a null listener.
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    @Override
    public void addQueueItems(PlaybackQueueItemProvider itemProvider, int index) {
        // A null provider is dropped here and never reaches the playback thread. The index travels
        // in arg1.
        if (itemProvider == null) {
            return;
        }
        playbackHandler.obtainMessage(MSG_ADD_QUEUE_ITEMS, index, 0, itemProvider).sendToTarget();
    }

    @Override
    public boolean canAppendToPlaybackQueue() {
        // Unlike the command methods, these queries call the player directly on the calling thread
        // instead of going through playbackHandler.
        return player.canInsert(INSERT_TAIL);
    }

    @Override
    public boolean canEditPlaybackQueue() {
        return player.canEditQueue();
    }

    @Override
    public boolean canPrependToPlaybackQueue() {
        return player.canInsert(INSERT_HEAD);
    }

    @Override
    public boolean canSeek() {
        return player.canSeek();
    }

    @Override
    public boolean canSetRepeatMode() {
        return player.canSetRepeatMode();
    }

    @Override
    public boolean canSetShuffleMode() {
        return player.canSetShuffleMode();
    }

    @Override
    public boolean canSkipToNextItem() {
        // True when the player reports a next index; INDEX_UNSET (-1) means it has none.
        return player.getNextIndex() != MediaPlayerController.INDEX_UNSET;
    }

    @Override
    public boolean canSkipToPreviousItem() {
        return player.getPreviousIndex() != MediaPlayerController.INDEX_UNSET;
    }

    @Override
    public boolean canSkipToQueueItem() {
        return player.canSkipToQueueItem();
    }

    @Override
    public long getBufferedPosition() {
        long bufferedPosition = player.getBufferedPosition();
        // The player's -1 sentinel is mapped to POSITION_UNKNOWN, so callers only compare against
        // the interface constant. Duration below is mapped the same way.
        return bufferedPosition == -1L
                ? POSITION_UNKNOWN
                : bufferedPosition;
    }

    @Override
    public int getCurrentContainerIndex() {
        return player.getContainerIndex();
    }

    @Override
    public String getCurrentContainerStoreId() {
        return player.getContainerStoreId();
    }

    @Override
    public int getCurrentContainerType() {
        return player.getContainerType();
    }

    @Override
    public PlayerQueueItem getCurrentItem() {
        return player.getCurrentItem();
    }

    @Override
    public long getCurrentPosition() {
        long currentPosition = player.getPosition();
        return currentPosition == -1L
                ? POSITION_UNKNOWN
                : currentPosition;
    }

    @Override
    public long getDuration() {
        long currentDuration = player.getDuration();
        return currentDuration == -1L
                ? DURATION_UNKNOWN
                : currentDuration;
    }

    @Override
    public int getPlaybackQueueIndex() {
        return player.getQueueIndex();
    }

    @Override
    public int getPlaybackQueueItemCount() {
        return player.getQueueItemCount();
    }

    @Override
    public float getPlaybackRate() {
        return player.getRate();
    }

    @Override
    public int getPlaybackState() {
        return player.getState();
    }

    @Override
    public List<PlayerQueueItem> getQueueItems() {
        return player.getQueueItems();
    }

    @Override
    public int getRepeatMode() {
        return player.getRepeatMode();
    }

    @Override
    public int getShuffleMode() {
        return player.getShuffleMode();
    }

    @Override
    public boolean isBuffering() {
        return player.isBuffering();
    }

    @Override
    public boolean isLiveStream() {
        return player.isLiveStream();
    }

    @Override
    public void moveQueueItemWithId(long itemId, long targetItemId, int queueIndex) {
        // itemId goes through packLong because a long does not fit in the int arg1 or arg2. The
        // target id and queue index ride in obj as a Pair, which the MSG_MOVE_QUEUE_ITEM case
        // unpacks.
        Message message = playbackHandler.obtainMessage(MSG_MOVE_QUEUE_ITEM);
        MessageLongUtil.packLong(message, itemId);
        message.obj = Pair.create(targetItemId, queueIndex);
        message.sendToTarget();
    }

    @Override
    public void pause() {
        // Returns as soon as the message is queued. The player pauses later on the playback
        // thread, after any commands posted earlier.
        playbackHandler.sendEmptyMessage(MSG_PAUSE);
    }

    @Override
    public void play() {
        playbackHandler.sendEmptyMessage(MSG_PLAY);
    }

    @Override
    public void prepare(PlaybackQueueItemProvider itemProvider) {
        // Ends up as prepare(itemProvider, 1, false): it prepares from index 1 without starting
        // playback.
        prepare(itemProvider, false);
    }

    @Override
    public void release() {
        // Once this message runs, the playback thread quits, so commands posted afterwards are
        // never handled.
        playbackHandler.sendEmptyMessage(MSG_RELEASE);
    }

    @Override
    public void removeListener(MediaPlayerController.Listener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    @Override
    public void removeQueueItemWithId(long itemId) {
        // The id is packed into the message with packLong, and the MSG_REMOVE_QUEUE_ITEM case
        // reads it back with unpackLong.
        MessageLongUtil.packLong(playbackHandler.obtainMessage(MSG_REMOVE_QUEUE_ITEM), itemId)
                .sendToTarget();
    }

    @Override
    public void seekToPosition(long position) {
        String.format("seekToPosition: %d", position);
        // A position is a long, so it goes through packLong here and comes back through unpackLong
        // in the MSG_SEEK case.
        MessageLongUtil.packLong(playbackHandler.obtainMessage(MSG_SEEK), position).sendToTarget();
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        playbackHandler.obtainMessage(MSG_SET_REPEAT_MODE, repeatMode, 0).sendToTarget();
    }

    @Override
    public void setShuffleMode(int shuffleMode) {
        playbackHandler.obtainMessage(MSG_SET_SHUFFLE_MODE, shuffleMode, 0).sendToTarget();
    }

    @Override
    public void skipToNextItem() {
        // For example, skipToNextItem posts MSG_SKIP with arg1 = 1, and handleMessage then calls
        // player.skip(1).
        playbackHandler.obtainMessage(MSG_SKIP, SKIP_NEXT, 0).sendToTarget();
    }

    @Override
    public void skipToPreviousItem() {
        playbackHandler.obtainMessage(MSG_SKIP, SKIP_PREVIOUS, 0).sendToTarget();
    }

    @Override
    public void skipToQueueItemWithId(long itemId) {
        MessageLongUtil.packLong(playbackHandler.obtainMessage(MSG_SKIP_TO_ITEM), itemId)
                .sendToTarget();
    }

    @Override
    public void stop() {
        playbackHandler.sendEmptyMessage(MSG_STOP);
    }

    @Override
    public void prepare(PlaybackQueueItemProvider itemProvider, boolean playWhenReady) {
        // This overload always uses index 1; for example, prepare(p, true) becomes prepare(p, 1,
        // true).
        prepare(itemProvider, 1, playWhenReady);
    }

    @Override
    public void prepare(PlaybackQueueItemProvider itemProvider, int index, boolean playWhenReady) {
        // A null provider returns before any message is posted.
        if (itemProvider == null) {
            return;
        }
        String.format("prepare: provider = %s, playWhenReady = %b", itemProvider, playWhenReady);
        // playWhenReady becomes arg1 (1 or 0) and index becomes arg2. For prepare(p, 1, true), the
        // MSG_PREPARE case reads arg2 = 1 and arg1 == 1, then calls prepareInternal(p, 1, true).
        playbackHandler.obtainMessage(MSG_PREPARE, playWhenReady ? 1 : 0, index, itemProvider)
                .sendToTarget();
    }

    //
    // String representations of player state.

    private static String stateName(int state) {
        // Codes other than the three states map to an empty string rather than throwing.
        switch (state) {
            case STATE_PLAYING:
                return "PLAYING";

            case STATE_PAUSED:
                return "PAUSED";

            case STATE_STOPPED:
                return "STOPPED";

            default:
                return "";
        }
    }

    //
    // Handler.Callback implementation. Commands run on the internal playback thread; events for
    // the listeners run on the event handler's thread.

    // Commands used to interact with the state of the controller.

    private static final int MSG_PREPARE = 1;
    private static final int MSG_PLAY = 2;
    private static final int MSG_PAUSE = 3;
    private static final int MSG_SKIP = 4;
    private static final int MSG_SKIP_TO_ITEM = 5;
    private static final int MSG_SET_REPEAT_MODE = 6;
    private static final int MSG_SET_SHUFFLE_MODE = 7;
    private static final int MSG_STOP = 8;
    private static final int MSG_RELEASE = 9;
    private static final int MSG_ON_AUDIO_FOCUSED_CHANGED = 10;
    private static final int MSG_ON_AUDIO_BECOMING_NOISY = 11;
    private static final int MSG_SEEK = 12;
    private static final int MSG_ADD_QUEUE_ITEMS = 13;
    private static final int MSG_REMOVE_QUEUE_ITEM = 14;
    private static final int MSG_MOVE_QUEUE_ITEM = 15;
    private static final int MSG_SET_VIDEO_SURFACE = 16;
    private static final int MSG_SET_PLAYBACK_OPTION = 17;
    private static final int MSG_RESTORE_PLAYER_STATE = 18;
    /**
     * Command codes resume at 33, after the relay range 19 to 32. Every value must stay distinct
     * because one switch handles both kinds.
     */
    private static final int MSG_SET_OUTPUT = 33;
    private static final int MSG_SET_SETTINGS = 34;
    private static final int MSG_ADD_EVENT_LISTENER = 35;

    // Commands used to relay updates and events to the listeners.

    private static final int MSG_ON_PLAYBACK_STATE_CHANGED = 19;
    private static final int MSG_ON_PLAYBACK_STATE_UPDATED = 20;
    private static final int MSG_ON_IS_BUFFERING_CHANGED = 21;
    private static final int MSG_ON_CURRENT_ITEM_CHANGED = 22;
    private static final int MSG_ON_PLAYBACK_QUEUE_CHANGED = 23;
    private static final int MSG_ON_PLAYBACK_QUEUE_ITEMS_ADDED = 24;
    private static final int MSG_ON_PLAYBACK_REPEAT_MODE_CHANGED = 25;
    private static final int MSG_ON_PLAYBACK_SHUFFLE_MODE_CHANGED = 26;
    private static final int MSG_ON_PLAYBACK_MEDIA_METADATA_UPDATED = 27;
    private static final int MSG_ON_PLAYBACK_ITEM_ENDED = 28;
    private static final int MSG_ON_PLAYBACK_RATE_CHANGED = 29;
    private static final int MSG_ON_PLAYBACK_FLAGS_CHANGED = 30;
    private static final int MSG_ON_PLAYBACK_ERROR = 31;
    private static final int MSG_ON_PLAYER_STATE_RESTORED = 32;

    /**
     * Cases above MSG_ON_PLAYBACK_STATE_CHANGED are commands posted to playbackHandler; the rest
     * are relays posted to listenerHandler. Returning true marks the message as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PREPARE:
                // Here index is in arg2 and playWhenReady in arg1, the reverse of
                // MSG_ADD_QUEUE_ITEMS, which carries its index in arg1.
                prepareInternal((PlaybackQueueItemProvider) msg.obj, msg.arg2, msg.arg1 == 1);
                return true;

            case MSG_PLAY:
                startPlayback();
                return true;

            case MSG_PAUSE:
                pausePlayback();
                return true;

            case MSG_SKIP:
                applySkip(msg.arg1);
                return true;

            case MSG_SKIP_TO_ITEM:
                applySkipToQueueItem(MessageLongUtil.unpackLong(msg));
                return true;

            case MSG_SET_REPEAT_MODE:
                applyRepeatMode(msg.arg1);
                return true;

            case MSG_SET_SHUFFLE_MODE:
                applyShuffleMode(msg.arg1);
                return true;

            case MSG_STOP:
                stopPlayback();
                return true;

            case MSG_RELEASE:
                shutdown();
                return true;

            case MSG_ON_AUDIO_FOCUSED_CHANGED:
                onAudioFocusChanged(msg.arg1);
                return true;

            case MSG_ON_AUDIO_BECOMING_NOISY:
                // A noisy output stops playback rather than pausing it, and only while playing, so
                // focus and locks are released too.
                if (player.getState() == STATE_PLAYING) {
                    stopPlayback();
                }
                return true;

            case MSG_SEEK:
                applySeek(MessageLongUtil.unpackLong(msg));
                return true;

            case MSG_ADD_QUEUE_ITEMS:
                applyAddQueueItems((PlaybackQueueItemProvider) msg.obj, msg.arg1);
                return true;

            case MSG_REMOVE_QUEUE_ITEM:
                applyRemoveQueueItem(MessageLongUtil.unpackLong(msg));
                return true;

            case MSG_MOVE_QUEUE_ITEM:
                // This is the Pair built by moveQueueItemWithId: first is the target item id and
                // second is the queue index.
                Pair<Long, Integer> args = (Pair<Long, Integer>) msg.obj;
                applyMoveQueueItem(MessageLongUtil.unpackLong(msg), args.first, args.second);
                return true;

            case MSG_SET_VIDEO_SURFACE:
                applyVideoSurface((Surface) msg.obj);
                return true;

            case MSG_SET_OUTPUT:
                Pair<OutputRenderer, Handler> output = (Pair<OutputRenderer, Handler>) msg.obj;
                // A message whose obj is not a Pair is ignored instead of calling applyOutput.
                if (output != null) {
                    applyOutput(output.first, output.second);
                }
                return true;

            case MSG_SET_SETTINGS:
                applySettings((MediaPlayerTrackInfo) msg.obj);
                return true;

            case MSG_RESTORE_PLAYER_STATE:
                restorePlayerState();
                return true;

            case MSG_ADD_EVENT_LISTENER:
                // Adding the listener on the playback thread puts it in order after any commands
                // already queued.
                player.addEventListener((PlayerEventListener) msg.obj);
                return true;

            case MSG_SET_PLAYBACK_OPTION:
                applyPlaybackOption(msg.arg1);
                return true;

            case MSG_ON_PLAYBACK_STATE_CHANGED:
                // Each relay loop runs on the event thread over a snapshot of the set. A listener
                // removed during the loop still gets the current event.
                for (MediaPlayerController.Listener listener : listeners) {
                    listener.onPlaybackStateChanged(this, msg.arg1, msg.arg2);
                }
                return true;

            case MSG_ON_PLAYBACK_STATE_UPDATED:
                for (MediaPlayerController.Listener listener : listeners) {
                    listener.onPlaybackStateUpdated(this);
                }
                return true;

            case MSG_ON_IS_BUFFERING_CHANGED:
                for (MediaPlayerController.Listener listener : listeners) {
                    listener.onBufferingStateChanged(this, msg.arg1 == 1);
                }
                return true;

            case MSG_ON_CURRENT_ITEM_CHANGED:
                // Built in onIndexChanged: first is the item at the old index and second is the
                // item at the new index.
                Pair<PlayerQueueItem, PlayerQueueItem> pair = (Pair<PlayerQueueItem, PlayerQueueItem>) msg.obj;
                for (MediaPlayerController.Listener listener : listeners) {
                    listener.onCurrentItemChanged(this, pair.first, pair.second);
                }
                return true;

            case MSG_ON_PLAYBACK_QUEUE_CHANGED:
                List<PlayerQueueItem> items = (List<PlayerQueueItem>) msg.obj;
                for (MediaPlayerController.Listener listener : listeners) {
                    listener.onPlaybackQueueChanged(this, items);
                }
                return true;

            case MSG_ON_PLAYBACK_QUEUE_ITEMS_ADDED:
                for (MediaPlayerController.Listener listener : listeners) {
                    // obj holds the Integer boxed by onQueueItemsAdded, and arg1 and arg2 carry
                    // the other two ints.
                    listener.onPlaybackQueueItemsAdded(this, (Integer) msg.obj, msg.arg1, msg.arg2);
                }
                return true;

            case MSG_ON_PLAYBACK_REPEAT_MODE_CHANGED:
                for (MediaPlayerController.Listener listener : listeners) {
                    listener.onPlaybackRepeatModeChanged(this, msg.arg1);
                }
                return true;

            case MSG_ON_PLAYBACK_SHUFFLE_MODE_CHANGED:
                for (MediaPlayerController.Listener listener : listeners) {
                    listener.onPlaybackShuffleModeChanged(this, msg.arg1);
                }
                return true;

            case MSG_ON_PLAYBACK_MEDIA_METADATA_UPDATED:
                for (MediaPlayerController.Listener listener : listeners) {
                    listener.onMetadataUpdated(this, (PlayerQueueItem) msg.obj);
                }
                return true;

            case MSG_ON_PLAYBACK_ITEM_ENDED:
                for (MediaPlayerController.Listener listener : listeners) {
                    // The end position was packed in onItemEnded and is unpacked here once for
                    // each listener.
                    listener.onItemEnded(this, (PlayerQueueItem) msg.obj, MessageLongUtil.unpackLong(msg));
                }
                return true;

            case MSG_ON_PLAYBACK_RATE_CHANGED:
                // Listeners have no callback for rate changes.
                for (MediaPlayerController.Listener listener : listeners) {
                }
                return true;

            case MSG_ON_PLAYBACK_FLAGS_CHANGED:
                // Listeners have no callback for flag changes.
                for (MediaPlayerController.Listener listener : listeners) {
                }
                return true;

            case MSG_ON_PLAYBACK_ERROR:
                MediaPlayerException mediaPlayerException = (MediaPlayerException) msg.obj;
                for (MediaPlayerController.Listener listener : listeners) {
                    listener.onPlaybackError(this, mediaPlayerException);
                }
                return true;

            case MSG_ON_PLAYER_STATE_RESTORED:
                for (MediaPlayerController.Listener listener : listeners) {
                    listener.onPlayerStateRestored(this);
                }
                return true;

        }

        // Reached for any code without a case, so the Handler falls back to its own handleMessage.
        return false;
    }

    //
    // MusicPlayer.Listener implementation. Events are relayed to the listeners through the
    // event handler.

    @Override
    public void onBufferingChanged(MusicPlayer player, boolean isBuffering) {
        // Posting to listenerHandler moves the change onto the event thread whatever thread the
        // player calls from. The boolean is sent as 1 or 0 in arg1.
        listenerHandler.obtainMessage(MSG_ON_IS_BUFFERING_CHANGED, isBuffering ? 1 : 0, 0)
                .sendToTarget();
    }

    @Override
    public void onIndexChanged(MusicPlayer player,
                               int oldPlaybackIndex,
                               int newPlaybackIndex) {
        String.format("onPlaybackIndexChanged: %d \u2192 %d", oldPlaybackIndex, newPlaybackIndex);
        // Items are looked up when the index changes, not when the event thread runs. The pair
        // therefore reflects the queue at the moment of the change.
        Pair<PlayerQueueItem, PlayerQueueItem> pair =
                Pair.create(player.getItemAt(oldPlaybackIndex), player.getItemAt(newPlaybackIndex));
        listenerHandler.obtainMessage(MSG_ON_CURRENT_ITEM_CHANGED, pair).sendToTarget();
    }

    @Override
    public void onMetadataChanged(MusicPlayer player, PlayerQueueItem item) {
        listenerHandler.obtainMessage(MSG_ON_PLAYBACK_MEDIA_METADATA_UPDATED, item).sendToTarget();
    }

    @Override
    public void onQueueChanged(MusicPlayer player, List<PlayerQueueItem> oldItems) {
        listenerHandler.obtainMessage(MSG_ON_PLAYBACK_QUEUE_CHANGED, oldItems).sendToTarget();
    }

    @Override
    public void onQueueItemsAdded(MusicPlayer player,
                                  int itemCount,
                                  int index,
                                  int oldPlaybackIndex) {
        // oldPlaybackIndex is boxed into obj because arg1 and arg2 already hold itemCount and
        // index.
        listenerHandler.obtainMessage(MSG_ON_PLAYBACK_QUEUE_ITEMS_ADDED, itemCount, index,
                oldPlaybackIndex).sendToTarget();
    }

    @Override
    public void onRateChanged(MusicPlayer player, int arg1, int arg2, float value) {
        listenerHandler.obtainMessage(MSG_ON_PLAYBACK_RATE_CHANGED, arg1, arg2, value)
                .sendToTarget();
    }

    @Override
    public void onRepeatModeChanged(MusicPlayer player, int playbackRepeatMode) {
        listenerHandler.obtainMessage(MSG_ON_PLAYBACK_REPEAT_MODE_CHANGED, playbackRepeatMode, 0)
                .sendToTarget();
    }

    @Override
    public void onFlagsChanged(MusicPlayer player, Set<MediaPlayerTrackInfo> flags) {
        listenerHandler.obtainMessage(MSG_ON_PLAYBACK_FLAGS_CHANGED, flags)
                .sendToTarget();
    }

    @Override
    public void onShuffleModeChanged(MusicPlayer player, int playbackShuffleMode) {
        listenerHandler.obtainMessage(MSG_ON_PLAYBACK_SHUFFLE_MODE_CHANGED, playbackShuffleMode, 0)
                .sendToTarget();
    }

    @Override
    public void onStateChanged(MusicPlayer player, int oldState, int playbackState) {
        stateName(oldState);
        stateName(playbackState);
        // Reaching STOPPED by any path gives up focus, the noisy receiver and both locks before
        // listeners are told. Each release step checks its own state, so repeating it after
        // stopPlayback does nothing more.
        if (playbackState == STATE_STOPPED) {
            releaseFocusAndLocks();
        }
        listenerHandler.obtainMessage(MSG_ON_PLAYBACK_STATE_CHANGED, oldState, playbackState)
                .sendToTarget();
    }

    @Override
    public void onStateUpdated(MusicPlayer player) {
        listenerHandler.obtainMessage(MSG_ON_PLAYBACK_STATE_UPDATED).sendToTarget();
    }

    @Override
    public void onItemEnded(MusicPlayer player, PlayerQueueItem item, long endPosition) {
        Message message = listenerHandler.obtainMessage(MSG_ON_PLAYBACK_ITEM_ENDED, item);
        // endPosition is a long, so it is packed into the message for the
        // MSG_ON_PLAYBACK_ITEM_ENDED case to unpack.
        MessageLongUtil.packLong(message, endPosition).sendToTarget();
    }

    /**
     * Position and duration ticks are not relayed; listeners read them through getCurrentPosition
     * and getDuration.
     */
    @Override
    public void onTimeChanged(MusicPlayer player, long position, long duration) {
    }

    @Override
    public void onBufferedChanged(MusicPlayer player, long start, long end) {
    }

    @Override
    public void onEntriesChanged(MusicPlayer player, List<MetadataItem> items) {
    }

    @Override
    public void onError(MusicPlayer player, MediaPlayerException exception) {
        // The exception rides in obj and is handed to each listener's onPlaybackError.
        listenerHandler.obtainMessage(MSG_ON_PLAYBACK_ERROR, exception).sendToTarget();
    }

    //
    // AudioManager.OnAudioFocusChangeListener implementation.

    @Override
    public void onAudioFocusChange(int focusChange) {
        // The focus request names playbackHandler, so this runs there too. Posting again queues
        // the change behind earlier commands instead of acting in the middle of one.
        playbackHandler.obtainMessage(MSG_ON_AUDIO_FOCUSED_CHANGED, focusChange, 0).sendToTarget();
    }

    //
    // Internal implementation.

    /**
     * Requests audio focus to play audio.
     * <p>
     * If audio focus has successfully been acquired (or has already been acquired) the function
     * returns {@code true}; however, if audio focus cannot be acquired, the function returns
     * {@code false}.
     * </p>
     *
     * @return {@code true} if audio focus has been acquired; {@code false} otherwise
     */
    private boolean acquireAudioFocus() {
        // Only GAINED skips the request. For example, after a transient loss the state is
        // LOST_TRANSIENT, so the next play asks again, and a granted reply sets GAINED.
        if (audioFocusState != AUDIO_FOCUS_GAINED) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(attributes)
                    .setOnAudioFocusChangeListener(this, playbackHandler)
                    .build();
            int focusRequestResponse = audioManager.requestAudioFocus(request);
            // Any reply other than granted leaves the state at NONE, so the caller plays nothing.
            audioFocusState = (focusRequestResponse == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                    ? AUDIO_FOCUS_GAINED
                    : AUDIO_FOCUS_NONE;
        }
        return (audioFocusState == AUDIO_FOCUS_GAINED);
    }

    /**
     * Abandons audio focus for the application.
     */
    private void releaseAudioFocus() {
        // Skipped when no focus is held. The state drops to NONE only if the abandon is granted;
        // otherwise the next call tries again.
        if (audioFocusState != AUDIO_FOCUS_NONE) {
            int focusAbandonResponse = audioManager.abandonAudioFocus(this);
            if (focusAbandonResponse == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocusState = AUDIO_FOCUS_NONE;
            }
        }
    }

    /**
     * Acquires the wake and wifi locks necessary to play media.
     */
    @SuppressLint("WakelockTimeout")
    private void acquireWakeLocks() {
        // The isHeld checks keep repeated play calls from acquiring again, and with reference
        // counting off, one release frees each lock.
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * Releases the wake and wifi locks used to play media.
     */
    private void releaseWakeLocks() {
        // The isHeld checks let this run when nothing is held, for example when stop follows
        // pause, without releasing twice.
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Abandons audio focus, stops receiving noisy audio broadcasts and releases wake locks.
     */
    private void releaseFocusAndLocks() {
        // Each step checks its own state (focus state, registered flag, isHeld), so calling this
        // again after it has run does nothing more.
        releaseAudioFocus();
        noisyAudioReceiver.unregisterReceiver();
        releaseWakeLocks();
    }

    /**
     * These apply* helpers are called from handleMessage on the playback thread and pass their
     * arguments straight to the player.
     */
    private void applyAddQueueItems(PlaybackQueueItemProvider itemProvider, int index) {
        player.addItems(itemProvider, index);
    }

    private void applyMoveQueueItem(long itemId, long afterItemId, int queueIndex) {
        // afterItemId is the targetItemId given to moveQueueItemWithId.
        player.moveItem(itemId, afterItemId, queueIndex);
    }

    private void applyOutput(OutputRenderer renderer, Handler handler) {
        player.setOutput(renderer, handler);
    }

    private void applyPlaybackOption(int playbackOption) {
        player.setPlaybackOption(playbackOption);
    }

    private void applyRemoveQueueItem(long itemId) {
        player.removeItem(itemId);
    }

    private void applyRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }

    private void applySeek(long position) {
        player.seek(position);
    }

    private void applySettings(MediaPlayerTrackInfo settings) {
        player.setSettings(settings);
    }

    private void applyShuffleMode(int shuffleMode) {
        player.setShuffleMode(shuffleMode);
    }

    private void applySkip(int skipSpec) {
        player.skip(skipSpec);
    }

    private void applySkipToQueueItem(long itemId) {
        player.skipToItem(itemId);
    }

    private void applyVideoSurface(Surface surface) {
        player.setVideoSurface(surface);
    }

    /**
     * Restores the player state, notifies the listeners and opens the ready condition.
     */
    private void restorePlayerState() {
        // Restore comes first, then listeners are told on the event thread, and only then is
        // readyCondition opened. Any thread released from block() therefore finds the player
        // already restored.
        player.restoreState();
        listenerHandler.obtainMessage(MSG_ON_PLAYER_STATE_RESTORED).sendToTarget();
        readyCondition.open();
    }

    /**
     * Prepares the player to play, but does not begin playback.
     *
     * @param itemProvider A supplier of playback queue items.
     * @param index Index of first item to be played.
     * @param playWhenReady Whether to begin playback right away.
     */
    private void prepareInternal(PlaybackQueueItemProvider itemProvider,
                                 int index,
                                 boolean playWhenReady) {
        // If playWhenReady is true but focus is refused, the else branch still prepares the queue,
        // only with playWhenReady false. In that case nothing is registered or locked.
        if (playWhenReady && acquireAudioFocus()) {
            noisyAudioReceiver.registerReceiver();
            acquireWakeLocks();
            // The volume is reset to full because an earlier duck may have left it at 0.2.
            player.setVolume(1.0f);
            player.prepare(itemProvider, index, true);
        } else {
            player.prepare(itemProvider, index, false);
        }
    }

    /**
     * Handles audio focus change callbacks.
     *
     * @param newFocus Audio focus state change.
     */
    private void onAudioFocusChanged(int newFocus) {
        switch (newFocus) {
            // Resume playback if needed.
            case AudioManager.AUDIOFOCUS_GAIN:
                audioFocusState = AUDIO_FOCUS_GAINED;
                player.setVolume(1.0f);
                // For example, a transient loss while playing sets the flag and pauses. This gain
                // then clears the flag and calls startPlayback, which skips a new request because
                // the state is already GAINED.
                if (resumeAfterFocusGain) {
                    resumeAfterFocusGain = false;
                    startPlayback();
                }
                break;

            // Lower, but do not stop, audio temporarily.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Playback keeps going at 0.2 volume until the next gain restores 1.0.
                audioFocusState = AUDIO_FOCUS_DUCKED;
                player.setVolume(0.2f);
                break;

            // Pause playback.
            case AudioManager.AUDIOFOCUS_LOSS:
                // resumeAfterFocusGain is not set here, so a later gain resumes only if a
                // transient loss had already set it.
                audioFocusState = AUDIO_FOCUS_NONE;
                pausePlayback();
                break;

            // Record whether we were playing when we lost focus.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                audioFocusState = AUDIO_FOCUS_LOST_TRANSIENT;
                // The flag is taken before pausePlayback, because after the pause the state is no
                // longer PLAYING.
                resumeAfterFocusGain = (player.getState() == STATE_PLAYING);
                pausePlayback();
                break;
        }
    }

    /**
     * Pauses the player, stops receiving noisy audio broadcasts and releases wake locks.
     */
    private void pausePlayback() {
        // Focus is kept while paused, so a later play made while the state is still GAINED makes
        // no new focus request.
        noisyAudioReceiver.unregisterReceiver();
        releaseWakeLocks();
        player.pause();
    }

    /**
     * Acquires audio focus, registers receivers, and starts playback.
     */
    private void startPlayback() {
        // If focus is refused, nothing is registered or played and no listener event is sent.
        if (acquireAudioFocus()) {
            noisyAudioReceiver.registerReceiver();
            acquireWakeLocks();
            player.setVolume(1.0f);
            player.play();
        }
    }

    /**
     * Releases audio focus and locks and stops playback.
     */
    private void stopPlayback() {
        // Focus and locks are released before stopping. If the player then reports STOPPED,
        // onStateChanged repeats the release, which finds nothing left to do.
        releaseFocusAndLocks();
        player.stop();
    }

    /**
     * Shuts down the player.
     */
    private void shutdown() {
        releaseFocusAndLocks();
        player.release();
        // Quitting the looper drops messages still queued, so commands posted after release()
        // never run. listenerHandler keeps working because its looper belongs to the caller.
        playbackThread.quit();
    }

}
