/*
 * Turns player listener callbacks into play activity events and hands each one to
 * ReportingServiceApi26 as an intent. A start event (type 1) is built and reported when a track
 * begins playing, and its builder is kept as pendingEvent. The end is reported later, either by
 * reusing that pending builder or by filling a fresh type-0 builder from the player.
 * onItemPosition records the playhead and whether it was near the track's end, and the following
 * onTrackChanged uses those flags with the index change to pick the end reason. reportEvent
 * filters events, adjusts them against the previously reported event, then sends them.
 */
package com.apple.android.music.playback.reporting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.apple.android.music.playback.core.MusicPlayer;
import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.metadata.MetadataItem;
import com.apple.android.music.playback.model.MediaPlayerException;
import com.apple.android.music.playback.model.MediaPlayerTrackInfo;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.prefs.PlaybackPrefs;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class PlaybackReporter implements MusicPlayer.Listener {

    private static final String reporterTag = "c";

    /**
     * Set by onItemPosition when the playhead was not near the track's end; onTrackChanged checks
     * it before endOfTrackPending and clears it.
     */
    private boolean stopPending = false;

    /**
     * elapsedRealtime at the last resume; used to estimate a playhead when the player reports -1
     * and for live-stream jingle spans.
     */
    private long playStartTime;
    /**
     * Playhead saved by onItemPosition and used as the end position by the next onTrackChanged; it
     * is reset to 0 only on the stopPending path.
     */
    private long position = 0;

    /**
     * Copied into itemStartPosition by every populateEvent call; set by beginTrackEvent and
     * overwritten by onSeek with its interval.
     */
    private long seekPosition = 0;

    private boolean endOfTrackPending = false;

    /**
     * Snapshot of the last event that passed the identifier filter, used for the container
     * comparison and for chaining type-0 start positions.
     */
    private PlayActivityEvent lastEvent;

    /**
     * Compared by content, so the same jingle payload arriving again produces no second report.
     */
    private byte[] lastJingleData;
    /**
     * Keeps the last builder jingles were reported from; when pendingEvent is null it keeps the
     * older builder, so later jingles continue from its end position.
     */
    private PlayActivityEventBuilder jingleEvent;
    private PlayActivityEventBuilder pendingEvent;

    private final Context context;
    private final PlaybackAuthProvider playbackService;

    /**
     * True after onTrackChanged started the track itself, so a following resume to state 1 does
     * not begin a second start event; every emit clears it.
     */
    private boolean autoStarted = false;

    private String packageName;
    private String versionName;

    /**
     * If the package lookup fails, versionName stays null and every event carries a null
     * clientAppVersion.
     */
    public PlaybackReporter(PlaybackAuthProvider playbackService) {
        this.context = playbackService.getContext();
        this.playbackService = playbackService;

        packageName = context.getPackageName();

        // Get the version string
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignored; versionName stays null
        }
    }

    @Override
    public void onMetadata(MusicPlayer player, List<MetadataItem> items) {
        for (MetadataItem item : items) {
            if ("PRIV".equals(item.getName()) && "com.apple.radio.ping.jingle".equals(item.getDescription())) {
                byte[] data = item.getData();
                // Arrays.equals treats two nulls as equal, so the first non-null payload always
                // counts as new.
                if (!Arrays.equals(lastJingleData, data)) {
                    player.getPosition();
                    reportJingle(player, data);
                    lastJingleData = data;
                }
            }
        }
    }

    @Override
    public void onPrepared(MusicPlayer player) {
    }

    @Override
    public void onTrackChanged(MusicPlayer player, int oldIndex, int index) {
        // Example: oldIndex 3 and index 4 report a type-0 event for item 3 with reason 2 at the
        // saved position; index -1, or a jump such as 3 to 7, finishes the pending start builder
        // with reason 5 instead.
        if (stopPending) {
            if (index == -1) {
                // stopped
                emitPendingEvent(player, 5, position, pendingEvent);
            } else if (index == oldIndex + 1) {
                // skipped forward
                emitEvent(player, 2, position, oldIndex);
            } else if (index == oldIndex - 1) {
                // skipped backwards
                emitEvent(player, 14, position, oldIndex);
            } else {
                emitPendingEvent(player, 5, position, pendingEvent);
            }

            // Both are cleared only here, so a stop reported through onItemPosition is consumed by
            // exactly one track change.
            stopPending = false;
            position = 0;
        } else if (endOfTrackPending) {
            //  report track ended
            emitEvent(player, 7, position, oldIndex);
            // position is not reset on this path; it is overwritten by the next onItemPosition.
            endOfTrackPending = false;
        } else {
            //stopped
            emitPendingEvent(player, 5, position, pendingEvent);
        }

        // If the player is already playing, the new track gets its start event here with start
        // position 0.
        if (player.getPlayState() == 1) {
            beginTrackEvent(player, true);
            autoStarted = true;
        }
    }

    @Override
    public void onStateChanged(MusicPlayer player, int state) {

    }

    @Override
    public void onQueueIndexChanged(MusicPlayer player, int queueIndex) {

    }

    @Override
    public void onQueueChanged(MusicPlayer player, List<PlayerQueueItem> playerQueue) {

    }

    @Override
    public void onRateChanged(MusicPlayer player, int oldRate, int newRate, float pos) {

    }

    @Override
    public void onProgress(MusicPlayer player, int oldProgress, int progress, int playHeadPos) {

    }

    @Override
    public void onItemChanged(MusicPlayer player, PlayerQueueItem oldPlayerQueueItem) {

    }

    @Override
    public void onTrackInfoChanged(MusicPlayer player, Set<MediaPlayerTrackInfo> changeSet) {

    }

    @Override
    public void onShuffleChanged(MusicPlayer player, boolean shuffle) {

    }

    @Override
    public void onPlaybackStateChanged(MusicPlayer player, int oldState, int newState) {
        long playHead = player.getPosition();
        if (newState == 1) {
            // we resumed playback, begin a track event but only if it was not already done
            if (!autoStarted) {
                beginTrackEvent(player, false);
            }

            // Reset on every resume, so the elapsed-time estimate below measures only since the
            // latest resume.
            playStartTime = SystemClock.elapsedRealtime();
        } else if (newState == 2) {
            // Example: resumed at elapsedRealtime 10000 and paused at 25000, with no player
            // position, gives playHead 15000.
            if (playHead == -1) {
                if (playStartTime == 0) {
                    playStartTime = SystemClock.elapsedRealtime();
                }
                playHead = SystemClock.elapsedRealtime() - playStartTime;
            }
            // Only a transition from state 1 to state 2 reports a reason-3 event; other pause
            // transitions report nothing.
            if (oldState == 1) {
                emitEvent(player, 3, playHead, player.getQueueIndex());
            }
        }
    }

    @Override
    public void onItemPosition(MusicPlayer player, PlayerQueueItem playerQueueItem, long playHead) {
        long duration = playerQueueItem.getItem().getDuration();
        // Example: duration 180000 and playHead 179500 differ by 500, so the change counts as end
        // of track; playHead 120000, or any duration of 0 or less, sets stopPending instead.
        if (duration > 0 && Math.abs(playHead - duration) < 999) {
            endOfTrackPending = true;
        } else {
            stopPending = true;
        }

        if (playHead == -1) {
            if (playStartTime == 0) {
                playStartTime = SystemClock.elapsedRealtime();
            }
            playHead = SystemClock.elapsedRealtime() - playStartTime;
        }

        position = playHead;
    }

    @Override
    public void onSeek(MusicPlayer player, long interval, long playHead) {
        // The interval becomes the start position of every event populated after this until
        // beginTrackEvent replaces it.
        seekPosition = interval;
        emitEvent(player, 13, playHead, player.getQueueIndex());
    }

    @Override
    public void onError(MusicPlayer player, MediaPlayerException e) {
        // Report error
        emitEvent(player, 10, 0, player.getQueueIndex());
    }

    @Override
    public void onPositionEvent(MusicPlayer player, long playHead, long value) {
        emitEvent(player, 12, playHead, player.getQueueIndex());
    }

    /**
     * Synchronized, so concurrent calls read and replace lastEvent one at a time.
     */
    private synchronized void reportEvent(PlayActivityEventBuilder eventBuilder) {
        // Dropped events leave lastEvent unchanged, so they never affect later comparisons or
        // chaining.
        if (eventBuilder.itemSubscriptionId == 0
                && eventBuilder.itemPurchaseId == 0
                && eventBuilder.itemLyricsId == null
                && eventBuilder.stationId == null) {
            // No item or station identifier, do not send event.
            return;
        }

        String lastContainerGlobalId = null;
        String containerGlobalId = null;

        // The container id is containerAdamId as text when nonzero, otherwise playlistGlobalId,
        // otherwise stationId.
        if (eventBuilder.containerAdamId != 0) {
            containerGlobalId = String.valueOf(eventBuilder.containerAdamId);
        } else {
            containerGlobalId = eventBuilder.playlistGlobalId;
            if (containerGlobalId == null) {
                containerGlobalId = eventBuilder.stationId;
                if (containerGlobalId == null) {
                    containerGlobalId = null;
                }
            }
        }

        if (lastEvent != null) {
            if (lastEvent.containerAdamId != 0) {
                lastContainerGlobalId = String.valueOf(lastEvent.containerAdamId);
            } else {
                lastContainerGlobalId = lastEvent.playlistGlobalId;
                if (lastContainerGlobalId == null) {
                    lastContainerGlobalId = lastEvent.stationId;
                    if (lastContainerGlobalId == null) {
                        lastContainerGlobalId = null;
                    }
                }
            }
        }

        // A start event (type 1) gets reason hint type 1 when its container differs from the last
        // reported event's, or when there is no earlier container to compare with.
        if (eventBuilder.eventType == 1
                && containerGlobalId != null
                && (lastEvent == null || lastContainerGlobalId == null || !lastContainerGlobalId.equals(containerGlobalId))) {
            eventBuilder.setReasonHintType(1);
        }

        // Type-9 events lose their identifiers and are rebased to a span from 0; example start
        // 5000 and end 2000 become start 0 and end 3000.
        if (eventBuilder.itemType == 9) {
            eventBuilder.setItemSubscriptionId(0);
            eventBuilder.setContainerAdamId(0);
            eventBuilder.setContainerType(0);
            eventBuilder.setItemType(9);
            eventBuilder.setStationId(null);
            eventBuilder.setStationHash(null);
            eventBuilder.setPlaylistVersionHash(null);
            eventBuilder.setItemCloudId(0);
            eventBuilder.setPlaylistCloudId(0);
            eventBuilder.setContainerCloudAlbumId(null);
            eventBuilder.setFeatureName(null);
            eventBuilder.setRecommendationId(null);
            eventBuilder.setEndReasonType(0);

            long total = Math.abs(eventBuilder.itemEndPosition - eventBuilder.itemStartPosition);

            eventBuilder.setItemStartPosition(0);
            eventBuilder.setItemEndPosition(total);
            eventBuilder.setPersistentId(0);
            eventBuilder.setTimestamp(0);
        }

        // This runs after the type-9 rebase, so consecutive type-0 events are chained end to
        // start even for type 9.
        if (eventBuilder.eventType == 0) {
            if (lastEvent != null && lastEvent.eventType == 0) {
                eventBuilder.itemStartPosition = lastEvent.itemEndPosition;
            }
        }

        // The snapshot is taken from the builder after all adjustments above, so the next
        // comparison sees the values actually sent.
        lastEvent = new PlayActivityEvent(eventBuilder);

        sendPlayActivityBroadcast(context.getApplicationContext(), eventBuilder.build());
    }

    /**
     * The intent is not broadcast here; it carries the event under "playActivityEvent" and is
     * passed to ReportingServiceApi26.enqueue.
     */
    public static void sendPlayActivityBroadcast(Context context, PlayActivityEvent event) {
        Intent intent = new Intent();
        intent.putExtra("playActivityEvent", event);
        intent.setAction("com.apple.android.music.playback.reporting.PLAY_ACTIVITY");

        ReportingServiceApi26.enqueue(context, intent);
    }

    /**
     * Runs after player.fillEvent, so its start position, item type, lyrics id and app fields
     * replace any values set there.
     */
    private void populateEvent(PlayActivityEventBuilder builder) {
        builder.setItemStartPosition(seekPosition);
        builder.setItemLyricsId(null);

        builder.setItemType(playbackService.getMediaType());

        builder.setPrivateEnabled(PlaybackPrefs.getInstance(context).isPrivateListeningEnabled());
        builder.setOffline(isNetworkUnavailable());
        builder.setStoreFrontId(playbackService.getStoreFrontId());

        builder.clientAppPackageName = packageName;
        builder.clientAppVersion = versionName;
    }

    /**
     * Builds a new type-0 builder for the given queue position instead of using pendingEvent,
     * which stays set.
     */
    private void emitEvent(MusicPlayer player, int endReasonType, long playHead, int queuePosition) {
        autoStarted = false;
        PlayActivityEventBuilder builder = new PlayActivityEventBuilder();
        builder.setEventType(0);
        builder.setItemEndPosition(playHead);
        builder.setEndReasonType(endReasonType);
        player.fillEvent(builder, queuePosition);
        populateEvent(builder);
        // Must follow populateEvent, because setEndPosition tests the item type that populateEvent
        // sets.
        setEndPosition(player, builder);

        reportEvent(builder);
    }

    /**
     * autoStarted is cleared even when there is no pending builder. The builder was already
     * reported as a type-1 start event; here it is switched to type 0 and reported a second
     * time.
     */
    private void emitPendingEvent(MusicPlayer player, int endReasonType, long playHead, PlayActivityEventBuilder builder) {
        autoStarted = false;
        if (builder == null) {
            return;
        }
        builder.setEventType(0);
        builder.setItemEndPosition(playHead);
        builder.setEndReasonType(endReasonType);
        populateEvent(builder);
        setEndPosition(player, builder);

        reportEvent(builder);
        pendingEvent = null;
    }

    private boolean isNetworkUnavailable() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }

        // No connectivity service, no active network, or a network that is not connected all count
        // as offline.
        return activeNetwork == null || !activeNetwork.isConnected();
    }

    private void reportJingle(MusicPlayer player, byte[] data) {
        // A new pending start builder takes over; otherwise the previous jingle builder is reused.
        if (pendingEvent != null) {
            jingleEvent = pendingEvent;
        }

        long playHead;
        // For live streams the span is the time since the last resume, not the player position.
        if (player.isLiveStream()) {
            playHead = SystemClock.elapsedRealtime() - playStartTime;
        } else {
            playHead = player.getPosition();
        }

        if (jingleEvent != null) {
            jingleEvent.setEventType(0);
            jingleEvent.setTimedMetadata(data);
            jingleEvent.setItemType(7);
            jingleEvent.setEndReasonType(0);
            // Start takes the previous end so consecutive jingles cover adjacent spans;
            // reportEvent may still replace it with lastEvent's end when that event was also type
            // 0.
            jingleEvent.setItemStartPosition(jingleEvent.itemEndPosition);
            jingleEvent.setItemEndPosition(playHead);

            setEndPosition(player, jingleEvent);

            reportEvent(jingleEvent);
        }
    }

    /**
     * zeroSeekPos is true when a track change started playback and false on resume, where the
     * start position is the player's current position.
     */
    private void beginTrackEvent(MusicPlayer player, boolean zeroSeekPos) {
        PlayActivityEventBuilder eventBuilder = new PlayActivityEventBuilder();
        eventBuilder.setEventType(1);
        player.fillEvent(eventBuilder, player.getQueueIndex());
        // Must precede populateEvent, which copies seekPosition into the start position.
        seekPosition = zeroSeekPos ? 0 : player.getPosition();
        populateEvent(eventBuilder);
        // Kept before reporting; reportEvent may set its reason hint, and emitPendingEvent later
        // reuses this same builder.
        pendingEvent = eventBuilder;
        reportEvent(eventBuilder);
    }

    private void setEndPosition(MusicPlayer player, PlayActivityEventBuilder builder) {
        // Only item types 4 and 7 get a duration here; live streams record 0.
        if (builder.itemType == 4
                || builder.itemType == 7) {
            builder.setItemDuration(player.isLiveStream() ? 0 : player.getDuration());
        }
    }
}
