/*
 * Declares the queue contract: the current index, moving to next and previous indices, lookups
 * between positions, playback ids and providers, item access and counts, repeat mode, checks on
 * actions and playability, and requests to load or move items by playback id. Providers in this
 * package receive it in initialize and pass it to ProviderQueueDao when querying, inserting or
 * removing their stored rows. PlaybackQueueListener is how observers hear about changes to the
 * current index, items, and repeat and shuffle modes, and about errors raised by the queue or by
 * one of its providers.
 */
package com.apple.android.music.playback.queue;

import android.database.sqlite.SQLiteDatabase;

import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.reporting.PlayActivityEventBuilder;

import java.util.List;

public interface PlaybackQueue {

    int getCurrentIndex();

    int getItemCountAt(int providerIndex);

    int getEffectiveRepeatMode();

    int getIndexForId(long id);

    int getIndexOfId(long id);

    long getItemId(int index);

    PlayerQueueItem getItemAt(int index);

    String getItemTitle(int index);

    List<PlayerQueueItem> getItems();

    int getProviderIdAt(int index);

    int getQueueCount();

    int getQueueSize();

    int getRepeatMode();

    int getNextIndex(int index);

    boolean hasNextItem();

    void onItemsMoved(int fromIndex, int toIndex);

    void onProviderItemAdded(PlaybackQueueItemProvider provider, int index);

    void onRepeatModeChanged(int repeatMode);

    void populateEvent(PlayActivityEventBuilder eventBuilder, int index);

    void release();

    void addListener(PlaybackQueueListener listener);

    void removeListener(PlaybackQueueListener listener);

    int getPreviousIndex(int index);

    boolean hasPreviousItem();

    int wrapIndex(int index);

    void setCurrentIndex(int index);

    void onPositionRequested(int position);

    boolean hasActiveProvider();

    int getShuffledIndex(int index);

    void waitUntilReady();

    boolean isActionAllowed(int action);

    boolean isIndexPlayable(int index);

    SQLiteDatabase getWritableDatabase();

    void sendLoadById(long id);

    void sendMoveItem(long sourcePlaybackId, long destinationPlaybackId, int insertionType);

    interface PlaybackQueueListener {

        void onCurrentIndexChanged(PlaybackQueue queue, int index);

        void onItemAdded(PlaybackQueue queue, PlayerQueueItem item);

        void onItemsReplaced(PlaybackQueue queue, int startIndex, int endIndex, int playbackIdToSet);

        void onProviderError(PlaybackQueue queue, PlaybackQueueItemProvider provider, Exception exception);

        void onQueueChanged(PlaybackQueue queue);

        void onQueueError(PlaybackQueue queue, Exception exception);

        void onRepeatModeChanged(PlaybackQueue queue, int repeatMode);

        void onShuffleModeChanged(PlaybackQueue queue, int shuffleMode);

        void onItemRemoved(PlaybackQueue queue, int index);
    }
}
