package com.apple.android.music.playback.controller;

import com.apple.android.music.playback.model.MediaPlayerException;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.queue.PlaybackQueueItemProvider;

import java.util.List;

/**
 * Media playback controller interface.
 */
public interface MediaPlayerController {

    /**
     * Sentinel for no index. The local controller compares next and previous indices against it to
     * decide whether skipping is possible.
     */
    int INDEX_UNSET = -1;
    
    /**
     * Returned by getCurrentPosition and getBufferedPosition when the player reports no position.
     */
    long POSITION_UNKNOWN = -1;
    /**
     * Returned by getDuration when the player reports no duration.
     */
    long DURATION_UNKNOWN = -1;

    /**
     * In the local controller, a null listener is ignored, and adding the same listener twice
     * registers it once.
     */
    void addListener(Listener listener);

    /**
     * A null provider is ignored. Otherwise the call returns before the items are added, because
     * the local controller queues it to its playback thread.
     */
    void addQueueItems(PlaybackQueueItemProvider provider, int index);

    /**
     * Capability queries read the player directly on the caller's thread. They can lag behind
     * commands that are still queued.
     */
    boolean canAppendToPlaybackQueue();
    boolean canEditPlaybackQueue();
    boolean canPrependToPlaybackQueue();

    boolean canSeek();
    boolean canSetRepeatMode();
    boolean canSetShuffleMode();
    boolean canSkipToNextItem();
    boolean canSkipToPreviousItem();
    boolean canSkipToQueueItem();

    long getBufferedPosition();

    int getCurrentContainerIndex();
    String getCurrentContainerStoreId();
    int getCurrentContainerType();

    /**
     * Reflects the player at the moment of the call, not any queued command.
     */
    PlayerQueueItem getCurrentItem();

    long getCurrentPosition();

    long getDuration();

    int getPlaybackQueueIndex();
    int getPlaybackQueueItemCount();

    /**
     * Returns the playback rate.
     *
     * @return the playback rate
     */
    float getPlaybackRate();


    int getPlaybackState();

    List<PlayerQueueItem> getQueueItems();

    int getRepeatMode();
    int getShuffleMode();

    boolean isBuffering();

    boolean isLiveStream();

    /**
     * Asynchronous like the other commands. Ids and index are passed through to the player
     * unchanged.
     */
    void moveQueueItemWithId(long itemId, long targetItemId, int queueIndex);

    void pause();

    void play();

    /**
     * Prepares without starting playback.
     */
    void prepare(PlaybackQueueItemProvider provider);

    /**
     * If playWhenReady is set but audio focus is denied, the local controller prepares without
     * playing.
     */
    void prepare(PlaybackQueueItemProvider provider, boolean playWhenReady);

    void prepare(PlaybackQueueItemProvider provider, int index, boolean playWhenReady);

    /**
     * Stops the controller's playback thread. Commands sent afterwards are not processed.
     */
    void release();

    void removeListener(Listener listener);

    void removeQueueItemWithId(long itemId);

    /**
     * The position is carried as a full long value, not truncated to an int.
     */
    void seekToPosition(long position);

    void setRepeatMode(int repeatMode);

    void setShuffleMode(int shuffleMode);

    void skipToNextItem();

    void skipToPreviousItem();

    void skipToQueueItemWithId(long itemId);

    void stop();

    /**
     * Callbacks run on the looper of the event handler given to the factory, never on the playback
     * thread.
     */
    interface Listener {

        /**
         * Called when the buffering state of the current item changes.
         *
         * @param controller The media playback controller.
         * @param buffering True if the current item is being buffered; false otherwise
         */
        void onBufferingStateChanged(MediaPlayerController controller, boolean buffering);

        /**
         * Called when the playback queue index changes to another index.
         *
         * @param controller The media playback controller.
         * @param oldItem The item at the previous index.
         * @param newItem The item at the new index.
         */
        void onCurrentItemChanged(MediaPlayerController controller,
                                  PlayerQueueItem oldItem,
                                  PlayerQueueItem newItem);

        /**
         * Called when playback of a queue item ends.
         *
         * @param controller The media player controller.
         * @param item The item.
         * @param endPosition The end position.
         */
        void onItemEnded(MediaPlayerController controller,
                         PlayerQueueItem item,
                         long endPosition);

        /**
         * Called when metadata is updated for a playback queue item.
         *
         * @param controller Active media controller object.
         * @param item The updated queue item.
         */
        void onMetadataUpdated(MediaPlayerController controller,
                               PlayerQueueItem item);

        /**
         * Called when an error occurs.
         *
         * @param controller The media playback controller.
         */
        void onPlaybackError(MediaPlayerController controller,
                             MediaPlayerException exception);

        /**
         * Called when the playback queue changes.
         *
         * @param controller The media playback controller.
         * @param items The queue items.
         */
        void onPlaybackQueueChanged(MediaPlayerController controller,
                                    List<PlayerQueueItem> items);

        /**
         * Called when items are added to the playback queue.
         *
         * @param controller The controller calling this method.
         * @param queueIndex The index of the first item added.
         * @param insertedItemCount The number of items inserted.
         * @param currentIndex The playback queue index after adding items to the queue.
         */
        void onPlaybackQueueItemsAdded(MediaPlayerController controller,
                                       int queueIndex,
                                       int insertedItemCount,
                                       int currentIndex);

        /**
         * Called when the repeat mode changes.
         *
         * @param controller The player.
         * @param repeatMode The new repeat mode used for playback.
         */
        void onPlaybackRepeatModeChanged(MediaPlayerController controller, int repeatMode);

        /**
         * Called when the shuffle mode changes.
         *
         * @param controller The player.
         * @param shuffleMode The new shuffle mode used for playback.
         */
        void onPlaybackShuffleModeChanged(MediaPlayerController controller, int shuffleMode);

        /**
         * Called when the player reports an update of its state.
         *
         * @param controller The media playback controller.
         */
        void onPlaybackStateUpdated(MediaPlayerController controller);

        /**
         * Called when the playback state changes.
         *
         * @param controller The media playback controller.
         * @param oldState The previous playback state.
         * @param state The new playback state.
         */
        void onPlaybackStateChanged(MediaPlayerController controller,
                                    int oldState,
                                    int state);

        /**
         * Called when the player state has been restored.
         *
         * @param controller The media playback controller.
         */
        void onPlayerStateRestored(MediaPlayerController controller);

    }

}
