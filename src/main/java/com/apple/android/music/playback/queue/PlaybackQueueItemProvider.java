/*
 * Declares a source of queue items that the queue initializes, reads by index and later detaches.
 * initialize supplies the queue, auth provider, executor, handler and a Listener.
 * BasePlaybackQueueItemProvider uses these to load on the executor and to report ready, error,
 * ended and cache events back on the handler's looper. Because it extends both Parcelable and
 * Externalizable, every implementation must support both serialization paths.
 */
package com.apple.android.music.playback.queue;

import android.os.Handler;
import android.os.Parcelable;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.model.PlayerMediaItem;
import com.apple.android.music.playback.reporting.PlayActivityEventBuilder;

import java.io.Externalizable;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

public interface PlaybackQueueItemProvider extends Parcelable, Externalizable {

    int getCount();

    /** The id the queue gives this provider; its stored rows are keyed by it. -1 until set. */
    int getId();

    void setId(int id);

    int getCurrentIndex();

    int getEndIndex();

    int getShuffleIndex();

    int getStartIndex();

    void setCurrentIndex(int currentIndex);

    void setEndIndex(int endIndex);

    boolean isPlayableAt(int index);

    void initialize(PlaybackQueue queue, PlaybackAuthProvider authProvider, ExecutorService executorService,
            Handler handler, Listener listener);

    /**
     * With removeFromStorage, the catalog implementation also deletes its stored rows.
     */
    void detach(boolean removeFromStorage);

    PlayerMediaItem getMediaItem(int index);

    void populateEvent(PlayActivityEventBuilder eventBuilder, int index);

    String getContentId();

    int getContentKind();

    boolean isEndless();

    interface Listener {

        void onProviderReady(PlaybackQueueItemProvider provider);

        void onProviderError(PlaybackQueueItemProvider provider, IOException exception);

        void onProviderPlaybackEnded(PlaybackQueueItemProvider provider);

        void cacheProviderItem(PlaybackQueueItemProvider provider, int index);
    }
}
