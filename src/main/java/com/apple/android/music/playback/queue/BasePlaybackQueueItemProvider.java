/*
 * Holds the state and lifecycle shared by queue item providers: the index window (start, end,
 * current, shuffle), title, subtitle and store id, plus the queue, auth provider, executor and
 * listener it is wired to. initialize stores these and submits a LoadTask that runs the subclass's
 * load() on the executor. Load failures, and any codes the subclass posts, come back as Messages
 * through the handler built here, and handleMessage turns them into Listener calls on that
 * handler's looper thread. The Externalizable form and the Parcel form write the same seven fields
 * in the same order, and subclasses append their own fields after calling super.
 */
package com.apple.android.music.playback.queue;

import android.os.Handler;
import android.os.Message;
import android.os.Parcel;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.model.PlayerMediaItem;
import com.apple.android.music.playback.reporting.PlayActivityEventBuilder;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.concurrent.ExecutorService;

public abstract class BasePlaybackQueueItemProvider implements Handler.Callback, PlaybackQueueItemProvider {

    private static final String TAG = "a";
    private static final long serialVersionUID = 4;
    protected int currentIndex;
    protected int endIndex;
    protected Handler handler;
    protected Listener listener;
    protected PlaybackQueue queue;
    protected int shuffleIndex;
    protected int startIndex;
    protected String storeId;
    protected String subtitle;
    protected String title;
    protected ExecutorService executor;
    protected PlaybackAuthProvider config;
    /**
     * Starts at -1; neither constructor nor either serialization path sets it, so after creation
     * or restore it must be assigned through setId.
     */
    protected int id = -1;

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public BasePlaybackQueueItemProvider() {
        this(-1);
    }

    /**
     * Maps the provider's content kind to the value given to setContainerType: 1 to 3, 2 to 2, 3
     * to 1, 4 to 4, and anything else, including 0, to 0.
     */
    private static int containerTypeFor(int contentKind) {
        switch (contentKind) {
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 1;
            case 4:
                return 4;
        }

        return 0;
    }

    /**
     * Maps a media item's type to the event item type: 3 to 10, 4 to 11, 5 and 6 to 8, and every
     * other value to 1.
     */
    private static int itemTypeFor(int mediaType) {
        switch (mediaType) {
            case 3:
                return 10;
            case 4:
                return 11;
            case 5:
            case 6:
                return 8;
        }

        return 1;
    }

    /**
     * Returns 1 for item types 2, 3, 4, 6 and 7 and 0 otherwise. populateEvent passes it the same
     * type it passes to itemTypeFor, so type 4 gives item type 11 and media type 1, while type 5
     * gives 8 and 0.
     */
    private static int itemMediaTypeFor(int itemType) {
        switch (itemType) {
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                return 1;
        }

        return 0;
    }

    @Override
    public int getCurrentIndex() {
        return this.currentIndex;
    }

    @Override
    public final void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    @Override
    public int getEndIndex() {
        return this.endIndex;
    }

    @Override
    public void setEndIndex(int index) {
        this.endIndex = index;
    }

    @Override
    public int getShuffleIndex() {
        return this.shuffleIndex;
    }

    @Override
    public int getStartIndex() {
        return this.startIndex;
    }

    /**
     * By default every index is playable and the provider is never endless (next method);
     * subclasses override either to change that.
     */
    @Override
    public boolean isPlayableAt(int index) {
        return true;
    }

    @Override
    public boolean isEndless() {
        return false;
    }

    /**
     * Called on the executor through LoadTask, not on the caller's thread. A thrown IOException
     * reaches the listener as onProviderError. onProviderReady is reached only if the
     * implementation itself sends code 1 through handler.
     */
    public abstract void load() throws IOException;

    @Override
    public void initialize(
            PlaybackQueue queue, PlaybackAuthProvider authProvider, ExecutorService executor, Handler handler,
            Listener listener
    ) {
        this.queue = queue;
        this.config = authProvider;
        // Builds a new Handler on the caller's looper with this object as its callback. Messages
        // posted from the executor thread are therefore handled by handleMessage on that looper's
        // thread, not by the passed handler's own callback.
        this.handler = new Handler(handler.getLooper(), this);
        this.listener = listener;
        this.executor = executor;
        // Submitted last because load() reads queue, config, executor and handler, which must all
        // be set before it starts.
        this.executor.submit(new LoadTask());
    }

