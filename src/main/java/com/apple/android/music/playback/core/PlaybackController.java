/*
 * Puts the MusicPlayer interface on top of an inner player object and a playback queue. Queue
 * callbacks become prepare and seek calls on the player, and player callbacks become listener
 * notifications. Control calls such as play, pause, seek and skip read cached volatile state. They
 * drive the inner player directly when an item is prepared; when nothing is prepared they only
 * move the queue's current index. Player callbacks refresh that cached state and post numbered
 * messages to eventHandler, and handleMessage then passes each message to every registered
 * MusicPlayer.Listener on the callback looper. Positions of seekable items are saved through
 * PlaybackPositionStore on pause, stop and release, and restoreQueue reads them back for the next
 * prepare.
 */
package com.apple.android.music.playback.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Surface;

import com.apple.android.music.playback.PlaybackAssetLoader;
import com.apple.android.music.playback.asset.AssetFlavorSelector;
import com.apple.android.music.playback.asset.AssetLoader2;
import com.apple.android.music.playback.asset.ItemPreparer;
import com.apple.android.music.playback.asset.NetworkSpeedMonitor;
import com.apple.android.music.playback.asset.QueueMediaSource;
import com.apple.android.music.playback.cache.DownloadExecutor;
import com.apple.android.music.playback.cache.FileCache;
import com.apple.android.music.playback.loader.DownloadContext;
import com.apple.android.music.playback.metadata.MetadataDispatcher;
import com.apple.android.music.playback.metadata.MetadataItem;
import com.apple.android.music.playback.snapshot.SnapshotNotifier;
import com.apple.android.music.playback.model.AuthenticationException;
import com.apple.android.music.playback.model.ErrorConditionException;
import com.apple.android.music.playback.model.MediaPlayerException;
import com.apple.android.music.playback.model.MediaPlayerTrackInfo;
import com.apple.android.music.playback.model.PlayerMediaItem;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.model.ReportableException;
import com.apple.android.music.playback.model.RetryableIOException;
import com.apple.android.music.playback.model.StopPlaybackException;
import com.apple.android.music.playback.queue.PlaybackQueueManager;
import com.apple.android.music.playback.queue.PlaybackQueue;
import com.apple.android.music.playback.queue.PlaybackQueueItemProvider;
import com.apple.android.music.playback.renderer.CaptionRenderer;
import com.apple.android.music.playback.renderer.audio.AudioCapabilitiesProvider;
import com.apple.android.music.playback.renderer.video.VideoRenderer;
import com.apple.android.music.playback.reporting.PlayActivityEventBuilder;
import com.apple.android.music.playback.util.MessageLongUtil;
import com.apple.android.music.renderer.factory.RendererBuilder;

import i9.d0_2;
import i9.m;
import i9.n_2;
import i9.q_2;
import i9.u_2;
import i9.w_2;
import i9.x_2;

import j9.t_2;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import timeline.o_2;
import timeline.p_2;

/**
 * Acts as the inner player's event listener, its audio and video listener, the asset loader's
 * error listener, the metadata and snapshot observer, the queue listener and the Handler callback
 * for every handler it creates. As a result, all of its numbered messages arrive at handleMessage.
 */
