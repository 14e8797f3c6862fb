/*
 * Keeps the queue, current index, state and a clock-driven position itself and announces each
 * change only by posting listener callbacks; queue items are built from the catalog ids read back
 * out of the provider's parcel, each typed as a song.
 */
package com.apple.android.music.playback.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.JsonReader;

import com.apple.android.music.playback.model.MediaItemJsonParser;
import com.apple.android.music.playback.model.PlaybackState;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.queue.CatalogPlaybackQueueItemProvider;
import com.apple.android.music.playback.queue.PlaybackQueueInsertionType;
import com.apple.android.music.playback.queue.PlaybackQueueItemProvider;
import com.apple.android.music.playback.queue.QueueItemImpl;

import org.json.JSONObject;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in for the MusicKit SDK's player core (LocalMediaPlayerController over the SDK's engine and
 * native renderer, which are not rebuilt). It is silent: it decodes, fetches and plays nothing. It keeps the
 * queue a provider hands it, the current item, the playback state and a position that runs on the clock
 * while playing. Items have no length, so one plays until it is skipped or stopped. Listener callbacks are
 * posted to the main looper, never run inside the command.
 */
public final class SilentMediaPlayerController implements MediaPlayerController {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<PlayerQueueItem> items = new ArrayList<>();
    private long nextQueueId = 1;
    private int index = INDEX_UNSET;
    private int state = PlaybackState.STOPPED;
    private long positionMs;
    private long positionAtMs;
    private int repeatMode;
    private int shuffleMode;

    private interface Event {
        void send(Listener listener);
    }

    private void post(final Event event) {
        handler.post(() -> {
            for (Listener listener : listeners) event.send(listener);
        });
    }