    @Override
    public void detach(boolean removeFromStorage) {
        // With the listener cleared, handleMessage drops any message the load has not yet
        // delivered.
        this.listener = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes: 1 means ready, 2 an error with the IOException in obj, 3 playback ended, and 4
        // caches the item at arg1. Known codes are consumed even when no listener is attached.
        // Unknown codes return false so the Handler's own handleMessage runs.
        int what = msg.what;

        switch (what) {
            case 2:
                if (this.listener != null) {
                    this.listener.onProviderError(this, (IOException) msg.obj);
                }
                return true;
            case 4:
                if (this.listener != null) {
                    this.listener.cacheProviderItem(this, msg.arg1);
                }
                return true;
            case 1:
                if (this.listener != null) {
                    this.listener.onProviderReady(this);
                }
                return true;
            case 3:
                if (this.listener != null) {
                    this.listener.onProviderPlaybackEnded(this);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void populateEvent(PlayActivityEventBuilder eventBuilder, int index) {
        // Writes nothing when the subclass cannot resolve the index.
        PlayerMediaItem mediaItem = this.getMediaItem(index);
        if (mediaItem != null) {
            eventBuilder.setFeatureName(this.title);
            eventBuilder.setItemDuration(mediaItem.getDuration());
            eventBuilder.setRecommendationId(this.subtitle);
            int contentKind = this.getContentKind();
            eventBuilder.setPlaylistVersionHash(this.storeId);
            // For protection type 1 the media id is parsed as a long, so such items need a numeric
            // id or parseLong throws NumberFormatException.
            if (mediaItem.getProtectionType() == 1) {
                eventBuilder.setItemPurchaseId(Long.parseLong(mediaItem.getId()));
            }

            eventBuilder.setContainerType(containerTypeFor(contentKind));
            eventBuilder.setItemType(itemTypeFor(mediaItem.getType()));
            eventBuilder.setItemMediaType(itemMediaTypeFor(mediaItem.getType()));
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads in exactly the order writeExternal writes: four ints, then three strings.
        // Subclasses call this first and then read their own fields.
        this.currentIndex = in.readInt();
        this.startIndex = in.readInt();
        this.endIndex = in.readInt();
        this.shuffleIndex = in.readInt();
        this.title = (String) in.readObject();
        this.subtitle = (String) in.readObject();
        this.storeId = (String) in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(this.currentIndex);
        out.writeInt(this.startIndex);
        out.writeInt(this.endIndex);
        out.writeInt(this.shuffleIndex);
        out.writeObject(this.title);
        out.writeObject(this.subtitle);
        out.writeObject(this.storeId);
    }

    /**
     * currentIndex and shuffleIndex start at -1 and endIndex at 0; the no-argument constructor
     * passes -1 as startIndex.
     */
    public BasePlaybackQueueItemProvider(int startIndex) {
        super();

        this.startIndex = startIndex;
        this.endIndex = 0;
        this.shuffleIndex = -1;
        this.currentIndex = -1;
    }

    public final class LoadTask implements Runnable {
        @Override
        public void run() {
            try {
                load();
            } catch (IOException e) {
                getTag();
                e.toString();
                // Posts the failure as code 2 so that onProviderError runs on the looper thread
                // rather than on the executor thread.
                handler.obtainMessage(2, e).sendToTarget();
            }
        }
    }

    public BasePlaybackQueueItemProvider(Parcel in) {
        // Mirrors the field order of writeToParcel; subclass Parcel constructors call this first,
        // then read their own trailing fields.
        this.currentIndex = in.readInt();
        this.startIndex = in.readInt();
        this.endIndex = in.readInt();
        this.shuffleIndex = in.readInt();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.storeId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.currentIndex);
        out.writeInt(this.startIndex);
        out.writeInt(this.endIndex);
        out.writeInt(this.shuffleIndex);
        out.writeString(this.title);
        out.writeString(this.subtitle);
        out.writeString(this.storeId);
    }

    public static String getTag() {
        return TAG;
    }
}