final class PlaybackController implements Handler.Callback,
        j9.h_2,
        ka.i_2,
        w_2,
        MusicPlayer,
        AssetLoader2.ErrorListener,
        MetadataDispatcher.Listener,
        SnapshotNotifier.Observer,
        PlaybackQueue.PlaybackQueueListener {

    /**
     * Created by createPlayer as an i9.i_2. Every method casts it back to that type to reach its
     * fields and methods.
     */
    private final i9.g_2 innerPlayer;

    /**
     * Only passed to PlaybackQueueManager. Its callback is this controller, so any message it
     * delivers also goes through handleMessage.
     */
    private final Handler playbackHandler;

    // Boolean indicating whether player is ready when buffering completes.
    private volatile boolean playWhenReady;

    // Last notified internal playback state.
    private volatile int playbackState;

    /**
     * A CopyOnWriteArraySet lets handleMessage iterate while addListener runs on another thread.
     * Adding the same listener twice keeps a single entry.
     */
    private final Set<MusicPlayer.Listener> listeners;
    /**
     * Set by setOutputRenderer. Only its null state is checked, in onSnapshotsChanged, to decide
     * whether snapshot lists are forwarded.
     */
    private OutputRenderer listener;
    /**
     * Stays null whenever listener is null. Otherwise it is bound to the looper chosen in
     * setOutputRenderer, with this controller as its callback.
     */
    private Handler listenerHandler;
    /**
     * Passed into every QueueMediaSource that prepareCurrentItem builds. It must be set before an
     * item is prepared to reach that item's source.
     */
    private PlayerEventListener playerListener;
    /**
     * Holds the cause of the most recently posted error, so a repeated error with the same message
     * is reported only once. It is cleared when playback reaches state 3 with playWhenReady set,
     * and in onQueuePrepared.
     */
    private Exception lastError;

    private final PlaybackAuthProvider config;
    private final UUID drmSchemeUuid;
    /**
     * The fixed five-element array built by createRenderers. setVolume and a(Surface) address
     * their messages by walking it.
     */
    private final x_2[] renderers;
    /**
     * Counted once in the constructor. It sizes the message array in setVolume, so it must match
     * the number of renderers whose type is 1.
     */
    private final int audioRendererCount;
    /**
     * Sizes the message array in a(Surface) and must match the number of renderers whose type is
     * 2.
     */
    private final int videoRendererCount;
    /**
     * Shared with the inner player. Its d holds the current selection read by updateCaptionTracks
     * and selectTrack, and selectTrack edits its b and c.
     */
    private final ha.d_2 trackSelector;
    /**
     * Shared by the item preparer, download executor, download context and queue manager. Errors
     * of type 1 evict the current item from it.
     */
    private final FileCache playbackCache;
    private final ItemPreparer mediaSourceFactory;
    private final DownloadContext reportingSession;
    private final DownloadExecutor playbackMetadata;
    private final MetadataDispatcher sessionManager;
    private final SnapshotNotifier eventTracker;
    private final PlaybackQueue queue;
    private final AssetLoader2 streamer;
    private final NetworkSpeedMonitor connectivityMonitor;

    /**
     * Bound to callbackHandler's looper. Every listener notification is posted here, so listeners
     * run on that thread in the order the messages were posted.
     */
    private final Handler eventHandler;

    private float volume;

    /**
     * Holds a seek requested while nothing was prepared (queueSize 0). The next prepareCurrentItem
     * applies it and then clears it; -1 means no seek is pending.
     */
    private long pendingSeekPosition;
    /**
     * While a seek is in flight, this holds its start and target; -1 means none. C() posts the
     * completion event only when the target is set, then resets all three fields.
     */
    private long seekStartPosition;
    private long seekTargetPosition;

    /**
     * Holds a resume position stored by stop() or restoreQueue. The next prepareCurrentItem uses
     * it once, but only if no pending seek takes precedence.
     */
    private long queuedPosition;

    /**
     * The last surface passed to a(Surface). It is compared with the new surface to decide whether
     * that call must block.
     */
    private Surface videoSurface;
    /**
     * Holds the last reported video size. A callback with the same width and height is dropped,
     * even if its aspect ratio differs.
     */
    private int videoWidth;
    private int videoHeight;
    private float pixelAspectRatio;

    // The track lists are synchronized
    private final Set<MediaPlayerTrackInfo> captionTracks;

    // Current player state.
    private volatile int currentIndex;
    /**
     * Holds the window count of the last timeline seen. A value of 0 means nothing is prepared,
     * and position getters, pause and play use it as their guard. It is reset to 0 on idle and at
     * the start of each prepare.
     */
    private volatile int queueSize;
    /**
     * Set to -1 when there is no current item. It is compared with queue item ids in
     * onQueueChanged and onItemUpdated, and used as the key for saved positions.
     */
    private volatile long currentItemId;
    private volatile PlayerQueueItem currentItem;
    /**
     * Both are recomputed from the current window on every timeline change and reset on idle.
     * canSeek needs seekable set and live cleared.
     */
    private volatile boolean seekable;
    private volatile boolean live;

    /**
     * Holds the position attached to item-ended messages, or -1 when unknown. It is captured just
     * before an item ends and reset after each index change.
     */
    private long lastKnownPosition;
    /**
     * The play-when-ready flag applied by the next prepareCurrentItem, and by onQueueChanged for
     * reason 7.
     */
    private boolean pendingPlayWhenReady;

    /**
     * The construction order matters. The renderers need eventHandler, sessionManager and
     * eventTracker. innerPlayer must exist before playbackHandler, which uses its thread's looper,
     * and the queue manager needs playbackHandler. The controller adds itself to the player's
     * listener set last, so callbacks start only after every field is assigned.
     */
    public PlaybackController( final PlaybackAuthProvider config, final Handler callbackHandler ) {
        Guard.checkContext( config.getContext() );

        this.config = config;

        listeners = new CopyOnWriteArraySet<>();
        sessionManager = new MetadataDispatcher();

        eventTracker = new SnapshotNotifier();
        eventTracker.addObserver(this );

        // The loader receives this controller as its ErrorListener, so its failures arrive in
        // onError.
        streamer = new PlaybackAssetLoader( config, this );

        // Receive metadata updates so they can be relayed to the listeners.
        sessionManager.addListener(this );

        eventHandler =
                new Handler(callbackHandler.getLooper(), this );

        // The UUID built here is passed into createRenderers for the first audio renderer.
        drmSchemeUuid = RendererBuilder.create()
                .withAudio(AudioCapabilitiesProvider.forContext(config.getContext() ),config.getContext() )
                .build();

        // This controller is passed as both the audio and the video listener. sessionManager
        // serves as the metadata output and eventTracker as the text output.
        renderers = createRenderers(config.getContext(),
                eventHandler, this, this,
                sessionManager, eventTracker, drmSchemeUuid );

        audioRendererCount = countAudioRenderers( renderers );
        videoRendererCount = countVideoRenderers( renderers );

        trackSelector = new ha.d_2();

        PlaybackLoadPolicy loadControl = new PlaybackLoadPolicy(this, config );
        innerPlayer = createPlayer(renderers, eventHandler.getLooper(), trackSelector, loadControl );

        final i9.i_2 playerImpl = (i9.i_2) innerPlayer;

        // Handler running on the player's internal playback thread.
        playbackHandler = new Handler( playerImpl.e.g.getLooper(), this );

        // The cached state is seeded from the player's own values, so the first state callback in
        // a(boolean, int) compares against real values instead of defaults.
        playbackState = playerImpl.m;
        playWhenReady = playerImpl.j;

        volume = 1.f;

        // -1 marks "no seek" in all three seek fields.
        pendingSeekPosition = -1;
        seekStartPosition = pendingSeekPosition;
        seekTargetPosition = pendingSeekPosition;

        queuedPosition = -1;

        videoSurface = null;

        videoWidth = 0;
        videoHeight = 0;
        pixelAspectRatio = 0.f;

        // A LinkedHashSet keeps caption tracks in the order they were discovered. The synchronized
        // wrapper exists because the set is rebuilt on the callback thread while listeners may be
        // iterating it.
        captionTracks = Collections.synchronizedSet( new LinkedHashSet<>() );

        currentIndex = -1;
        queueSize = 0;

        currentItemId = -1;
        currentItem = null;

        seekable = false;
        live = false;

        pendingPlayWhenReady = false;

        lastKnownPosition = -1;

        connectivityMonitor = new NetworkSpeedMonitor( config.getContext() );

        playbackCache = new FileCache( config );

        mediaSourceFactory = new ItemPreparer( config, playbackCache,
                new AssetFlavorSelector( config, connectivityMonitor ),
                streamer, this );

        playbackMetadata = new DownloadExecutor( playbackCache );

        reportingSession = new DownloadContext( config,
                playbackMetadata, playbackCache, connectivityMonitor );

        // The queue gets the player-thread handler as well as the caller's handler. It is then
        // registered both as a source of queue events and as a metadata listener.
        queue = new PlaybackQueueManager( config,
                playbackCache, playbackHandler, callbackHandler );

        queue.addListener(this );

        sessionManager.addListener( (MetadataDispatcher.Listener) queue );

        // From this point on, the inner player delivers timeline, state, error and discontinuity
        // callbacks to this controller.
        playerImpl.f.add(this );
    }
       /**
        * Builds a new QueueMediaSource for the queue's current index, hands it to the inner
        * player, then applies a start position and the pending play flag. If the queue has no
        * current index, the current item is cleared instead. This runs from onQueuePrepared, from
        * play() when nothing is prepared, on error recovery and when advancing after the end of
        * the queue.
        */
       private void prepareCurrentItem() {
        final int nextItemIndex = queue.getCurrentIndex();

        // We reset all video resolution state.
        a( 0, 0, 0, 1.0F );

        if (  nextItemIndex == -1 ) {
            // Nothing left to play: clear the current item and stop the player if needed.

            currentItem = null;

            // While the player is not idle (state 1), posts an empty message 5 to the player's
            // handler. It then refreshes the current index from d0_2.a, the same sequence
            // onQueueChanged uses when the queue becomes empty.
            if (  playbackState != 1 ) {
                ((i9.i_2) innerPlayer).e.f.sendEmptyMessage( 5 );
                updateCurrentIndex( d0_2.a, -1 );
            }
        }
        else {
            // queueSize stays 0 until the new timeline arrives in a(d0_2, Object), so position
            // getters return -1 in between.
            queueSize = 0;

            // Set defaults for seekable and live states.

            seekable = false;
            live = false;

            // Now prepare the appropriate media source to be played

            final QueueMediaSource mediaSource = new QueueMediaSource( queue, reportingSession,
                    playbackCache, mediaSourceFactory, streamer,
                    playerListener, config );

            // Before the prepare message is posted, the player's fields t, u and v are zeroed. If
            // its stored timeline is not empty or carries a manifest, that state is replaced from
            // d0_2.a and each registered listener is called with the new pair. That includes this
            // controller, so a(d0_2, Object) recomputes queueSize, seekable and live.
            final i9.i_2 playerImpl = (i9.i_2) innerPlayer;
            CopyOnWriteArraySet playerListeners = playerImpl.f;

            // Reset the player's masked position, timeline and track state before preparing.
            playerImpl.t = 0;
            playerImpl.u = 0;
            playerImpl.v = 0L;
            if ( !playerImpl.s.a.c() || playerImpl.s.b != null ) {
                playerImpl.s = playerImpl.s.a( d0_2.a, null );
                for ( w_2 eventListener : (CopyOnWriteArraySet<w_2>) playerListeners ) {
                    u_2 playbackInfo = playerImpl.s;
                    eventListener.a( playbackInfo.a, playbackInfo.b );
                }
            }
            // If flag i is set, it is cleared, p and q are reset, the selector's d is nulled and
            // the listeners are told. Until a new selection arrives, updateCaptionTracks finds no
            // tracks.
            if ( playerImpl.i ) {
                playerImpl.i = false;
                playerImpl.p = p_2.d;
                playerImpl.q = playerImpl.c;
                ha.d_2 playerTrackSelector = playerImpl.b;
                playerTrackSelector.d = null;
                for ( w_2 eventListener : (CopyOnWriteArraySet<w_2>) playerListeners ) {
                    eventListener.a( playerImpl.p, playerImpl.q );
                }
            }
            // The counter o is incremented before message 0 carrying the new media source is
            // posted to the player's handler.
            playerImpl.o++;
            playerImpl.e.f.obtainMessage( 0, 1, 0, mediaSource ).sendToTarget();

            // Start positions are applied in priority order: a pending seek (which also posts the
            // seek-started event), then queuedPosition (used once), then the default position for
            // an index above 0. For example, with no pending seek, queuedPosition 42000 and index
            // 3, the player seeks to (3, 42000) and queuedPosition returns to -1. Index 0 with
            // neither position gets no seek call.
            if ( pendingSeekPosition != -1 ) {
                // The start position is read before seeking, so onSeekStarted and the later
                // onSeekCompleted report where playback was before the jump.
                seekStartPosition =  ((i9.i_2) innerPlayer).h();
                seekTargetPosition = pendingSeekPosition;

                eventHandler.obtainMessage( 14,
                        Pair.create( seekStartPosition, seekTargetPosition ) ).sendToTarget();

                ((i9.i_2) innerPlayer).a( nextItemIndex, pendingSeekPosition  );
            } else if ( queuedPosition != -1 ){
                ((i9.i_2) innerPlayer).a( nextItemIndex, queuedPosition );
                queuedPosition = -1;
            } else if ( nextItemIndex > 0 ) {
                ((i9.i_2) innerPlayer).a( nextItemIndex, -9223372036854775807L );
            }

            ((i9.i_2) innerPlayer).c( pendingPlayWhenReady );
        }
    
        // Cleared on both branches, so a pending seek applies to exactly one prepare.
        pendingSeekPosition = -1;}
    /**
     * Runs from handleMessage for message 18, which is posted when the player goes from ended to
     * idle. It moves the queue to the next index and prepares it without autoplay. If there is no
     * next index, it only refreshes the current index from d0_2.a.
     */
    private void advanceToNext() {
        final int nextIndex = queue.getNextQueueIndex();

        if ( nextIndex != -1 ) {
            queue.setCurrentIndex( nextIndex );
            pendingPlayWhenReady = false;
            prepareCurrentItem();
        }
        else {
            updateCurrentIndex( d0_2.a, -1 );
        }
    }

    /**
     * Rebuilds captionTracks from the selector's current result. Only renderers in the player's
     * array that report type 3 are read, and the set is then posted as message 16. Listeners
     * receive the set itself, not a copy, so a later rebuild changes the contents they hold.
     */
    private void updateCaptionTracks() {
        synchronized( captionTracks ) {
            captionTracks.clear();

            final b9.g_2 selectionResult = trackSelector.d;

            if ( selectionResult != null ) {
                // selectionResult.a is the renderer count. The same index is used to look up the
                // renderer in the player's array and its track groups in selectionResult.b.
                for (int index = 0; index < selectionResult.a; index++) {
                    int trackType = ((i9.i_2) innerPlayer).a[ index ].o();

                    // Text renderers only.
                    if ( trackType == 3 ) {
                        final p_2 groups = ((p_2[]) selectionResult.b)[ index ];

                        for (int groupIndex = 0; groupIndex < groups.a; groupIndex++ ) {
                            o_2 group = groups.b[ groupIndex ];

                            for (int trackIndex = 0; trackIndex < group.a; trackIndex++ ) {
                                // createCaptionTrack returns null for a track whose id is not an
                                // integer, and such tracks are left out.
                                MediaPlayerTrackInfo trackInfo =
                                        createCaptionTrack(trackType, group.b[ trackIndex ] );

                                if ( trackInfo != null ) {
                                    captionTracks.add( trackInfo );
                                }
                            }
                        }
                    }
                }
            }
        }

        eventHandler.obtainMessage(16, captionTracks ).sendToTarget();
    }

    /**
     * Handles fatal item errors. It steps one item forward and prepares with autoplay. At the end
     * of the queue (no next index), it does nothing and playback stays stopped at the failed item.
     */
    private void skipToNextOnError() {
        if ( getNextItemIndex() != -1 ) {
            skipByOffset(1 );
            pendingPlayWhenReady =  true;
            prepareCurrentItem();
        }
    }

    /**
     * Collapses the player's four states into the public values. Buffering (2), ready (3) and
     * ended (4) map to 1 when playWhenReady is set and to 2 when it is not; idle and any other
     * value map to 0. For example, (3, false) gives 2 and (1, true) gives 0.
     */
    private static int mapPlaybackState( final int playerState, final boolean playWhenReady ) {
        switch ( playerState ) {
            case 2: // buffering
            case 3: // ready
            case 4: // ended
                return playWhenReady ? 1 : 2;
        }

        return 0;
    }

    /**
     * Passes 0, 1 and 2 through unchanged; any other policy falls back to 0. For example, 5 gives
     * 0.
     */
    private static int toRepeatMode( final int policy ) {
        switch ( policy ) {
            case 1:
                return 1;

            case 2:
                return 2;

            case 0:
                // This is the default
                return 0;

            default:
                // Invalid repeat mode. Fall to break below
                break;
        }

        return 0;
    }

    @Override
    public boolean canEditQueue() {
        return queue.isEditable();
    }

    /**
     * The steps run in a fixed order. First, the position is saved while the player can still
     * report it, and the item-ended message is posted. Next, message 5 is posted to the player's
     * handler, release message 6 is sent, and the caller blocks until the inner player's s flag
     * becomes true. Finally, the helpers are shut down and pending listener messages are dropped.
     * Nothing in this controller may be used after this call.
     */
    @Override
    public void release() {
        lastKnownPosition = getCurrentPosition();
        if ( currentItemId != -1L && canSeek() ) {
            PlaybackPositionStore.savePosition( config, currentItemId, lastKnownPosition );
        }
        notifyItemEnded( currentItem );
        ((i9.i_2) innerPlayer).e.f.sendEmptyMessage( 5 );
        final i9.i_2 playerImpl = (i9.i_2) innerPlayer;
        Integer.toHexString( System.identityHashCode( playerImpl ) );
        int sdkInt = ja.j_2.a;
        HashSet registeredModules = n_2.a;
        synchronized ( n_2.class ) {}
        final m internalPlayer = playerImpl.e;
        // wait() is looped because it can return before s changes. An interrupt during the wait is
        // remembered and re-asserted afterwards, so the caller still sees it once the release has
        // finished.
        synchronized ( internalPlayer ) {
            if ( !internalPlayer.s ) {
                internalPlayer.f.sendEmptyMessage( 6 );
                boolean wasInterrupted = false;
                // Wait until the internal player has been released.
                while ( !internalPlayer.s ) {
                    try {
                        internalPlayer.wait();
                    } catch ( InterruptedException e ) {
                        wasInterrupted = true;
                    }
                }
                if ( wasInterrupted ) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Pending callbacks on the player's handler d are removed only after the wait, so nothing
        // from the released player stays queued.
        playerImpl.d.removeCallbacksAndMessages( null );
        playbackMetadata.shutdown();
        queue.release();
        connectivityMonitor.release();
        // Listener messages still queued on the event handler are discarded here if not yet
        // handled, except item-ended messages such as the one posted above.
        for ( int what = 1; what <= 19; what++ ) {
            if ( what != 10 ) {
                eventHandler.removeMessages( what );
            }
        }
        RendererBuilder.create();
    }

    // Called once the player has processed a seek.
    @Override
    public void C() {
        // A completion event is posted only for seeks this controller started, in seekToPosition
        // or prepareCurrentItem. The reset that follows keeps a later seek callback from reporting
        // the same seek again.
        if ( seekTargetPosition != -1L ) {
            eventHandler.obtainMessage( 15, Pair.create( Long.valueOf( seekStartPosition ), Long.valueOf( seekTargetPosition ) ) ).sendToTarget();
        }
        pendingSeekPosition = -1L;
        seekStartPosition = -1L;
        seekTargetPosition = -1L;
    }

    @Override
    public void onQueueLoadStarted( PlaybackQueue playbackQueue ) {}

    /**
     * Acts only while playing with an item prepared. After pausing, it saves the current position
     * under currentItemId if the item is seekable.
     */
    @Override
    public void pause() {
        if ( playWhenReady && queueSize > 0 ) {
            ((i9.i_2) innerPlayer).c( false );
            if ( canSeek() ) {
                PlaybackPositionStore.savePosition( config, currentItemId, ((i9.i_2) innerPlayer).h() );
            }
        }
    }

    /**
     * Clears any pending seek and posts the item-ended message with the current position before
     * posting message 5 to the player. For a seekable item, the position is saved and also kept in
     * queuedPosition. The idle callback that follows sets queueSize to 0, so a later play()
     * re-prepares and resumes from that position.
     */
    @Override
    public void stop() {
        pendingSeekPosition = -1L;
        lastKnownPosition = getCurrentPosition();
        notifyItemEnded( currentItem );
        ((i9.i_2) innerPlayer).e.f.sendEmptyMessage( 5 );
        if ( canSeek() ) {
            PlaybackPositionStore.savePosition( config, currentItemId, lastKnownPosition );
            queuedPosition = lastKnownPosition;
        }
    }

    @Override
    public void clearQueue( int mode ) {
        // Uses the player's index when known; otherwise it uses the queue's own current index.
        int index = currentIndex != -1 ? currentIndex : queue.getCurrentIndex();
        queue.clearItems( index, mode );
    }

    /**
     * Returns -1 in four cases: nothing is prepared, the stream is live, the player reports
     * Long.MIN_VALUE + 1, or the player throws IndexOutOfBoundsException. Otherwise it returns the
     * player's h() value.
     */
    @Override
    public long getCurrentPosition() {
        if ( queueSize == 0 ) {
            return -1L;
        }
        if ( live ) {
            return -1L;
        }
        try {
            long position = ((i9.i_2) innerPlayer).h();
            if ( position != -9223372036854775807L ) {
                return position;
            }
        } catch ( IndexOutOfBoundsException e ) {}
        return -1L;
    }

    /**
     * Uses the same -1 rules as getCurrentPosition. When the player's i() is true, the value is
     * the stored v. Otherwise it is the player's e() applied to s.g.
     */
    @Override
    public long getBufferedPosition() {
        if ( queueSize == 0 ) {
            return -1L;
        }
        if ( live ) {
            return -1L;
        }
        try {
            i9.i_2 playerImpl = (i9.i_2) innerPlayer;
            long bufferedPosition;
            if ( playerImpl.i() ) {
                bufferedPosition = playerImpl.v;
            } else {
                bufferedPosition = playerImpl.e( playerImpl.s.g );
            }
            if ( bufferedPosition != -9223372036854775807L ) {
                return bufferedPosition;
            }
        } catch ( IndexOutOfBoundsException e ) {}
        return -1L;
    }

    /**
     * The guard is currentIndex, not queueSize, so an item selected but not yet prepared still
     * reports a duration. If the player has no duration or throws, the duration comes from the
     * current item's metadata. For example, an unprepared current item whose metadata says 180000
     * returns 180000; with no current item the result is -1.
     */
    @Override
    public long getDuration() {
        if ( currentIndex < 0 ) {
            return -1L;
        }
        if ( live ) {
            return -1L;
        }
        try {
            long duration;
            if ( queueSize > 0 ) {
                duration = ((i9.i_2) innerPlayer).g();
            } else {
                duration = -9223372036854775807L;
            }
            if ( duration == -9223372036854775807L ) {
                PlayerQueueItem item = getCurrentItem();
                if ( item != null ) {
                    return item.getItem().getDuration();
                }
                return -1L;
            }
            return duration;
        } catch ( IndexOutOfBoundsException e ) {
            PlayerQueueItem item = getCurrentItem();
            if ( item != null ) {
                return item.getItem().getDuration();
            }
            return -1L;
        }
    }

    /**
     * Runs on the looper of whichever handler delivered the message: eventHandler, listenerHandler
     * or playbackHandler. Messages 1 to 16 are forwarded to every listener: state changed, state
     * updated, error, index changed, buffering, queue changed, items added, repeat mode, shuffle
     * mode, item ended, metadata, current item updated, video size, seek started, seek completed
     * and caption tracks. Message 18 advances the queue and message 19 refreshes authentication.
     * Any other number is not handled and returns false.
     */
    @Override
    public boolean handleMessage( Message message ) {
        switch ( message.what ) {
            case 1:
                for ( MusicPlayer.Listener playerListener : listeners ) {
                    playerListener.onPlaybackStateChanged( this, message.arg1, message.arg2 );
                }
                return true;
            case 2:
                for ( MusicPlayer.Listener playerListener : listeners ) {
                    playerListener.onPlaybackStateUpdated( this );
                }
                return true;
            case 3:
                {
                    MediaPlayerException error = (MediaPlayerException) message.obj;
                    for ( MusicPlayer.Listener playerListener : listeners ) {
                        playerListener.onPlaybackError( this, error );
                    }
                    // Listeners are notified first; a StopPlaybackException cause then also stops
                    // playback.
                    if ( error.getCause() instanceof StopPlaybackException ) {
                        stop();
                    }
                    return true;
                }
            case 4:
                for ( MusicPlayer.Listener playerListener : listeners ) {
                    playerListener.onPlaybackIndexChanged( this, message.arg1, message.arg2 );
                }
                return true;
            case 5:
                for ( MusicPlayer.Listener playerListener : listeners ) {
                    playerListener.onBufferingStateChanged( this, message.arg1 == 1 );
                }
                return true;
            case 6:
                {
                    List items = (List) message.obj;
                    for ( MusicPlayer.Listener playerListener : listeners ) {
                        playerListener.onPlaybackQueueChanged( this, items );
                    }
                    return true;
                }
            case 7:
                for ( MusicPlayer.Listener playerListener : listeners ) {
                    playerListener.onPlaybackQueueItemsAdded( this, ((Integer) message.obj).intValue(), message.arg1, message.arg2 );
                }
                return true;
            case 8:
                for ( MusicPlayer.Listener playerListener : listeners ) {
                    playerListener.onPlaybackRepeatModeChanged( this, message.arg1 );
                }
                return true;
            case 9:
                for ( MusicPlayer.Listener playerListener : listeners ) {
                    playerListener.onPlaybackShuffleModeChanged( this, message.arg1 );
                }
                return true;
            case 10:
                for ( MusicPlayer.Listener playerListener : listeners ) {
                    // The position comes from the long that notifyItemEnded packed into the
                    // message.
                    playerListener.onItemEnded( this, (PlayerQueueItem) message.obj, MessageLongUtil.getLong( message ) );
                }
                return true;
            case 11:
                for ( MusicPlayer.Listener playerListener : listeners ) {
                    playerListener.onMetadataUpdated( this, (List) message.obj );
                }
                return true;
            case 12:
                for ( MusicPlayer.Listener playerListener : listeners ) {
                    playerListener.onCurrentItemUpdated( this, (PlayerQueueItem) message.obj );
                }
                return true;
            case 13:
                for ( MusicPlayer.Listener playerListener : listeners ) {
                    playerListener.onVideoSizeChanged( this, message.arg1, message.arg2, ((Float) message.obj).floatValue() );
                }
                return true;
            case 14:
                {
                    Pair positions = (Pair) message.obj;
                    for ( MusicPlayer.Listener playerListener : listeners ) {
                        playerListener.onSeekStarted( this, ((Long) positions.first).longValue(), ((Long) positions.second).longValue() );
                    }
                    return true;
                }
            case 15:
                {
                    Pair positions = (Pair) message.obj;
                    for ( MusicPlayer.Listener playerListener : listeners ) {
                        playerListener.onSeekCompleted( this, ((Long) positions.first).longValue(), ((Long) positions.second).longValue() );
                    }
                    return true;
                }
            case 16:
                {
                    Set tracks = (Set) message.obj;
                    for ( MusicPlayer.Listener playerListener : listeners ) {
                        playerListener.onCaptionTracksChanged( this, tracks );
                    }
                    return true;
                }
            // Snapshot lists posted by onSnapshotsChanged arrive here and are consumed with no
            // further dispatch.
            case 17:
                break;
            case 18:
                advanceToNext();
                break;
            case 19:
                {
                    // Posted by a(i9.d_2) for an AuthenticationException. The token is invalidated
                    // and the asset loader reset so later loads start over.
                    String errorMessage = (String) message.obj;
                    config.invalidateToken();
                    streamer.reset();
                    return true;
                }
            default:
                return false;
        }
        return true;
    }

    @Override
    public String getCurrentContainerId() {
        return queue.getContainerId( currentIndex );
    }

    @Override
    public int getCurrentContainerType() {
        return queue.getContainerType( currentIndex );
    }

    @Override
    public int getCurrentContainerItemCount() {
        return queue.getContainerItemCount( currentIndex );
    }

    @Override
    public int getPlaybackIndex() {
        return currentIndex;
    }

    @Override
    public int getQueueSize() {
        return queueSize;
    }

    @Override
    public List<PlayerQueueItem> getPlaybackQueueItems() {
        return queue.getItems();
    }

    @Override
    public float getPlaybackRate() {
        if ( queueSize == 0 ) {
            return 0.0F;
        }
        // The player's r.a is returned only when an item is prepared, the player is buffering or
        // ready, and playWhenReady is set. In every other case the rate is 0.
        if ( playbackState != 3 && playbackState != 2 || !playWhenReady ) {
            return 0.0F;
        }
        return ((i9.i_2) innerPlayer).r.a;
    }

    @Override
    public boolean isBuffering() {
        return playbackState == 2;
    }

    @Override
    public boolean isLive() {
        return live;
    }

    @Override
    public int getRepeatMode() {
        return queue.getRepeatMode();
    }

    @Override
    public int getShuffleMode() {
        return queue.getShuffleMode();
    }

    @Override
    public int getNextItemIndex() {
        // Uses the player's index once it is known; before that, it uses the queue's current
        // index.
        if ( currentIndex != -1 ) {
            return queue.getIndexAfter( currentIndex );
        }
        return queue.getIndexAfter( queue.getCurrentIndex() );
    }

    @Override
    public int getPreviousItemIndex() {
        if ( currentIndex != -1 ) {
            return queue.getIndexBefore( currentIndex );
        }
        return queue.getIndexBefore( queue.getCurrentIndex() );
    }

    @Override
    public boolean canSeek() {
        // live overrides seekable, so a live window is never seekable through this method.
        return seekable && !live;
    }

    @Override
    public boolean canSetRepeatMode() {
        return queue.canSetRepeatMode();
    }

    @Override
    public boolean canSetShuffleMode() {
        return queue.canSetShuffleMode();
    }

    @Override
    public boolean canPlay() {
        return true;
    }

    private static i9.g_2 createPlayer( x_2[] renderers, Looper looper, ha.d_2 trackSelector, q_2 loadControl ) {
        return new i9.i_2( renderers, looper, trackSelector, loadControl );
    }

    private static String playbackStateToString( int state ) {
        if ( state != 1 ) {
            if ( state != 2 ) {
                if ( state != 3 ) {
                    if ( state != 4 ) {
                        return "";
                    }
                    return "ENDED";
                }
                return "READY";
            }
            return "BUFFERING";
        }
        return "IDLE";
    }

    /**
     * Handles three cases. If an item is prepared and paused, playWhenReady is set; if it is
     * prepared and already playing, nothing happens. If nothing is prepared but the queue has
     * items, the current item is prepared with autoplay. An empty queue is ignored.
     */
    @Override
    public void play() {
        if ( queueSize > 0 ) {
            if ( !playWhenReady ) {
                ((i9.i_2) innerPlayer).c( true );
                return;
            }
        } else if ( queue.getItemCount() > 0 ) {
            pendingPlayWhenReady = true;
            prepareCurrentItem();
        }
    }

    @Override
    public PlayerQueueItem getCurrentItem() {
        return currentItem;
    }

    /**
     * After the queue is restored, the saved position for its current item is placed in
     * queuedPosition, so the next prepareCurrentItem starts from it.
     */
    @Override
    public void restoreQueue() {
        queue.restore();
        int index = queue.getCurrentIndex();
        long itemId = queue.getQueueItemId( index );
        queuedPosition = PlaybackPositionStore.getSavedPosition( config, itemId );
    }

    @Override
    public int getPlaybackState() {
        return mapPlaybackState( playbackState, playWhenReady );
    }

    @Override
    public PlayerQueueItem getQueueItem( int index ) {
        return queue.getItem( index );
    }

    @Override
    public void removeQueueItemWithId( long itemId ) {
        queue.removeItemWithId( itemId );
    }

    @Override
    public void setRepeatMode( int mode ) {
        // The queue is updated first. The player's own mode (field k) and message 12 follow only
        // when the translated value actually changes.
        if ( canSetRepeatMode() ) {
            queue.setRepeatMode( mode );
            int playerRepeatMode = toRepeatMode( mode );
            i9.i_2 playerImpl = (i9.i_2) innerPlayer;
            if ( playerImpl.k != playerRepeatMode ) {
                playerImpl.k = playerRepeatMode;
                playerImpl.e.f.obtainMessage( 12, playerRepeatMode, 0 ).sendToTarget();
                for ( Object playerEventListener : playerImpl.f ) {}
            }
        }
    }

    /**
     * Only records the seek reset and the autoplay flag, then hands the items to the queue. The
     * player is prepared later, when the queue reports onQueuePrepared.
     */
    @Override
    public void prepare( PlaybackQueueItemProvider provider, int mode, boolean playWhenReady ) {
        String.format( "prepare: queueProvider = %s, playWhenReady = %b", provider, Boolean.valueOf( playWhenReady ) );
        pendingSeekPosition = -1L;
        pendingPlayWhenReady = playWhenReady;
        queue.addItems( provider, mode );
    }

    @Override
    public boolean hasQueueItemAt( int index ) {
        return queue.hasItemAt( index );
    }

    /**
     * The player counts as active when an index is known and its state is not idle. When active,
     * it seeks the player and lets the discontinuity callback update the index. Otherwise it moves
     * only the queue and posts index and queue changes. An unplayable target is skipped in the
     * direction of the request. For example, with current 2 and an unplayable index 5, the target
     * becomes getIndexAfter(5). Requesting the current index, or ending at -1, does nothing.
     */
    public void setPlaybackIndex( int index ) {
        String.format( "setPlaybackIndex: %d", Integer.valueOf( index ) );
        boolean playerActive;
        if ( this.currentIndex != -1 ) {
            playerActive = playbackState != 1;
        } else {
            playerActive = false;
        }
        int current;
        if ( playerActive ) {
            current = this.currentIndex;
        } else {
            current = queue.getCurrentIndex();
        }
        int target = queue.normalizeIndex( index );
        if ( !queue.isItemPlayable( target ) ) {
            int direction = index - current;
            if ( direction > 0 ) {
                target = queue.getIndexAfter( target );
            } else if ( direction < 0 ) {
                target = queue.getIndexBefore( target );
            }
        }
        if ( target != current && target != -1 ) {
            if ( playerActive ) {
                lastKnownPosition = getCurrentPosition();
                ((i9.i_2) innerPlayer).a( target, -9223372036854775807L );
            } else {
                queue.setCurrentIndex( target );
                currentItemId = queue.getQueueItemId( target );
                currentItem = queue.getItem( target );
                eventHandler.obtainMessage( 4, current, target ).sendToTarget();
                eventHandler.obtainMessage( 6, queue.getItems() ).sendToTarget();
            }
            pendingSeekPosition = -1L;
        }
    }

    /**
     * Reason 0 forces setCurrentIndex to run even if the index is unchanged. The item-ended,
     * index-changed and queue-changed messages are then posted for the same index again.
     */
    @Override
    public void h( int reason ) {
        String.format( "onPositionDiscontinuity: %d", Integer.valueOf( reason ) );
        updateCurrentIndex( ((i9.i_2) innerPlayer).s.a, reason );
    }

    /**
     * Seeks while seekable are clamped to 0..duration. For example, with duration 200000 a request
     * of 250000 becomes 200000 and -5 becomes 0. If the duration is the unset value
     * (Long.MIN_VALUE + 1), only the lower bound of 0 applies.
     */
    @Override
    public void seekToPosition( long position ) {
        String.format( "seekToPosition: %d", Long.valueOf( position ) );
        // A seek on a seekable item stays within the player's current window f(). Its start is
        // read from h() before the seek, so onSeekStarted reports the old position.
        if ( canSeek() ) {
            long duration = ((i9.i_2) innerPlayer).g();
            long target = Math.max( 0L, duration == -9223372036854775807L ? position : Math.min( position, duration ) );
            long start = seekStartPosition = ((i9.i_2) innerPlayer).h();
            seekTargetPosition = target;
            eventHandler.obtainMessage( 14, Pair.create( Long.valueOf( start ), Long.valueOf( seekTargetPosition ) ) ).sendToTarget();
            i9.i_2 playerImpl = (i9.i_2) innerPlayer;
            playerImpl.a( playerImpl.f(), target );
            return;
        }
        // An unseekable request with nothing prepared is remembered for the next
        // prepareCurrentItem. An unseekable request while an item is prepared is ignored.
        if ( queueSize == 0 ) {
            pendingSeekPosition = position;
        }
    }

    @Override
    public void setShuffleMode( int mode ) {
        // Shuffle is enabled on the player only for mode 1. Its field l and message 13 are updated
        // only when that flag changes.
        if ( canSetShuffleMode() ) {
            queue.setShuffleMode( mode );
            boolean shuffleEnabled = mode == 1;
            i9.i_2 playerImpl = (i9.i_2) innerPlayer;
            if ( playerImpl.l != shuffleEnabled ) {
                playerImpl.l = shuffleEnabled;
                playerImpl.e.f.obtainMessage( 13, shuffleEnabled ? 1 : 0, 0 ).sendToTarget();
                for ( Object playerEventListener : playerImpl.f ) {}
            }
        }
    }

    @Override
    public void onRepeatModeChanged( PlaybackQueue playbackQueue, int mode ) {
        eventHandler.obtainMessage( 8, mode, 0 ).sendToTarget();
    }

    @Override
    public void onShuffleModeChanged( PlaybackQueue playbackQueue, int mode ) {
        eventHandler.obtainMessage( 9, mode, 0 ).sendToTarget();
    }

    /**
     * Works like setPlaybackIndex, but the target is relative: current plus offset, normalized by
     * the queue. An unplayable target is skipped by the sign of the offset. For example, with
     * current 4 and offset -1 where index 3 is unplayable, the target becomes getIndexBefore(3).
     * An offset of 0 does nothing.
     */
    @Override
    public void skipByOffset( int offset ) {
        if ( offset != 0 ) {
            boolean playerActive;
            if ( this.currentIndex != -1 ) {
                playerActive = playbackState != 1;
            } else {
                playerActive = false;
            }
            int current;
            if ( playerActive ) {
                current = this.currentIndex;
            } else {
                current = queue.getCurrentIndex();
            }
            int target = queue.normalizeIndex( current + offset );
            if ( !queue.isItemPlayable( target ) ) {
                if ( offset > 0 ) {
                    target = queue.getIndexAfter( target );
                } else {
                    target = queue.getIndexBefore( target );
                }
            }
            if ( target != current && target != -1 ) {
                if ( playerActive ) {
                    lastKnownPosition = getCurrentPosition();
                    ((i9.i_2) innerPlayer).a( target, -9223372036854775807L );
                } else {
                    queue.setCurrentIndex( target );
                    currentItemId = queue.getQueueItemId( target );
                    currentItem = queue.getItem( target );
                    eventHandler.obtainMessage( 4, current, target ).sendToTarget();
                    eventHandler.obtainMessage( 6, queue.getItems() ).sendToTarget();
                }
                pendingSeekPosition = -1L;
            }
        }
    }

    @Override
    public void skipToQueueItemWithId( long itemId ) {
        // An id not in the queue gives -1 and is ignored.
        int index = queue.indexOfItemId( itemId );
        if ( index != -1 ) {
            setPlaybackIndex( index );
        }
    }

    /**
     * Handles three cases. If the queue becomes empty, the current item is cleared, message 5 is
     * posted to the player and the index refreshed. For reason 7, only the id is taken and the
     * pending play flag applied. Otherwise, if the current item changed and its index lies inside
     * the prepared window count, the player seeks to it. The queue-changed message is posted in
     * every case.
     */
    @Override
    public void onQueueChanged( PlaybackQueue playbackQueue, int reason ) {
        int index = playbackQueue.getCurrentIndex();
        long itemId = playbackQueue.getQueueItemId( index );
        if ( index == -1 ) {
            this.currentItem = null;
            ((i9.i_2) innerPlayer).e.f.sendEmptyMessage( 5 );
            updateCurrentIndex( d0_2.a, -1 );
        } else if ( reason == 7 ) {
            // Reason 7 adopts the new id without seeking, so a following discontinuity or timeline
            // callback does not treat it as a switch.
            currentItemId = itemId;
            ((i9.i_2) innerPlayer).c( pendingPlayWhenReady );
        } else if ( itemId != currentItemId && index >= 0 && index < queueSize ) {
            ((i9.i_2) innerPlayer).a( index, -9223372036854775807L );
        }
        eventHandler.obtainMessage( 6, playbackQueue.getItems() ).sendToTarget();
    }

    @Override
    public void addQueueItems( PlaybackQueueItemProvider provider, int mode ) {
        queue.addItems( provider, mode );
    }

    @Override
    public void moveQueueItemWithId( long itemId, long targetItemId, int position ) {
        queue.moveItemWithId( itemId, targetItemId, position );
    }

    /**
     * Builds one message per audio renderer (type 1), each carrying message type 2 and the boxed
     * volume. They are handed to the player's d() together, without waiting.
     */
    @Override
    public void setVolume( float volume ) {
        this.volume = volume;
        Float boxedVolume = volume;
        i9.f_2[] messages = new i9.f_2[ audioRendererCount ];
        int length = renderers.length;
        int count = 0;
        for ( int index = 0; index < length; index++ ) {
            x_2 renderer = renderers[ index ];
            // Audio renderers only.
            if ( renderer.o() == 1 ) {
                messages[ count ] = new i9.f_2( renderer, 2, boxedVolume );
                count++;
            }
        }
        ((i9.i_2) innerPlayer).d( messages );
    }

    @Override
    public void onSnapshotsChanged( List<Object> list ) {
        // Snapshot lists are forwarded only while an output renderer is set, and only to its
        // handler.
        if ( listener != null ) {
            listenerHandler.obtainMessage( 17, list ).sendToTarget();
        }
    }

    private static int countVideoRenderers( x_2[] renderers ) {
        int count = 0;
        for ( x_2 renderer : renderers ) {
            if ( renderer.o() == 2 ) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds one message per video renderer (type 2) carrying the new surface. When a different
     * non-null surface is being replaced, the messages go as message 11 and the call blocks until
     * the player's counter A passes this message's number, so the old surface is no longer in use
     * when the call returns. Otherwise they are sent without waiting. If the player has already
     * released (s is true), nothing is sent, but videoSurface is still updated.
     */
    @Override
    public void a( Surface surface ) {
        int length = renderers.length;
        i9.f_2[] messages = new i9.f_2[ videoRendererCount ];
        boolean wasInterrupted = false;
        int count = 0;
        for ( int index = 0; index < length; index++ ) {
            x_2 renderer = renderers[ index ];
            // Video renderers only.
            if ( renderer.o() == 2 ) {
                messages[ count ] = new i9.f_2( renderer, 1, surface );
                count++;
            }
        }
        Surface previousSurface = videoSurface;
        if ( previousSurface != null && previousSurface != surface ) {
            // Block until the old surface is no longer in use.
            m internalPlayer = ((i9.i_2) innerPlayer).e;
            synchronized ( internalPlayer ) {
                if ( !internalPlayer.s ) {
                    int messageNumber = internalPlayer.z++;
                    internalPlayer.f.obtainMessage( 11, messages ).sendToTarget();
                    while ( internalPlayer.A <= messageNumber ) {
                        try {
                            internalPlayer.wait();
                        } catch ( InterruptedException e ) {
                            wasInterrupted = true;
                        }
                    }
                    if ( wasInterrupted ) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else {
            ((i9.i_2) innerPlayer).d( messages );
        }
        videoSurface = surface;
    }

    @Override
    public void setOutputRenderer( OutputRenderer renderer, Handler handler ) {
        // Pending snapshot messages on the old handler are dropped so they cannot reach a replaced
        // renderer. The new handler uses the given handler's looper, otherwise the caller's
        // looper, and otherwise eventHandler's looper.
        Handler previousHandler = listenerHandler;
        if ( previousHandler != null ) {
            previousHandler.removeMessages( 17 );
        }
        listener = renderer;
        if ( renderer == null ) {
            listenerHandler = null;
            return;
        }
        if ( handler == null ) {
            listenerHandler = Looper.myLooper() == null ? new Handler( eventHandler.getLooper(), this ) : new Handler( Looper.myLooper(), this );
            return;
        }
        listenerHandler = new Handler( handler.getLooper(), this );
    }

    /**
     * Acts only when a selection exists, and uses the first renderer of type 3 in the player's
     * array. With a track, it finds the group that holds the track's id. It re-enables that
     * renderer if it was disabled and installs an override for that group at track 0, then sends
     * message 10 on the selector's handler. An identical existing override returns early. A null
     * track disables the renderer instead.
     */
    @Override
    public void selectTrack( MediaPlayerTrackInfo trackInfo ) {
        b9.g_2 selectionResult = this.trackSelector.d;
        if ( selectionResult != null ) {
            // Find the text renderer.
            int rendererIndex = 0;
            while ( true ) {
                x_2[] playerRenderers = ((i9.i_2) innerPlayer).a;
                if ( rendererIndex >= playerRenderers.length ) {
                    rendererIndex = -1;
                    break;
                }
                if ( 3 == playerRenderers[ rendererIndex ].o() ) {
                    break;
                }
                rendererIndex++;
            }
            if ( trackInfo != null ) {
                trackInfo.getType();
                int trackId = trackInfo.getId();
                if ( rendererIndex == -1 ) {
                    return;
                }
                p_2 groups = ((p_2[]) selectionResult.b)[ rendererIndex ];
                // A negative result means no group holds this id, and the selection is left
                // unchanged.
                int groupIndex = findTrackGroupIndex( groups, trackId );
                if ( groupIndex >= 0 ) {
                    ha.d_2 selector = this.trackSelector;
                    SparseBooleanArray disabledRenderers = selector.c;
                    if ( disabledRenderers.get( rendererIndex ) ) {
                        disabledRenderers.put( rendererIndex, false );
                        m invalidationListener = selector.a;
                        if ( invalidationListener != null ) {
                            invalidationListener.f.sendEmptyMessage( 10 );
                        }
                    }
                    ha.d_2 overrideSelector = this.trackSelector;
                    ha.f_2 selectionOverride = new ha.f_2( new ce.e_2( 14 ), groupIndex, 0 );
                    SparseArray overridesByRenderer = overrideSelector.b;
                    Map overrides = (Map) overridesByRenderer.get( rendererIndex );
                    if ( overrides == null ) {
                        overrides = new HashMap<>();
                        overridesByRenderer.put( rendererIndex, overrides );
                    }
                    if ( overrides.containsKey( groups ) && ja.j_2.g( overrides.get( groups ), selectionOverride ) ) {
                        return;
                    }
                    overrides.put( groups, selectionOverride );
                    m invalidationListener = overrideSelector.a;
                    if ( invalidationListener != null ) {
                        invalidationListener.f.sendEmptyMessage( 10 );
                        return;
                    }
                }
                return;
            }
            // No track given: disable the text renderer.
            ha.d_2 selector = this.trackSelector;
            SparseBooleanArray disabledRenderers = selector.c;
            if ( disabledRenderers.get( rendererIndex ) ) {
                return;
            }
            disabledRenderers.put( rendererIndex, true );
            m invalidationListener = selector.a;
            if ( invalidationListener != null ) {
                invalidationListener.f.sendEmptyMessage( 10 );
            }
            return;
        }
    }

    @Override
    public void setPlayerEventListener( PlayerEventListener eventListener ) {
        playerListener = eventListener;
    }

    /**
     * Returns the index of the first group holding a track whose string id parses to trackId, or
     * -1 if none does. For example, ids "5" and "9" in group 1 with trackId 9 give 1.
     */
    private int findTrackGroupIndex( p_2 groups, int trackId ) {
        for ( int groupIndex = 0; groupIndex < groups.a; groupIndex++ ) {
            o_2 group = groups.b[ groupIndex ];
            for ( int trackIndex = 0; trackIndex < group.a; trackIndex++ ) {
                // A non-numeric id cannot match and is skipped.
                try {
                    if ( trackId == Integer.parseInt( group.b[ trackIndex ].a ) ) {
                        return groupIndex;
                    }
                } catch ( NumberFormatException e ) {}
            }
        }
        return -1;
    }

    @Override
    public void setPlayActivityEventBuilder( PlayActivityEventBuilder builder, int mode ) {
        queue.setPlayActivityEventBuilder( builder, mode );
    }

    @Override
    public void addListener( MusicPlayer.Listener playerListener ) {
        listeners.add( playerListener );
    }

    /**
     * On each timeline change, the index is refreshed first. Then queueSize becomes the window
     * count, and seekable and live come from the b and c flags of the player's current window. An
     * empty timeline gives queueSize 0 with both flags false. The state-updated message is posted
     * only when something is prepared and a current item exists.
     */
    @Override
    public void a( d0_2 timeline, Object manifest ) {
        String.format( "onTimelineChanged: windowCount = %d, periodCount = %d", Integer.valueOf( timeline.a() ),
                Integer.valueOf( timeline.b() ) );
        updateCurrentIndex( timeline, -1 );
        queueSize = timeline.a();
        boolean isEmpty = timeline.c();
        boolean dynamic = false;
        boolean seekableWindow;
        if ( !isEmpty ) {
            i9.i_2 playerImpl = (i9.i_2) innerPlayer;
            d0_2 playerTimeline = playerImpl.s.a;
            if ( !playerTimeline.c() && playerTimeline.a( playerImpl.f(), playerImpl.g ).b ) {
                seekableWindow = true;
            } else {
                seekableWindow = false;
            }
        } else {
            seekableWindow = false;
        }
        seekable = seekableWindow;
        if ( !timeline.c() ) {
            i9.i_2 playerImpl = (i9.i_2) innerPlayer;
            d0_2 playerTimeline = playerImpl.s.a;
            if ( !playerTimeline.c() && playerTimeline.a( playerImpl.f(), playerImpl.g ).c ) {
                dynamic = true;
            }
        }
        live = dynamic;
        if ( queueSize != 0 && this.currentItem != null ) {
            eventHandler.obtainMessage( 2 ).sendToTarget();
        }
    }

    @Override
    public void a( p_2 trackGroups, ha.h_2 trackSelections ) {
        // lastKnownPosition is only raised here, never lowered, before the caption list is rebuilt
        // from the new selection.
        long position = getCurrentPosition();
        if ( position > lastKnownPosition ) {
            lastKnownPosition = position;
        }
        updateCaptionTracks();
    }

    /**
     * Runs on every state or play-flag change from the player. Reaching ready while playing clears
     * lastError, so the same error can be reported again later. Repeats of the current pair are
     * ignored. The cached pair is stored only at the end, so the comparisons inside see the old
     * values.
     */
    @Override
    public void a( boolean newPlayWhenReady, int newState ) {
        playbackStateToString( newState );
        if ( newPlayWhenReady && newState == 3 ) {
            lastError = null;
        }
        if ( playWhenReady == newPlayWhenReady && playbackState == newState ) {
            return;
        }
        // On ended, the item-ended message carries the final position, which is then reset.
        // Message 5 is posted to the player. No public state change is posted for this transition.
        if ( newState == 4 ) {
            if ( playbackState != newState ) {
                lastKnownPosition = getCurrentPosition();
                notifyItemEnded( currentItem );
                lastKnownPosition = -1L;
                ((i9.i_2) innerPlayer).e.f.sendEmptyMessage( 5 );
            }
        } else {
            // A state change is posted only when the public value changes. For example, going from
            // (3, true) to (2, true) maps 1 to 1, so no state message is posted, but buffering = 1
            // still is.
            int oldState = mapPlaybackState( playbackState, playWhenReady );
            int mappedState = mapPlaybackState( newState, newPlayWhenReady );
            if ( oldState != mappedState ) {
                eventHandler.obtainMessage( 1, oldState, mappedState ).sendToTarget();
            }
            if ( ( playbackState == 2 || newState == 2 ) && playbackState != newState ) {
                int buffering = newState == 2 ? 1 : 0;
                eventHandler.obtainMessage( 5, buffering, 0 ).sendToTarget();
            }
            // Idle clears the prepared state. When idle follows ended, message 18 makes the
            // controller advance to the next queue item.
            if ( newState == 1 ) {
                queueSize = 0;
                seekable = false;
                live = false;
                if ( playbackState == 4 ) {
                    eventHandler.sendEmptyMessage( 18 );
                }
            }
        }
        // Stored after all comparisons above, which rely on the previous values.
        playWhenReady = newPlayWhenReady;
        playbackState = newState;
    }

    /**
     * Handles player errors by type. Type 0 carries an IOException: being behind the live window
     * while playing re-prepares silently, and any non-retryable cause skips ahead. Type 1 reports
     * or refreshes authentication, evicts the current item from the cache and skips ahead. Type 2
     * carries a RuntimeException; other types carry no cause. Codes used: 1 for type 0, 2 for
     * authentication, 0 otherwise.
     */
    @Override
    public void a( i9.d_2 error ) {
        int type = error.a;
        int errorCode = 1;
        Exception cause;
        if ( type != 0 ) {
            if ( type != 1 ) {
                if ( type != 2 ) {
                    cause = null;
                } else {
                    ja.a_2.r( type == 2 );
                    cause = (RuntimeException) error.getCause();
                }
                errorCode = 0;
            } else {
                ja.a_2.r( type == 1 );
                cause = (Exception) error.getCause();
                if ( cause instanceof AuthenticationException ) {
                    eventHandler.obtainMessage( 19, cause.getMessage() ).sendToTarget();
                    errorCode = 2;
                } else {
                    if ( cause instanceof ReportableException ) {
                        ((ReportableException) cause).report();
                    }
                    errorCode = 0;
                }
                PlayerQueueItem item = getCurrentItem();
                if ( item != null ) {
                    PlayerMediaItem mediaItem = item.getItem();
                    playbackCache.evict( mediaItem );
                    mediaItem.getTitle();
                }
                skipToNextOnError();
            }
        } else {
            ja.a_2.r( type == 0 );
            cause = (IOException) error.getCause();
            // Recovery here returns before the error is reported, so listeners never see it.
            if ( isBehindLiveWindow( cause ) && playWhenReady ) {
                pendingPlayWhenReady = true;
                prepareCurrentItem();
                return;
            }
            if ( cause == null || !( cause instanceof RetryableIOException ) ) {
                skipToNextOnError();
            }
        }
        if ( cause != null ) {
            // Report each distinct error only once in a row.
            Throwable previousError = lastError;
            // Repeats are detected by message text. For example, two consecutive causes both
            // saying "timeout" post only the first; a different message posts and becomes the new
            // lastError.
            if ( previousError == null || !Objects.equals( previousError.getMessage(), cause.getMessage() ) ) {
                eventHandler.obtainMessage( 3, new MediaPlayerException( errorCode, cause ) ).sendToTarget();
                lastError = cause;
            }
        }
    }

    @Override
    public void onQueuePrepared( PlaybackQueue playbackQueue, int reason ) {
        // The old item ends with its last position before the new current item is prepared.
        // lastError is cleared afterwards so the first error of the new queue is always reported.
        lastKnownPosition = getCurrentPosition();
        notifyItemEnded( currentItem );
        prepareCurrentItem();
        eventHandler.obtainMessage( 6, playbackQueue.getItems() ).sendToTarget();
        lastError = null;
    }

    @Override
    public void onItemsAdded( PlaybackQueue playbackQueue, int first, int second, int third ) {
        eventHandler.obtainMessage( 7, first, second, Integer.valueOf( third ) ).sendToTarget();
    }

    @Override
    public void onItemUpdated( PlaybackQueue playbackQueue, PlayerQueueItem item ) {
        // Only updates to the item currently playing reach listeners.
        if ( item.getPlaybackQueueId() == currentItemId ) {
            eventHandler.obtainMessage( 12, item ).sendToTarget();
        }
    }

    @Override
    public void onProviderError( PlaybackQueue playbackQueue, PlaybackQueueItemProvider provider, Exception error ) {
        eventHandler.obtainMessage( 3, new MediaPlayerException( MediaPlayerException.TYPE_PLAYBACK_QUEUE, error ) ).sendToTarget();
    }

    @Override
    public void onQueueError( PlaybackQueue playbackQueue, Exception error ) {
        eventHandler.obtainMessage( 3, new MediaPlayerException( MediaPlayerException.TYPE_PLAYBACK_QUEUE, error ) ).sendToTarget();
    }

    /**
     * The rotation argument is ignored. A change in aspect ratio alone, at the same width and
     * height, is not posted.
     */
    @Override
    public void a( int width, int height, int unappliedRotationDegrees, float ratio ) {
        if ( width == videoWidth && height == videoHeight ) {
            return;
        }
        videoWidth = width;
        videoHeight = height;
        pixelAspectRatio = ratio;
        eventHandler.obtainMessage( 13, width, height, Float.valueOf( ratio ) ).sendToTarget();
    }

    @Override
    public void a( k9.d_2 counters ) {
        // Resets the reported video size to 0x0 with ratio 1, posting a change only if the size
        // was not already 0x0.
        a( 0, 0, 0, 1.0F );
    }

    @Override
    public void onMetadataChanged( List<MetadataItem> list ) {
        eventHandler.obtainMessage( 11, list ).sendToTarget();
    }

    /**
     * An empty timeline maps to index -1; otherwise the player's current window f() is used.
     * Reason 0 forces the update even when the index is unchanged.
     */
    private void updateCurrentIndex( d0_2 timeline, int reason ) {
        setCurrentIndex( timeline != null && timeline.c() ? -1 : ((i9.i_2) innerPlayer).f(), reason == 0 );
    }

    /**
     * Item-ended is posted for the previous item only when moving to a real index, so clearing to
     * -1 does not post it. It uses lastKnownPosition as it stands at that moment. The queue, id
     * and item are then synced to the new index, index-changed and queue-changed are posted, and
     * the position is reset.
     */
    private void setCurrentIndex( int index, boolean force ) {
        if ( this.currentIndex == index && !force ) {
            return;
        }
        int previousIndex = this.currentIndex;
        if ( index != -1 ) {
            notifyItemEnded( queue.getItem( previousIndex ) );
        }
        this.currentIndex = index;
        queue.setCurrentIndex( this.currentIndex );
        currentItemId = queue.getQueueItemId( this.currentIndex );
        this.currentItem = queue.getItem( this.currentIndex );
        eventHandler.obtainMessage( 4, previousIndex, this.currentIndex ).sendToTarget();
        eventHandler.obtainMessage( 6, queue.getItems() ).sendToTarget();
        lastKnownPosition = -1L;
    }

    /**
     * A null item posts nothing. Otherwise lastKnownPosition is packed into the message for
     * handleMessage to read back.
     */
    private void notifyItemEnded( PlayerQueueItem item ) {
        if ( item != null ) {
            Message message = eventHandler.obtainMessage( 10, item );
            MessageLongUtil.putLong( message, lastKnownPosition );
            message.sendToTarget();
        }
    }

    /**
     * Maps renderer type 1 to 1 and type 2 to 2. For type 3, the CEA-608 and CEA-708 MIME types
     * map to 3 and any other text format maps to 4; other renderer types return null. The id must
     * parse as an integer. For example, type 3 with MIME "text/vtt" and id "7" gives a track of
     * type 4 with id 7.
     */
    private static MediaPlayerTrackInfo createCaptionTrack( int rendererType, i9.o_2 format ) {
        int trackType = 1;
        if ( rendererType != 1 ) {
            trackType = 2;
            if ( rendererType != 2 ) {
                trackType = 3;
                if ( rendererType == 3 ) {
                    String mimeType = format.f;
                    if ( !"application/cea-608".equals( mimeType ) && !"application/cea-708".equals( mimeType )
                            && !"application/x-mp4-cea-608".equals( mimeType ) ) {
                        trackType = 4;
                    }
                } else {
                    trackType = -1;
                }
            }
        }
        if ( trackType == -1 ) {
            return null;
        }
        try {
            int trackId = Integer.parseInt( format.a );
            return new MediaPlayerTrackInfo( trackType, trackId, format.y );
        } catch ( Exception e ) {
            return null;
        }
    }

    private static int countAudioRenderers( x_2[] renderers ) {
        int count = 0;
        for ( x_2 renderer : renderers ) {
            if ( renderer.o() == 1 ) {
                count++;
            }
        }
        return count;
    }

    /**
     * The array order is fixed: the DRM-aware renderer from RendererBuilder, then a t_2 built with
     * the audio listener, the VideoRenderer, an r9.h_2 fed to metadataOutput, and the
     * CaptionRenderer fed to textOutput. All of them use the given handler or its looper.
     */
    private static x_2[] createRenderers( Context context, Handler handler, j9.h_2 audioListener, ka.i_2 videoListener,
            r9.g_2 metadataOutput, z9.i_2 textOutput, UUID uuid ) {
        t_2 audioRenderer = new t_2( handler, audioListener );
        VideoRenderer videoRenderer = new VideoRenderer( context, q9.c_2.e0,
                0L, handler, videoListener, -1 );
        return new x_2[]{ RendererBuilder.create().withDrmScheme( uuid ).createAudioRenderer( handler, audioListener, context ), audioRenderer, videoRenderer,
                new r9.h_2( metadataOutput, handler.getLooper() ),
                new CaptionRenderer( textOutput, handler.getLooper() ) };
    }

    /**
     * Walks the whole cause chain, so a v9.a_2 wrapped in other exceptions is still found. A true
     * result sends a(i9.d_2) down its re-prepare path.
     */
    private static boolean isBehindLiveWindow( Throwable error ) {
        for ( ; error != null; error = error.getCause() ) {
            if ( error instanceof v9.a_2 ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Code 3770 is reported with type 6 and the item id added as user info; every other code is
     * reported with type 0. Both go to listeners through message 3.
     */
    @Override
    public void onError( int code, String detail ) {
        if ( code == 3770 ) {
            MediaPlayerException exception = new MediaPlayerException( 6,
                    new ErrorConditionException( k5.d_2.k( "ERROR 3770 acquiring playback lease code: for item ", detail ), code ) );
            exception.addUserInfo( "itemId", detail );
            eventHandler.obtainMessage( 3, exception ).sendToTarget();
            return;
        }
        MediaPlayerException exception = new MediaPlayerException( 0,
                new ErrorConditionException( k5.d_2.k( "ERROR MSG: ", detail ), code ) );
        eventHandler.obtainMessage( 3, exception ).sendToTarget();
    }

}