    /**
     * Reads the item ids and start index the way the SDK hands providers to its player, through a Parcel
     * (BasePlaybackQueueItemProvider's fields, then CatalogPlaybackQueueItemProvider's); start[0] gets the
     * start index.
     */
    private List<PlayerQueueItem> itemsOf(PlaybackQueueItemProvider provider, int[] start) {
        List<PlayerQueueItem> result = new ArrayList<>();
        if (!(provider instanceof CatalogPlaybackQueueItemProvider)) return result;
        Parcel parcel = Parcel.obtain();
        try {
            provider.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            parcel.readInt(); // currentIndex, then startIndex, endIndex, shuffleIndex
            start[0] = parcel.readInt();
            parcel.readInt();
            parcel.readInt();
            parcel.readString(); parcel.readString(); parcel.readString(); // title, subtitle, storeId
            String[] ids = new String[parcel.readInt()];
            parcel.readStringArray(ids);
            for (String id : ids) {
                String json = "{\"id\":" + JSONObject.quote(id) + ",\"type\":\"songs\"}";
                result.add(new QueueItemImpl(MediaItemJsonParser.parseResource(new JsonReader(new StringReader(json))).getItems().get(0), nextQueueId++));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            parcel.recycle();
        }
        return result;
    }

    private void setState(final int newState) {
        final int oldState = state;
        positionMs = Math.max(0, getCurrentPosition());
        positionAtMs = SystemClock.elapsedRealtime();
        state = newState;
        if (oldState != newState) post(l -> l.onPlaybackStateChanged(this, oldState, newState));
    }

    private void moveTo(int newIndex) {
        final PlayerQueueItem oldItem = getCurrentItem();
        index = newIndex;
        positionMs = 0;
        positionAtMs = SystemClock.elapsedRealtime();
        final PlayerQueueItem newItem = getCurrentItem();
        final List<PlayerQueueItem> snapshot = new ArrayList<>(items);
        // As the SDK's core does: the index change, the queue, then (with an item) a state update.
        post(l -> l.onCurrentItemChanged(this, oldItem, newItem));
        post(l -> l.onPlaybackQueueChanged(this, snapshot));
        if (newItem != null) post(l -> l.onPlaybackStateUpdated(this));
    }

    @Override public synchronized void addListener(Listener listener) { if (listener != null && !listeners.contains(listener)) listeners.add(listener); }
    @Override public synchronized void removeListener(Listener listener) { listeners.remove(listener); }

    @Override
    public synchronized void addQueueItems(PlaybackQueueItemProvider provider, int insertionType) {
        if (provider == null) return;
        List<PlayerQueueItem> added = itemsOf(provider, new int[1]);
        boolean after = insertionType == PlaybackQueueInsertionType.INSERTION_TYPE_AFTER_CURRENT_ITEM && index >= 0;
        boolean before = insertionType == PlaybackQueueInsertionType.INSERTION_TYPE_BEFORE_CURRENT_ITEM && index >= 0;
        int at = after ? index + 1 : before ? index : items.size();
        items.addAll(at, added);
        if (before) index += added.size();
        final int queueIndex = at, count = added.size(), current = index;
        final List<PlayerQueueItem> snapshot = new ArrayList<>(items);
        post(l -> l.onPlaybackQueueItemsAdded(this, queueIndex, count, current));
        post(l -> l.onPlaybackQueueChanged(this, snapshot));
        if (index == INDEX_UNSET && !items.isEmpty()) moveTo(0);
    }

    @Override public synchronized boolean canAppendToPlaybackQueue() { return true; }
    @Override public synchronized boolean canEditPlaybackQueue() { return true; }
    @Override public synchronized boolean canPrependToPlaybackQueue() { return true; }
    @Override public synchronized boolean canSeek() { return true; }
    @Override public synchronized boolean canSetRepeatMode() { return true; }
    @Override public synchronized boolean canSetShuffleMode() { return false; }
    @Override public synchronized boolean canSkipToNextItem() { return index >= 0 && index + 1 < items.size(); }
    @Override public synchronized boolean canSkipToPreviousItem() { return index > 0; }
    @Override public synchronized boolean canSkipToQueueItem() { return !items.isEmpty(); }
    @Override public synchronized long getBufferedPosition() { return POSITION_UNKNOWN; }
    @Override public synchronized int getCurrentContainerIndex() { return INDEX_UNSET; }
    @Override public synchronized String getCurrentContainerStoreId() { return null; }
    @Override public synchronized int getCurrentContainerType() { return 0; }
    @Override public synchronized PlayerQueueItem getCurrentItem() { return index >= 0 && index < items.size() ? items.get(index) : null; }

    @Override
    public synchronized long getCurrentPosition() {
        if (index < 0) return POSITION_UNKNOWN;
        return state == PlaybackState.PLAYING ? positionMs + SystemClock.elapsedRealtime() - positionAtMs : positionMs;
    }

    /**
     * A fixed unknown duration, unlike the SDK's player, which reports the length of the loaded
     * item; the buffered position above is likewise always unknown here.
     */
    @Override public synchronized long getDuration() { return DURATION_UNKNOWN; }
    @Override public synchronized int getPlaybackQueueIndex() { return index; }
    @Override public synchronized int getPlaybackQueueItemCount() { return items.size(); }
    @Override public synchronized float getPlaybackRate() { return 1f; }
    @Override public synchronized int getPlaybackState() { return state; }
    @Override public synchronized List<PlayerQueueItem> getQueueItems() { return new ArrayList<>(items); }
    @Override public synchronized int getRepeatMode() { return repeatMode; }
    @Override public synchronized int getShuffleMode() { return shuffleMode; }
    @Override public synchronized boolean isBuffering() { return false; }
    @Override public synchronized boolean isLiveStream() { return false; }
    /**
     * An empty body: the queue keeps its order, unlike the SDK's player, which moves the item with
     * that id within its queue.
     */
    @Override public synchronized void moveQueueItemWithId(long itemId, long targetItemId, int queueIndex) { }
    @Override public synchronized void pause() { if (state == PlaybackState.PLAYING) setState(PlaybackState.PAUSED); }
    @Override public synchronized void play() { if (index >= 0) setState(PlaybackState.PLAYING); }
    @Override public synchronized void prepare(PlaybackQueueItemProvider provider) { prepare(provider, false); }
    @Override public synchronized void prepare(PlaybackQueueItemProvider provider, boolean playWhenReady) { prepare(provider, INDEX_UNSET, playWhenReady); }

    @Override
    public synchronized void prepare(PlaybackQueueItemProvider provider, int startIndex, boolean playWhenReady) {
        int[] start = {0};
        List<PlayerQueueItem> loaded = itemsOf(provider, start);
        int first = startIndex != INDEX_UNSET ? startIndex : Math.max(start[0], 0);
        items.clear();
        items.addAll(loaded);
        moveTo(first < items.size() ? first : items.isEmpty() ? INDEX_UNSET : 0);
        setState(index < 0 ? PlaybackState.STOPPED : playWhenReady ? PlaybackState.PLAYING : PlaybackState.PAUSED);
    }

    @Override public synchronized void release() { listeners.clear(); handler.removeCallbacksAndMessages(null); }

    @Override
    public synchronized void removeQueueItemWithId(long itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPlaybackQueueId() != itemId) continue;
            items.remove(i);
            if (i != index) {
                if (i < index) index--;
                final List<PlayerQueueItem> snapshot = new ArrayList<>(items);
                post(l -> l.onPlaybackQueueChanged(this, snapshot));
            } else moveTo(index < items.size() ? index : items.isEmpty() ? INDEX_UNSET : index - 1);
            if (index < 0) setState(PlaybackState.STOPPED);
            return;
        }
    }

    @Override
    public synchronized void seekToPosition(long position) {
        if (index < 0) return;
        positionMs = Math.max(0, position);
        positionAtMs = SystemClock.elapsedRealtime();
        post(l -> l.onPlaybackStateUpdated(this));
    }

    @Override public synchronized void setRepeatMode(int mode) { repeatMode = mode; post(l -> l.onPlaybackRepeatModeChanged(this, mode)); }
    /**
     * Only stores the mode and notifies listeners; the queue order is never shuffled, unlike the
     * SDK's player.
     */
    @Override public synchronized void setShuffleMode(int mode) { shuffleMode = mode; post(l -> l.onPlaybackShuffleModeChanged(this, mode)); }

    @Override public synchronized void skipToNextItem() { if (canSkipToNextItem()) moveTo(index + 1); }
    @Override public synchronized void skipToPreviousItem() { if (canSkipToPreviousItem()) moveTo(index - 1); }

    @Override
    public synchronized void skipToQueueItemWithId(long itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPlaybackQueueId() == itemId) { moveTo(i); return; }
        }
    }

    @Override
    public synchronized void stop() {
        setState(PlaybackState.STOPPED);
        positionMs = 0;
    }
}
