/*
 * Keeps an ordered playback queue of packed long keys, each holding a provider id in the high 32
 * bits and that provider's own item index in the low 32 bits, and turns keys into PlayerQueueItem
 * objects through the providers map and an LRU cache. Queue changes arrive as messages on a
 * private background thread (handler) or on providerHandler's looper, are applied while holding
 * this object's monitor, and are then announced by messages posted to notifyHandler, whose
 * handling calls the registered listeners. A provider is parked in pendingProviders when added and
 * spliced into the queue once it reports ready, while providers restored through
 * readStateFromStream are tracked in preparingProviders until every one has answered and
 * readyCondition opens. Persistence goes through PlaybackQueueStorage, driven by self-posted
 * messages, plus paired stream read and write methods for the queue, providers and modes.
 */
package com.apple.android.music.playback.queue;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.LongSparseArray;
import android.util.LruCache;
import android.util.Pair;
import android.util.SparseArray;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.cache.FileCache;
import com.apple.android.music.playback.metadata.MetadataDispatcher;
import com.apple.android.music.playback.metadata.MetadataItem;
import com.apple.android.music.playback.model.PlaybackIOException;
import com.apple.android.music.playback.model.PlaybackQueueException;
import com.apple.android.music.playback.model.PlayerMediaItem;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.model.QueueItemProviderException;
import com.apple.android.music.playback.queue.database.QueueDatabaseHelper;
import com.apple.android.music.playback.reporting.PlayActivityEventBuilder;
import com.apple.android.music.playback.util.LongList;
import com.apple.android.music.playback.util.MessageLongUtil;
import com.apple.android.music.playback.util.UriUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Manages a PlaybackQueue
 */
public final class PlaybackQueueManager implements Handler.Callback, PlaybackAuthProvider.CacheListener,
        MetadataDispatcher.Listener, PlaybackQueueItemProvider.Listener, PlaybackQueue, ThreadFactory {

    // Constants
    private static final int INSERT_ITEMS_MSG = 1;
    /**
     * Codes 1 to 12 carry work and reach the queue-changing methods through handleMessage; most
     * are posted to handler, while INSERT_ITEMS_MSG and APPEND_ITEMS_MSG go to providerHandler.
     */
    private static final int REMOVE_MSG = 2;
    private static final int MOVE_ITEM_MSG = 3;
    private static final int REPEAT_MODE_CHANGED_MSG = 4;
    private static final int SHUFFLE_MODE_CHANGED_MSG = 5;
    private static final int ITEMS_MOVED_MSG = 6;
    private static final int APPEND_ITEMS_MSG = 7;
    private static final int NOTIFY_PREPARE_MSG = 8;
    private static final int WAIT_READY_MSG = 9;
    private static final int ITEM_CHANGED_MSG = 10;
    private static final int RELOAD_STORAGE_MSG = 11;
    private static final int METADATA_MSG = 12;
    /**
     * REPLACE_ITEMS_MSG is posted only to notifyHandler and, like codes 14 to 21, only fans out to
     * listeners; handleMessage does the same thing for a code whichever of the three handlers
     * delivers it, because each one uses this object as its callback.
     */
    private static final int REPLACE_ITEMS_MSG = 13;

    private static final int QUEUE_CHANGED_MSG = 14;
    private static final int QUEUE_PRIMED_MSG = 15;
    private static final int REPEAT_MODE_UPDATED_MSG = 16;
    private static final int SHUFFLE_MODE_UPDATED_MSG = 17;
    private static final int QUEUE_MODIFIED_MSG = 18;
    private static final int CACHED_ITEM_MSG = 19;
    private static final int PROVIDER_ERROR_MSG = 20;
    private static final int QUEUE_ERROR_MSG = 21;

    /**
     * Both are posted to handler by onProviderItemAdded, so CLEAR_MSG is always handled before the
     * PROVIDER_ADDED_MSG that follows it.
     */
    private static final int CLEAR_MSG = 22;
    private static final int PROVIDER_ADDED_MSG = 23;

    /**
     * Threshold shared by three checks: cachedItems is dropped only when an insert point is at
     * most this many entries past currentIndex, resetQueue reuses the queue's storage when the
     * size changes by at most this much, and collectQueueItems uses the same figure of 100 as its
     * list limit.
     */
    private static final int MAX_CACHED_COUNT = 100;

    // Private DataModel
    private final PlaybackAuthProvider player;
    private final FileCache fileCache;
    private final PlaybackQueueStorage storage;
    private final QueueDatabaseHelper databaseHelper;
    private final HandlerThread handlerThread;
    /**
     * Runs on handlerThread; it processes removals, moves, mode changes, storage saves and
     * provider bookkeeping.
     */
    private final Handler handler;
    private final ExecutorService executor;
    /**
     * Has the looper of the handler passed to the constructor; insertProviderItems and
     * appendProviderItems run here.
     */
    private final Handler providerHandler;
    /**
     * Its messages only call listener methods, so listeners are always called on this handler's
     * looper and never directly from the method that changed the queue.
     */
    private final Handler notifyHandler;
    /**
     * A copy-on-write set, so a listener may add or remove listeners during a callback without
     * disturbing the loop that is calling it.
     */
    private final Set<PlaybackQueueListener> listeners;
    /**
     * Holds -1 until startProviders or the first onProviderItemAdded; -2 marks that a CLEAR_MSG
     * has been posted, and CLEAR_MSG resets it to 0 before any id is handed out.
     */
    private final AtomicInteger nextProviderId;
    /**
     * Opened when restored providers have all answered, when there are none, or by onReset;
     * waitUntilReady blocks on it.
     */
    private final ConditionVariable readyCondition;
    private int repeatMode;
    private int shuffleMode;
    /**
     * Position in queue of the item being played, or -1 when there is none.
     */
    private int currentIndex;
    /**
     * Keys made by packProviderKey; the same key can be looked up in itemCache.
     */
    private LongList queue;
    private SparseArray<PlaybackQueueItemProvider> providers;
    /**
     * The provider whose items define the current play context; modes and permitted actions are
     * taken from it.
     */
    private PlaybackQueueItemProvider activeProvider;
    private LruCache<Long, PlayerQueueItem> itemCache;
    /**
     * Up to 100 playable items after currentIndex as returned by getItems; null means stale and is
     * rebuilt on the next call.
     */
    private List<PlayerQueueItem> cachedItems;
    /**
     * Providers keyed by id that were attached and still wait for onProviderReady, each with the
     * action that will be applied when it becomes ready.
     */
    private SparseArray<Pair<PlaybackQueueItemProvider, Integer>> pendingProviders;
    /**
     * Restored providers attached by startProviders whose readiness has not been reported yet.
     */
    private List<PlaybackQueueItemProvider> preparingProviders;
    /**
     * Maps a key that was current when an action-7 insert replaced the queue to the first key of
     * the new provider, so getIndexForId can still find old ids.
     */
    private LongSparseArray<Long> idMapping;

    /**
     * Instantiates a new Playback queue manager.
     */
    public PlaybackQueueManager(final PlaybackAuthProvider player,
                                final FileCache fileCache,
                                final Handler providerHandler,
                                final Handler notifyHandler) {
        this.player = player;
        // Registers before the rest is built, so the player can reach this manager during
        // construction.
        this.player.addCacheListener(this);
        this.fileCache = fileCache;
        this.databaseHelper = new QueueDatabaseHelper(player);
        this.handlerThread = new HandlerThread("PlaybackQueueManager:Handler", Process.THREAD_PRIORITY_BACKGROUND);
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper(), this);
        this.executor = Executors.newCachedThreadPool(this);
        // Only the loopers of the supplied handlers are used; messages sent through these wrappers
        // go to handleMessage and never to the supplied handlers' own callbacks.
        this.providerHandler = new Handler(providerHandler.getLooper(), this);
        this.notifyHandler = new Handler(notifyHandler.getLooper(), this);
        this.listeners = new CopyOnWriteArraySet<>();
        this.nextProviderId = new AtomicInteger(-1);
        this.readyCondition = new ConditionVariable();
        this.queue = new LongList();
        this.providers = new SparseArray<>();
        // At most 256 resolved items stay cached; older ones are rebuilt from their provider on
        // demand.
        this.itemCache = new LruCache<>(256);
        // Starts as a non-null empty list, so getItems returns it unchanged until some change sets
        // cachedItems to null.
        this.cachedItems = Collections.emptyList();
        this.currentIndex = -1;
        this.repeatMode = 0;
        this.shuffleMode = 0;
        this.storage = new PlaybackQueueStorage(player, this);
        this.pendingProviders = new SparseArray<>();
        this.preparingProviders = new ArrayList<>();
        this.idMapping = new LongSparseArray<>(4);
    }

    @Override
    public void removeListener(PlaybackQueueListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Reads the live fields under the lock; collectQueueItems calls the same helper with other
     * structures.
     */
    private int computeNextPlayableIndex(final int fromIndex,
                                         final int repeatMode) {
        synchronized (this) {
            return findNextPlayableIndex(fromIndex, repeatMode, queue, providers, itemCache);
        }
    }

    @Override
    public boolean hasNextItem() {
        // True only when currentIndex is in range, the key there belongs to activeProvider and
        // that provider is not released.
        return isCurrentProviderActive() && !activeProvider.isReleased();
    }

    private static int extractProviderId(final long packedValue) {
        // Arithmetic shift of the high half; for example the key 0x0000000300000007 gives provider
        // id 3.
        return (int) (packedValue >> 32);
    }

    private void notifyQueueChanged() {
        // Calls while the queue is empty and nothing is current change nothing and send no
        // notification.
        synchronized (this) {
            if (currentIndex == -1 && queue.size() == 0)
                return;//nothing changed
            // Moves currentIndex to the first playable entry at or after it, wrapping past the
            // end; -1 when none exists.
            currentIndex = computeNextIndex(currentIndex, queue.size());
            cachedItems = null;
        }
        notifyHandler.obtainMessage(QUEUE_MODIFIED_MSG).sendToTarget();
        notifyHandler.obtainMessage(QUEUE_CHANGED_MSG, 0, 0).sendToTarget();

        // A queue with no playable entry is reported to listeners as a PlaybackQueueException
        // after the change notifications.
        if (currentIndex == -1) {
            notifyHandler.obtainMessage(QUEUE_ERROR_MSG, new PlaybackQueueException()).sendToTarget();
        }
    }

    private static int extractItemIndex(final long packedValue) {
        // Keeps the low 32 bits; for the key 0x0000000300000007 this gives item index 7 inside
        // provider 3.
        return (int) (packedValue & 0xFFFFFFFFL);
    }

    private void onPlay() {
        // Reached through WAIT_READY_MSG, which waitUntilReady posts.
        storage.restore();
    }

    private void onPause() {
        synchronized (this) {
            // Reached through ITEM_CHANGED_MSG; callers remove any queued copy before posting, so
            // a burst of changes leads to one save.
            storage.save();
        }
    }

    private void onStop() {
        synchronized (this) {
            // Reached through RELOAD_STORAGE_MSG, coalesced the same way after every change to the
            // queue contents.
            storage.saveItems();
        }
    }

    private boolean isCurrentProviderActive() {
        // Guards both the range of currentIndex and a null activeProvider before comparing the
        // provider id of the current key.
        return currentIndex >= 0
                && currentIndex < queue.size()
                && activeProvider != null
                && extractProviderId(queue.get(currentIndex)) == activeProvider.getId();
    }

    private void rebuildItems() {
        synchronized (this) {
            // The list starts after currentIndex, so the current item is never part of it.
            cachedItems = collectQueueItems(currentIndex, queue, providers, itemCache);
        }
    }

    private int nextProviderId() {
        // Wraps the counter before incrementing, so ids run 1 to Integer.MAX_VALUE and then
        // restart at 1.
        nextProviderId.compareAndSet(Integer.MAX_VALUE, 0);
        return nextProviderId.incrementAndGet();
    }

    @Override
    public void onProviderItemAdded(final PlaybackQueueItemProvider provider, final int itemIndex) {
        // Only the first call while the counter still holds -1 wins this swap, so the database is
        // cleared at most once, and only when startProviders has not run before it.
        if (nextProviderId.compareAndSet(-1, -2)) {
            handler.obtainMessage(CLEAR_MSG).sendToTarget();
        }
        handler.obtainMessage(PROVIDER_ADDED_MSG, itemIndex, 0, provider).sendToTarget();
    }

    @Override
    public void onQueueChanged() {
        //no-op
    }

    @Override
    public void onPositionRequested(final int position) {
        // A mode change already queued on handler absorbs this request; the position is handed to
        // onShuffleModeChanged as the requested mode.
        if (handler.hasMessages(SHUFFLE_MODE_CHANGED_MSG))
            return;
        handler.obtainMessage(SHUFFLE_MODE_CHANGED_MSG, position, 0).sendToTarget();
    }

    @Override
    public int getQueueCount() {
        synchronized (this) {
            // Returns the first playable index scanning from 0, or -1 when none exists; on an
            // empty queue the clamp yields -1 and the scan stops at once.
            return computeNextIndex(0, queue.size());
        }
    }

    @Override
    public int getQueueSize() {
        synchronized (this) {
            return queue.size();
        }
    }

    @Override
    public int getProviderIdAt(final int index) {
        synchronized (this) {
            if (index < 0 || index >= queue.size()) {
                // Out-of-range positions return -1.
                return -1;
            }
            return extractProviderId(queue.get(index));
        }
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case INSERT_ITEMS_MSG:
                insertProviderItems((PlaybackQueueItemProvider) msg.obj, msg.arg1);
                return true;
            case REMOVE_MSG:
                removeItemById(MessageLongUtil.unpackLong(msg));
                return true;
            case MOVE_ITEM_MSG:
                // sendMoveItem puts the moved key in the message's long fields and the anchor key
                // plus the move operation in this Pair.
                final Pair<Long, Integer> movePayload = (Pair<Long, Integer>) msg.obj;
                moveItemInQueue(MessageLongUtil.unpackLong(msg), movePayload.first, movePayload.second);
                return true;
            case REPEAT_MODE_CHANGED_MSG:
                onRepeatModeUpdate(msg.arg1);
                return true;
            case SHUFFLE_MODE_CHANGED_MSG:
                onShuffleModeChanged(msg.arg1);
                return true;
            case ITEMS_MOVED_MSG:
                handleItemsMoved(msg.arg1, msg.arg2);
                return true;
            case APPEND_ITEMS_MSG:
                appendProviderItems((PlaybackQueueItemProvider) msg.obj);
                return true;
            case NOTIFY_PREPARE_MSG:
                notifyQueueChanged();
                return true;
            case WAIT_READY_MSG:
                onPlay();
                return true;
            case ITEM_CHANGED_MSG:
                onPause();
                return true;
            case RELOAD_STORAGE_MSG:
                onStop();
                return true;
            case METADATA_MSG:
                onItemsReplaced(msg.arg1, msg.arg2, (List<MetadataItem>) msg.obj);
                return true;
            case REPLACE_ITEMS_MSG:
                // This and the following listener cases run on notifyHandler's looper, since only
                // notifyHandler is given these codes.
                for (final PlaybackQueueListener listener : listeners) {
                    listener.onQueueReplaced(PlaybackQueueManager.this, msg.arg1);
                }
                return true;
            case QUEUE_CHANGED_MSG:
                for (final PlaybackQueueListener listener : listeners) {
                    listener.onQueueItemsChanged(PlaybackQueueManager.this, msg.arg1);
                }
                return true;
            case QUEUE_PRIMED_MSG:
                for (final PlaybackQueueListener listener : listeners) {
                    listener.onQueueItemsAdded(PlaybackQueueManager.this, (Integer)msg.obj, msg.arg1, msg.arg2);
                }
                return true;
            case REPEAT_MODE_UPDATED_MSG:
                for (final PlaybackQueueListener listener : listeners) {
                    listener.onQueueRepeatModeChanged(PlaybackQueueManager.this, msg.arg1);
                }
                return true;
            case SHUFFLE_MODE_UPDATED_MSG:
                for (final PlaybackQueueListener listener : listeners) {
                    listener.onQueueShuffleModeChanged(PlaybackQueueManager.this, msg.arg1);
                }
                return true;
            case QUEUE_MODIFIED_MSG:
                for (final PlaybackQueueListener listener : listeners) {
                    listener.onQueueContentsChanged(PlaybackQueueManager.this);
                }
                return true;
            case CACHED_ITEM_MSG:
                for (final PlaybackQueueListener listener : listeners) {
                    listener.onQueueItemUpdated(PlaybackQueueManager.this, (PlayerQueueItem)msg.obj);
                }
                return true;
            case PROVIDER_ERROR_MSG:
                final Pair<PlaybackQueueItemProvider, Exception> providerError =
                        (Pair<PlaybackQueueItemProvider, Exception>)msg.obj;
                for (final PlaybackQueueListener listener : listeners) {
                    listener.onQueueProviderError(PlaybackQueueManager.this, providerError.first, providerError.second);
                }
                return true;
            case QUEUE_ERROR_MSG:
                final Exception error = (Exception)msg.obj;
                for (final PlaybackQueueListener listener : listeners) {
                    listener.onQueueError(PlaybackQueueManager.this, error);
                }
                return true;
            case CLEAR_MSG:
                // Resets the counter to 0 so that the PROVIDER_ADDED_MSG queued behind this
                // message assigns id 1.
                databaseHelper.clearData();
                nextProviderId.set(0);
                return true;
            case PROVIDER_ADDED_MSG:
                addProviderToPending((PlaybackQueueItemProvider) msg.obj, msg.arg1);
                return true;
            default:
                // Unknown codes return false, leaving them to the Handler's own handleMessage.
                return false;
        }
    }

    @Override
    public int getNextIndex(final int currentIndex) {
        // getRepeatMode yields 0 while the active provider is released, so the search then stops
        // at the end of the queue instead of wrapping.
        return computeNextPlayableIndex(currentIndex, getRepeatMode());
    }

    @Override
    public int getPreviousIndex(final int currentIndex) {
        return computePreviousItemIndex(currentIndex, getRepeatMode());
    }

    @Override
    public int wrapIndex(final int index) {
        int result = index;
        synchronized (this) {
            // With repeat on the queue must not be empty, since the modulo divides by its size;
            // one wrap is applied, e.g. size 5 maps -1 to 4 and 7 to 2.
            int queueSize = queue.size();
            if (index < 0) {
                if (getRepeatMode() != 0) {
                    result = (index + queueSize) % queueSize;
                } else {
                    // Without repeat indices are clamped instead: with size 5, -1 becomes 0 and 7
                    // becomes 4.
                    result = 0;
                }
            } else if (index >= queueSize) {
                if (getRepeatMode() == 0) {
                    result = queueSize - 1;
                } else {
                    result = index % queueSize;
                }
            }
            return result;
        }

    }

    @Override
    public int getShuffledIndex(final int index) {
        synchronized (this) {
            // In repeat mode 1 the index is returned unchanged; otherwise the next playable index
            // after it, or -1.
            if (getRepeatMode() == 1)
                return index;
            return getNextIndex(index);
        }
    }

    @Override
    public boolean isIndexPlayable(final int index) {
        synchronized (this) {
            // Resolving the item may fill itemCache as a side effect.
            return index >= 0 && index < queue.size() && isItemPlayable(getItemAt(index));
        }
    }

    @Override
    public boolean isActionAllowed(final int type) {
        // Types 1, 5 and 6 are always allowed, as is every type while there is no active provider.
        if (type == 1 || type == 5 || type == 6)
            return true;

        final PlaybackQueueItemProvider provider = activeProvider;
        if (provider == null)
            return true;

        final boolean result = provider.canPerform(type);
        if (!result)
            return false;

        // Type 2 also needs the active provider to hold at most 50 items, so a provider with 51
        // items refuses it even when canPerform agrees.
        return type != 2 || activeProvider.getItemCount() <= 50;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Each executor thread gets the same fixed name.
        return new Thread(r, "PlaybackQueueManager:Executor");
    }

    /**
     * Start providers.
     */
    public void startProviders() {
        synchronized (this) {
            // Counts below zero are raised to 0 so that a later onProviderItemAdded no longer
            // posts CLEAR_MSG and does not wipe restored data.
            if (nextProviderId.get() < 0)
                nextProviderId.set(0);
            final int providerCount = providers.size();
            for (int i = 0; i < providerCount; i++) {
                final PlaybackQueueItemProvider provider = providers.valueAt(i);
                provider.getId();
                // Each restored provider is tracked until onProviderReady or onProviderError
                // removes it; the last answer opens readyCondition.
                preparingProviders.add(provider);
                provider.attach(this, player, executor, handler, this);
            }

            if (providerCount == 0) {
                // With no providers nothing will answer, so waiters are released here.
                readyCondition.open();
            }
        }
    }

    private static long packProviderKey(final int providerId, final int itemIndex) {
        // The mask stops a negative item index from sign-extending over the provider bits; (3, 7)
        // packs to 0x0000000300000007 and extracts back to 3 and 7.
        return ((long) providerId << 32) | (itemIndex & 0xFFFFFFFFL);
    }

    @Override
    public void onRepeatModeChanged(final int repeatMode) {
        // Only posts; onRepeatModeUpdate decides on the handler thread whether anything changes.
        handler.obtainMessage(REPEAT_MODE_CHANGED_MSG, repeatMode, 0).sendToTarget();
    }

    @Override
    public int getItemCountAt(final int index) {
        synchronized (this) {
            if (index < 0 || index >= queue.size()) {
                // Returns the total count of the provider that owns the entry, or 0 when the
                // position is out of range or the provider is not registered.
                return 0;
            }
            final int providerId = extractProviderId(queue.get(index));
            final PlaybackQueueItemProvider provider = providers.get(providerId);
            if (provider == null) {
                return 0;
            }
            return provider.getTotalCount();
        }
    }

    @Override
    public boolean hasPreviousItem() {
        // Has the same test as hasNextItem.
        return isCurrentProviderActive() && !activeProvider.isReleased();
    }

    @Override
    public int getIndexOfId(final long id) {
        synchronized (this) {
            return queue.indexOf(id);
        }
    }

    @Override
    public int getCurrentIndex() {
        synchronized (this) {
            return currentIndex;
        }
    }

    @Override
    public String getItemTitle(final int index) {
        synchronized (this) {
            if (index < 0 || index >= queue.size()) {
                // Returns the owning provider's title, or null when the position is out of range
                // or its provider is not registered.
                return null;
            }
            final int providerId = extractProviderId(queue.get(index));
            final PlaybackQueueItemProvider provider = providers.get(providerId);
            if (provider == null) {
                return null;
            }
            return provider.getTitle();
        }
    }

    @Override
    public void sendLoadById(final long load) {
        // A Message has only int arguments, so MessageLongUtil spreads the long over the message;
        // removeItemById consumes it on handler.
        final Message msg = handler.obtainMessage(REMOVE_MSG);
        MessageLongUtil.packLong(msg, load);
        msg.sendToTarget();
    }

    @Override
    public PlayerQueueItem getItemAt(final int index) {
        synchronized (this) {
            // May create a QueueItemImpl and put it into itemCache.
            return resolveItem(index, queue, providers, itemCache);
        }
    }

    @Override
    public long getItemId(final int index) {
        synchronized (this) {
            if (index < 0 || index >= queue.size()) {
                // Returns the packed key, or -1L out of range.
                return -1L;
            }
            return queue.get(index);
        }
    }

    @Override
    public void waitUntilReady() {
        // The storage restore is posted first, then the caller blocks until readyCondition opens
        // or 2000 ms pass, whichever comes first.
        handler.obtainMessage(WAIT_READY_MSG).sendToTarget();
        readyCondition.close();
        readyCondition.block(2000);
    }

    @Override
    public void release() {
        // Pending work and notifications are dropped before the thread quits, so none of them run
        // after release.
        handler.removeCallbacksAndMessages(null);
        notifyHandler.removeCallbacksAndMessages(null);
        providerHandler.removeCallbacksAndMessages(null);
        handlerThread.quitSafely();
        synchronized (this) {
            final int providerCount = providers.size();
            for (int i = 0; i < providerCount; i++) {
                final PlaybackQueueItemProvider provider = providers.valueAt(i);
                // Every registered provider is suspended, not removed; the providers map itself is
                // kept.
                provider.setSuspended(true);
            }
        }

        databaseHelper.close();
        player.removeCacheListener(this);
    }

    @Override
    public int getIndexForId(final long id) {
        synchronized (this) {
            // Ids recorded by resetQueue for action 7 are redirected to the key that replaced
            // them; other ids are looked up as they are.
            final Long wrappedId = idMapping.get(id);
            if (wrappedId == null) {
                return getIndexOfId(id);
            }
            return getIndexOfId(wrappedId);
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return databaseHelper.getWritableDatabase();
    }

    private void insertProviderItems(final PlaybackQueueItemProvider provider,
                                     final int action) {
        provider.getId();
        provider.getStartIndex();
        provider.getItemCount();
        synchronized (this) {
            if (!PlaybackQueueManager.this.isActionAllowed(action)) {
                provider.setSuspended(true);
                return;
            }
            int providerActualItemCount = provider.getItemCount();
            // A refused action or an empty provider leaves the queue untouched and suspends the
            // provider.
            if (providerActualItemCount == 0) {
                provider.setSuspended(true);
                return;
            }
            final int effectiveAction;
            // An empty queue turns any action into a replacement (action 1).
            if (this.queue.size() == 0) {
                effectiveAction = 1;
            } else {
                effectiveAction = action;
            }
            // A replacement is refused while several providers are registered, the current item is
            // not the last and the provider is not released; listeners get a
            // QueueItemProviderException holding the count of entries after the current one, e.g.
            // 6 for a 10-entry queue with currentIndex 3.
            if (effectiveAction == 1
                    && providers.size() > 1
                    && currentIndex < this.queue.size() - 1
                    && !provider.isReleased()) {
                providers.size();
                this.queue.size();
                provider.isReleased();
                provider.setSuspended(false);
                notifyHandler.obtainMessage(QUEUE_ERROR_MSG, new QueueItemProviderException(provider, this.queue.size() - currentIndex - 1)).sendToTarget();
                return;
            }
            final int startIndex = provider.getStartIndex();
            final IndexSource source;
            final int sourceStartIndex;
            // A shuffled source is given the start index and count and the current index is later
            // derived from 0; a sequential one keeps the start index.
            if (shouldShuffle(provider, effectiveAction)) {
                sourceStartIndex = 0;
                source = new RandomIdPool(startIndex, providerActualItemCount);
            } else {
                sourceStartIndex = startIndex;
                source = new SequentialIndexSource(providerActualItemCount);
            }
            // The first index is drawn before the availability check so it can stand in for a
            // start index of -1.
            int itemIndex = source.nextIndex();
            // For actions 1 and 5 the starting item must be playable with the current offline
            // setting; otherwise the provider is suspended and a PlaybackIOException is reported,
            // leaving the queue unchanged.
            if ((effectiveAction == 1 || effectiveAction == 5)
                    && !isAssetAvailable(provider, provider.getStartIndex() == -1 ? itemIndex : provider.getStartIndex())) {
                provider.setSuspended(true);
                final String reason = "Network is unreachable with current settings";
                notifyHandler.obtainMessage(PROVIDER_ERROR_MSG, Pair.create(provider, new PlaybackIOException(reason))).sendToTarget();
                return;
            }
            // resetQueue empties the queue, so the insert index below becomes 0 for these actions.
            if (effectiveAction == 1
                    || effectiveAction == 5
                    || effectiveAction == 7) {
                //clear and recreate the queue
                resetQueue(providerActualItemCount, effectiveAction, provider.getId());
            }

            final boolean replacesQueue = effectiveAction == 1
                    || effectiveAction == 5
                    || effectiveAction == 6;
            // Actions 1, 5 and 6 replace the queue for listeners; action 7 also makes this
            // provider active but is announced as a modification.
            final boolean updateQueueState = replacesQueue || effectiveAction == 7;
            if (updateQueueState) {
                this.activeProvider = provider;
            }
            // Action 3 inserts after the current item, 4 and 6 at it, any other at the end,
            // clamped into 0..size; with size 8 and currentIndex 2 that gives 3, 2 and 8, and
            // currentIndex -1 with action 4 gives 0.
            final int queueInsertIndex = Math.max(Math.min(effectiveAction == 3
                    ? 1 + currentIndex : effectiveAction == 4 || effectiveAction == 6
                    ? currentIndex : this.queue.size(), this.queue.size()), 0);
            final int providerId = provider.getId();
            providers.put(providerId, provider);
            final int queueInitialSize = this.queue.size();
            // Capacity is reserved first, then each key is inserted at successive positions,
            // shifting later entries back.
            this.queue.grow(queueInitialSize + providerActualItemCount);
            int index = queueInsertIndex;
            while (itemIndex != -1) {
                final long key = packProviderKey(providerId, itemIndex);
                this.queue.insert(index, key);
                itemIndex = source.nextIndex();
                index++;
            }
            final int startIndex2;
            final int pendingCurrentIndex;
            // Checks the requested action, not the effective one: for 6 the start is measured from
            // the insert point over the whole queue, e.g. insert at 4 with start 2 gives 6;
            // otherwise it is the source start bounded by the provider's item count.
            if (action == 6) {
                startIndex2 = sourceStartIndex == -1 ? queueInsertIndex : sourceStartIndex + queueInsertIndex;
                pendingCurrentIndex = this.queue.size();
            } else {
                startIndex2 = sourceStartIndex;
                pendingCurrentIndex = providerActualItemCount;
            }
            if (updateQueueState) {
                this.currentIndex = computeNextIndex(startIndex2, pendingCurrentIndex);
                // A provider shuffle mode of -1 keeps the manager's current mode.
                if (provider.getShuffleMode() != -1) {
                    shuffleMode = provider.getShuffleMode();
                }
            }
            // A negative difference, meaning an insert before the current item, always drops the
            // list; e.g. currentIndex 10 and insert point 115 keeps it.
            if (queueInsertIndex - currentIndex <= MAX_CACHED_COUNT) {
                this.cachedItems = null;
            }

            final PlayerMediaItem mediaItem = provider.getMediaItem(0);
            // The first item's type, or 0 when item 0 has no media, travels as the message object
            // and reaches listeners as the first number of onQueueItemsAdded, followed by the
            // action and the total count.
            final int type = mediaItem != null ? mediaItem.getType() : 0;

            notifyHandler.obtainMessage(QUEUE_PRIMED_MSG, action, provider.getTotalCount(), type).sendToTarget();
            if (replacesQueue) {
                notifyHandler.obtainMessage(REPLACE_ITEMS_MSG, effectiveAction, 0).sendToTarget();
                notifyHandler.obtainMessage(SHUFFLE_MODE_UPDATED_MSG, getEffectiveRepeatMode(), 0).sendToTarget();
                notifyHandler.obtainMessage(REPEAT_MODE_UPDATED_MSG, getRepeatMode(), 0).sendToTarget();
            } else {
                notifyHandler.obtainMessage(QUEUE_MODIFIED_MSG).sendToTarget();
                notifyHandler.obtainMessage(QUEUE_CHANGED_MSG, effectiveAction, 0).sendToTarget();
            }
            if (currentIndex == -1) {
                notifyHandler.obtainMessage(QUEUE_ERROR_MSG, new PlaybackQueueException()).sendToTarget();
            }

            // Removing the queued copy first makes repeated inserts end in one saveItems call.
            handler.removeMessages(RELOAD_STORAGE_MSG);
            handler.obtainMessage(RELOAD_STORAGE_MSG).sendToTarget();
            if (updateQueueState) {
                handler.removeMessages(ITEM_CHANGED_MSG);
                handler.obtainMessage(ITEM_CHANGED_MSG).sendToTarget();
            }
        }
        this.queue.size();
        this.providers.size();
        itemCache.size();
    }

    @Override
    public void sendMoveItem(final long key,
                             final long afterKey,
                             final int moveOperation) {
        // The moved key goes into the long fields and the anchor key and operation into a Pair,
        // decoded in handleMessage.
        final Message msg = handler.obtainMessage(MOVE_ITEM_MSG);
        MessageLongUtil.packLong(msg, key);
        msg.obj = Pair.create(afterKey, moveOperation);
        msg.sendToTarget();
    }

    @Override
    public void onProviderPlaybackEnded(final PlaybackQueueItemProvider provider) {
        // Only the active provider, and only once it is released, triggers appendProviderItems on
        // providerHandler.
        if (provider.isReleased() && provider == activeProvider) {
            providerHandler.obtainMessage(APPEND_ITEMS_MSG, provider).sendToTarget();
        }
    }

    @Override
    public int getEffectiveRepeatMode() {
        synchronized (this) {
            final PlaybackQueueItemProvider provider = activeProvider;
            // Returns 0 while the active provider is released; otherwise the active provider's
            // nonzero playback mode when the current entry belongs to it, else shuffleMode.
            if (provider == null || !provider.isReleased()) {
                if (isCurrentProviderActive() && this.activeProvider.getPlaybackMode() != 0)
                    return this.activeProvider.getPlaybackMode();
                return shuffleMode;
            }
        }
        return 0;
    }

    private boolean shouldShuffle(final PlaybackQueueItemProvider provider,
                                  final int operation) {
        // Released providers are never shuffled; a provider shuffle mode of -1 falls back to the
        // manager's shuffleMode.
        if (provider.isReleased())
            return false;

        final int providerShuffle = provider.getShuffleMode() == -1
                ? shuffleMode
                : provider.getShuffleMode();
        if (providerShuffle == 1) {
            return true;
        }
        final int providerPlayback = provider.getPlaybackMode();
        // Without shuffle mode 1, only actions 1, 5 and 6 with provider playback mode 1 shuffle;
        // appendProviderItems passes 2, so there only the shuffle mode counts.
        return (operation == 1
                || operation == 5
                || operation == 6)
                && providerPlayback == 1;
    }

    @Override
    public void cacheProviderItem(final PlaybackQueueItemProvider provider,
                                  final int offset) {
        synchronized (this) {
            final long key = packProviderKey(provider.getId(), offset);
            // Offsets whose key is no longer in the queue are ignored, so removed or replaced
            // items are not cached again.
            if (queue.indexOf(key) == -1) {
                return;
            }
            final PlayerMediaItem mediaItem = provider.getMediaItem(offset);
            if (mediaItem != null) {
                final QueueItemImpl item = new QueueItemImpl(mediaItem, key);
                itemCache.put(key, item);
                // The new item replaces any cached one and listeners get it through
                // onQueueItemUpdated; cachedItems is left as it is.
                notifyHandler.obtainMessage(CACHED_ITEM_MSG, item).sendToTarget();
            }
        }
    }

    private void addProviderToPending(final PlaybackQueueItemProvider provider,
                                      final int action) {
        provider.getId();
        // A provider without an id gets the next one from the counter; CLEAR_MSG, queued ahead on
        // the same thread, has already reset it.
        if (provider.getId() == -1) {
            provider.setId(nextProviderId());
        }
        synchronized (this) {
            // A replacement (action 1) discards every other pending provider, so only the latest
            // replacement is inserted when ready.
            if (action == 1) {
                pendingProviders.clear();
            }
            pendingProviders.put(provider.getId(), Pair.create(provider, action));
        }
        // attach runs outside the lock; the provider later calls onProviderReady or
        // onProviderError.
        provider.attach(this, player, executor, handler, this);
    }

    private void onRepeatModeUpdate(final int repeatMode) {
        synchronized (this) {
            // Ignored unless the current entry belongs to a non-released active provider and the
            // mode really changes.
            if (hasNextItem() && repeatMode != this.repeatMode) {
                this.repeatMode = repeatMode;
                notifyHandler.obtainMessage(QUEUE_MODIFIED_MSG).sendToTarget();
                notifyHandler.obtainMessage(REPEAT_MODE_UPDATED_MSG, getRepeatMode(), 0).sendToTarget();
                handler.removeMessages(ITEM_CHANGED_MSG);
                handler.obtainMessage(ITEM_CHANGED_MSG).sendToTarget();
            }
        }
    }

    @Override
    public void setCurrentIndex(final int index) {
        synchronized (this) {
            // Same index or out of range is ignored; otherwise the item list is invalidated and
            // one storage save is scheduled.
            if (currentIndex == index || index < 0 || index >= queue.size()) {
                return;
            }
            currentIndex = index;
            cachedItems = null;
            handler.removeMessages(ITEM_CHANGED_MSG);
            handler.obtainMessage(ITEM_CHANGED_MSG).sendToTarget();
        }
    }

    @Override
    public int getRepeatMode() {
        synchronized (this) {
            final PlaybackQueueItemProvider provider = activeProvider;
            // Returns 0 while the active provider is released, else the stored repeatMode.
            if (provider == null || !provider.isReleased())
                return repeatMode;
        }
        return 0;
    }

    @Override
    public boolean hasActiveProvider() {
        final PlaybackQueueItemProvider provider = activeProvider;
        if (provider == null)
            return false;
        return !provider.isReleased();
    }

    private int computeNextIndex(final int fromIndex,
                                 final int queueSize) {
        // fromIndex is clamped to 0..queueSize-1 and the scan wraps to 0; after queueSize failed
        // steps it gives -1, e.g. size 5 from 7 starts at 4 and tries 0, 1, 2, 3.
        int index = Math.max(0, fromIndex);
        // Bound the index to the queue size
        index = Math.min(index, queueSize - 1);
        int scanCount = 0;
        // The bound may be smaller than the queue (insertProviderItems passes the provider's item
        // count), while playability is still checked against the whole queue.
        while (!isIndexPlayable(index)) {
            if (scanCount >= queueSize) {
                // We've done a full loop, there is nothing to play here...
                return -1;
            }
            index = index == queueSize - 1 ? 0 : index + 1;
            scanCount++;
        }
        return index;
    }

    private void onShuffleModeChanged(final int shuffle) {
        final long extractedKey;
        final PlaybackQueueItemProvider provider;
        final boolean isShuffleMode;
        final int activeProviderItemCount;
        final int activeProviderId;
        synchronized (this) {
            final int oldShuffle = getEffectiveRepeatMode();
            // Requires a non-released active provider owning the current entry, and a mode
            // different from getEffectiveRepeatMode.
            if (!hasPreviousItem() || shuffle == oldShuffle) return;
            shuffleMode = shuffle;
            activeProvider.setShuffleMode(shuffle);
            extractedKey = queue.get(currentIndex);
            provider = activeProvider;
            isShuffleMode = shuffle == 1;
            activeProviderItemCount = provider.getItemCount();
            activeProviderId = provider.getId();
            final int len = providers.size();
            for (int i = 0; i < len; i++) {
                final PlaybackQueueItemProvider other = providers.valueAt(i);
                if (other != provider) {
                    // Other providers are suspended because the rebuilt queue holds only the
                    // active provider's items.
                    other.setSuspended(true);
                }
            }
            activeProvider = provider;
            notifyHandler.obtainMessage(SHUFFLE_MODE_UPDATED_MSG, shuffleMode, 0).sendToTarget();
        }
        // The new queue, providers map and cache are built outside the lock and swapped in by
        // applyQueueState.
        final LruCache<Long, PlayerQueueItem> cache = new LruCache<>(256);
        final LongList newQueue = new LongList(activeProviderItemCount);
        final SparseArray<PlaybackQueueItemProvider> providers2 = new SparseArray<>();
        providers2.put(provider.getId(), provider);
        final IndexSource indexSource;
        final int newCurrentIndex;
        // Shuffled, the current item's index goes to RandomIdPool and currentIndex becomes 0;
        // sequential, currentIndex becomes that item index, e.g. current key (3, 7) gives (3,
        // 0)..(3, n-1) with currentIndex 7.
        if (isShuffleMode) {
            indexSource = new RandomIdPool(extractItemIndex(extractedKey), activeProviderItemCount);
            newCurrentIndex = 0;
        } else {
            indexSource = new SequentialIndexSource(activeProviderItemCount);
            newCurrentIndex = extractItemIndex(extractedKey);
        }
        int itemIndex = indexSource.nextIndex();
        int position = 0;
        while (itemIndex != -1) {
            newQueue.insert(position, packProviderKey(activeProviderId, itemIndex));
            itemIndex = indexSource.nextIndex();
            position++;
        }
        // The item list is built from the new structures before the swap, so getItems is valid
        // straight after it.
        applyQueueState(collectQueueItems(newCurrentIndex, newQueue, providers2, cache), newCurrentIndex, newQueue, providers2, cache);
    }

    @Override
    public List<PlayerQueueItem> getItems() {
        synchronized (this) {
            if (cachedItems == null) {
                // The list object itself is returned, so callers see the same instance until the
                // next invalidation.
                rebuildItems();
            }
            return cachedItems;
        }
    }

    private int findWrappedIndex(final long id) {
        // Searches values, not keys, and returns the array position so resetQueue can overwrite
        // that entry with setValueAt.
        final int len = idMapping.size();
        for (int i = 0; i < len; i++) {
            if (idMapping.valueAt(i) == id)
                return i;
        }
        return -1;
    }

    private boolean isAssetAvailable(final PlaybackQueueItemProvider provider,
                                     final int itemIndex) {
        String.format("checkAssetAvailability: index = %d", itemIndex);

        final PlayerMediaItem item = provider.getMediaItem(itemIndex);
        // An index the provider has no media for counts as unavailable.
        if (item == null) {
            return false;
        }

        // When player.isOffline() reports false, every item that has media counts as available.
        // Otherwise a readable local file or an offline cache entry is required.
        if (!player.isOffline()) {
            return true;
        }

        final String filePath = item.getFilePath();
        if (filePath != null && !filePath.isEmpty() && UriUtils.isReadableFile(Uri.parse(filePath))) {
            return true;
        }

        return fileCache != null && fileCache.isPlayableOffline(item);
    }

    public void readStateFromStream(final ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
        // Reads the layout writeStateToStream writes: item count, keys, provider count, serialized
        // providers, active provider id and counter value.
        final int itemCount = stream.readInt();
        final LongList newQueue = new LongList(itemCount);
        for (int i = 0; i < itemCount; i++) {
            newQueue.add(stream.readLong());
        }
        newQueue.size();
        final int providerCount = stream.readInt();
        final SparseArray<PlaybackQueueItemProvider> newProviders = new SparseArray<>(providerCount);
        for (int i = 0; i < providerCount; i++) {
            final PlaybackQueueItemProvider provider = (PlaybackQueueItemProvider) stream.readObject();
            provider.getId();
            newProviders.put(provider.getId(), provider);
        }
        final int activeProviderId = stream.readInt();
        final int nextProviderId = stream.readInt();
        // Fields are swapped only after the whole stream has been read, so an exception while
        // reading leaves the current state unchanged; currentIndex and modes come from
        // restoreState.
        synchronized (this) {
            this.queue = newQueue;
            this.providers = newProviders;
            this.activeProvider = newProviders.get(activeProviderId);
            this.nextProviderId.set(nextProviderId);
            final List<PlayerQueueItem> cache = cachedItems;
            final int listSize = cache == null ? 0 : cache.size();
        }
    }

    @Override
    public void onItemsMoved(final int newPosition, final int oldPosition) {
        handler.obtainMessage(ITEMS_MOVED_MSG, newPosition, oldPosition).sendToTarget();
    }

    @Override
    public void applyPlayActivity(final PlayActivityEventBuilder builder,
                                  final int itemIndex) {
        synchronized (this) {
            // The queue position is translated into the owning provider and its own item index
            // before the provider fills the event.
            if (itemIndex < 0 || itemIndex >= queue.size()) {
                return;
            }
            final long packedValue = queue.get(itemIndex);
            final int providerId = extractProviderId(packedValue);
            final int providerItemIndex = extractItemIndex(packedValue);
            final PlaybackQueueItemProvider provider = providers.get(providerId);
            if (provider != null) {
                provider.applyEvent(builder, providerItemIndex);
            }
        }
    }

    private void appendProviderItems(final PlaybackQueueItemProvider provider) {
        synchronized (this) {
            final int itemCount = this.queue.size();
            // The new item count is the provider's count minus the queue size, e.g. 30 against 20
            // appends 10; nothing happens when it is zero or less.
            final int count = provider.getItemCount() - itemCount;
            if (count <= 0)
                return;
            this.queue.grow(itemCount + count);
            // New indices start one past the item index of the last key, so a last key with item
            // index 19 continues at 20.
            final int lastEntryIndex = extractItemIndex(this.queue.get(this.queue.size() - 1)) + 1;
            final IndexSource source = shouldShuffle(provider, 2)
                    ? new RandomIdPool(lastEntryIndex, count)
                    : new SequentialIndexSource(lastEntryIndex, count);
            final int providerId = provider.getId();
            final int queueIndex = this.queue.size();
            int itemIndex = source.nextIndex();
            int index = queueIndex;
            while (itemIndex != -1) {
                final long key = packProviderKey(providerId, itemIndex);
                this.queue.insert(index, key);
                itemIndex = source.nextIndex();
                index++;
            }
            // Entries are added at the end, so the item list is dropped only when the old end lies
            // within MAX_CACHED_COUNT of the current item.
            if (queueIndex - currentIndex <= MAX_CACHED_COUNT) {
                this.cachedItems = null;
            }
            notifyHandler.obtainMessage(QUEUE_MODIFIED_MSG).sendToTarget();
            notifyHandler.obtainMessage(QUEUE_CHANGED_MSG, 0, 0).sendToTarget();
            handler.removeMessages(RELOAD_STORAGE_MSG);
            handler.obtainMessage(RELOAD_STORAGE_MSG).sendToTarget();
        }
    }

    private int findNextPlayableIndex(final int fromIndex,
                                      final int repeatMode,
                                      final LongList queue,
                                      final SparseArray<PlaybackQueueItemProvider> providers,
                                      final LruCache<Long, PlayerQueueItem> itemCache) {
        // Without repeat, a start at or past the last entry yields -1 at once; with repeat the
        // scan wraps to 0, so from the last entry of a 4-entry queue it checks 0 first.
        if (fromIndex >= queue.size() - 1 && repeatMode == 0) {
            return -1;
        }
        final int queueSize = queue.size();
        int position = fromIndex + 1;
        if (repeatMode != 0 && position >= queueSize) {
            position = 0;
        }
        PlayerQueueItem item = resolveItem(position, queue, providers, itemCache);
        int scanned = 0;
        while (!isItemPlayable(item)) {
            // At most queueSize entries are examined, so a queue with nothing playable returns -1
            // rather than looping.
            if (++scanned >= queueSize) {
                return -1;
            }
            position++;
            if (repeatMode != 0 && position >= queueSize) {
                position = 0;
            }
            // Only without repeat can the position run past the end, which ends the search.
            if (position >= queueSize) {
                return -1;
            }
            item = resolveItem(position, queue, providers, itemCache);
        }
        return position;
    }

    public PlayerQueueItem resolveItem(int itemIndex, LongList queue, SparseArray<PlaybackQueueItemProvider> providers, LruCache<Long, PlayerQueueItem> itemCache) {
        // Returns null out of range or when the provider has no media for the index; the key's
        // provider id must be registered in the given providers.
        if (itemIndex < 0 || itemIndex >= queue.size()) {
            queue.size();
            return null;
        }
        long itemKey = queue.get(itemIndex);
        // A cache hit avoids asking the provider; a miss stores a new QueueItemImpl under the same
        // key.
        PlayerQueueItem item = itemCache.get(itemKey);
        if (item != null) {
            return item;
        }
        final PlaybackQueueItemProvider provider = providers.get(extractProviderId(itemKey));
        PlayerMediaItem mediaItem = provider.getMediaItem(extractItemIndex(itemKey));
        if (mediaItem == null) {
            return null;
        }
        item = new QueueItemImpl(mediaItem, itemKey);
        itemCache.put(itemKey, item);
        return item;
    }

    public void writeStateToStream(final ObjectOutputStream stream)
            throws IOException {
        // activeProvider must be set, as its id is written; providers are written with writeObject
        // and must be Serializable.
        synchronized (this) {
            final int queueSize = queue.size();
            stream.writeInt(queueSize);
            for (int i = 0; i < queueSize; i++) {
                stream.writeLong(queue.get(i));
            }
            final int providerCount = providers.size();
            stream.writeInt(providerCount);
            for (int i = 0; i < providerCount; i++) {
                stream.writeObject(providers.valueAt(i));
            }
            stream.writeInt(activeProvider.getId());
            stream.writeInt(nextProviderId.get());
        }
    }

    @Override
    public void addListener(final PlaybackQueueListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onProviderReady(final PlaybackQueueItemProvider provider) {
        provider.getId();
        synchronized (this) {
            // A pending provider is inserted through providerHandler with its recorded action; a
            // restored one is checked off, and the last one opens readyCondition after announcing
            // a replacement with action 1.
            final Pair<PlaybackQueueItemProvider, Integer> pending = pendingProviders.get(provider.getId());
            if (pending != null) {
                pendingProviders.remove(provider.getId());
                providerHandler.obtainMessage(INSERT_ITEMS_MSG, pending.second, 0, pending.first).sendToTarget();
            } else if (preparingProviders.contains(provider)) {
                preparingProviders.remove(provider);
                if (preparingProviders.isEmpty()) {
                    cachedItems = null;
                    notifyHandler.obtainMessage(REPLACE_ITEMS_MSG, 1, 0).sendToTarget();
                    notifyHandler.obtainMessage(SHUFFLE_MODE_UPDATED_MSG, getEffectiveRepeatMode(), 0).sendToTarget();
                    notifyHandler.obtainMessage(REPEAT_MODE_UPDATED_MSG, getRepeatMode(), 0).sendToTarget();
                    readyCondition.open();
                }
            } else {
                // A provider in neither list is suspended.
                provider.setSuspended(true);
            }
        }
    }

    private void moveItemInQueue(final long itemId,
                                 final long insertAfter,
                                 final int moveOperation) {
        // Moving an item relative to itself does nothing.
        if (itemId == insertAfter)
            return;
        final int fromItemIndex;
        int toItemIndex;
        final long itemIndex;
        synchronized (this) {
            if (!hasActiveProvider())
                return;
            fromItemIndex = queue.indexOf(itemId);
            // The current item can neither be moved nor be the anchor.
            if (fromItemIndex < 0 || fromItemIndex == currentIndex)
                return;
            toItemIndex = queue.indexOf(insertAfter);
            if (toItemIndex < 0 || toItemIndex == currentIndex)
                return;
            itemIndex = queue.removeAt(fromItemIndex);
            // With operation 2 the item ends up before the anchor; otherwise a forward move lands
            // after it: in [A,B,C,D,E] moving B to D gives [A,C,B,D,E] with 2 and [A,C,D,B,E] with
            // another operation.
            if (fromItemIndex < toItemIndex && moveOperation == 2) {
                toItemIndex--;
            }
            queue.insert(toItemIndex, itemIndex);
            if (fromItemIndex > currentIndex || toItemIndex > currentIndex) {
                cachedItems = null;
            }
            // currentIndex follows its item, e.g. current C at 2 in [A,B,C,D,E]; moving A before E
            // makes it 1.
            if (fromItemIndex < currentIndex) {
                currentIndex--;
            }
            if (toItemIndex <= currentIndex) {
                currentIndex++;
            }
            notifyHandler.obtainMessage(QUEUE_MODIFIED_MSG).sendToTarget();
            notifyHandler.obtainMessage(QUEUE_CHANGED_MSG, 0, 0).sendToTarget();
            handler.removeMessages(RELOAD_STORAGE_MSG);
            handler.obtainMessage(RELOAD_STORAGE_MSG).sendToTarget();
        }
    }

    @Override
    public void onProviderError(final PlaybackQueueItemProvider provider,
                                final IOException error) {
        String.format("onProviderError: %s", provider);

        synchronized (this) {
            // Handled like onProviderReady for bookkeeping, so a failing restored provider still
            // counts toward opening readyCondition.
            pendingProviders.remove(provider.getId());

            if (preparingProviders.contains(provider)) {
                preparingProviders.remove(provider);
                if (preparingProviders.isEmpty()) {
                    cachedItems = null;
                    notifyHandler.obtainMessage(REPLACE_ITEMS_MSG, 1, 0).sendToTarget();
                    notifyHandler.obtainMessage(SHUFFLE_MODE_UPDATED_MSG, getEffectiveRepeatMode(), 0).sendToTarget();
                    notifyHandler.obtainMessage(REPEAT_MODE_UPDATED_MSG, getRepeatMode(), 0).sendToTarget();
                    readyCondition.open();
                }
            }
        }
        // The provider is suspended and reported whichever list held it.
        provider.setSuspended(true);
        notifyHandler.obtainMessage(PROVIDER_ERROR_MSG, Pair.create(provider, error)).sendToTarget();
    }

    private void handleItemsMoved(final int index, final int position) {
        synchronized (this) {
            if (index >= 0 && index < queue.size()) {
                final int providerId = extractProviderId(queue.get(index));
                providers.get(providerId);
            }
        }
    }

    @Override
    public void onItemsReceived(final List<MetadataItem> items) {
        synchronized (this) {
            // currentIndex must be valid here; the metadata is tagged with the current provider
            // and item index and handed to handler.
            final long itemId = queue.get(currentIndex);
            final int providerId = extractProviderId(itemId);
            final int itemIndex = extractItemIndex(itemId);
            handler.obtainMessage(METADATA_MSG, providerId, itemIndex, items).sendToTarget();
        }
    }

    private ArrayList<PlayerQueueItem> collectQueueItems(final int initialIndex,
                                                         final LongList queue,
                                                         final SparseArray<PlaybackQueueItemProvider> providers,
                                                         final LruCache<Long, PlayerQueueItem> itemCache) {
        final ArrayList<PlayerQueueItem> result = new ArrayList<>();
        final long startTime = System.currentTimeMillis();
        final int queueSize = queue.size();
        final int providerCount = providers.size();
        final int cacheSize = itemCache.size();
        // Repeat is fixed at 0, so the list stops at the queue end instead of wrapping.
        int repeatMode = 0;
        int maxQueueLength = 100;
        int currentIndex = initialIndex;
        // The scan starts after initialIndex, so with 300 playable entries and index 5 the list
        // holds items 6 to 105.
        currentIndex = findNextPlayableIndex(currentIndex, repeatMode, queue, providers, itemCache);
        while (currentIndex != -1) {
            if (result.size() >= maxQueueLength) {
                break;
            }
            result.add(resolveItem(currentIndex, queue, providers, itemCache));
            currentIndex = findNextPlayableIndex(currentIndex, repeatMode, queue, providers, itemCache);
        }
        result.trimToSize();
        final long parseEndTime = System.currentTimeMillis();
        final int endCacheSize = result.size();
        return result;
    }

    private void removeItemById(final long removeId) {
        synchronized (this) {
            if (!hasActiveProvider())
                return;

            int itemIndex = queue.indexOf(removeId);
            // Absent ids and the current item are left in place.
            if (itemIndex < 0 || itemIndex == currentIndex)
                return;
            queue.removeAt(itemIndex);
            itemCache.remove(removeId);
            // Removing after the current item changes the list; removing before it only shifts
            // currentIndex down by one and keeps the list.
            if (itemIndex > currentIndex) {
                cachedItems = null;
            } else {
                currentIndex--;
            }
            notifyHandler.obtainMessage(QUEUE_MODIFIED_MSG).sendToTarget();
            notifyHandler.obtainMessage(QUEUE_CHANGED_MSG, 0, 0).sendToTarget();
            handler.removeMessages(RELOAD_STORAGE_MSG);
            handler.obtainMessage(RELOAD_STORAGE_MSG).sendToTarget();
        }
    }

    @Override
    public void onPrepare() {
        // notifyQueueChanged runs later on handler.
        handler.obtainMessage(NOTIFY_PREPARE_MSG).sendToTarget();
    }

    public void restoreState(final ObjectInputStream stream)
            throws IOException {
        // The order of currentIndex, repeatMode and shuffleMode must match saveState.
        final int currentIndex = stream.readInt();
        final int repeatMode = stream.readInt();
        final int shuffleMode = stream.readInt();
        synchronized (this) {
            this.currentIndex = currentIndex;
            this.repeatMode = repeatMode;
            this.shuffleMode = shuffleMode;
        }
    }

    public void saveState(final ObjectOutputStream stream)
            throws IOException {
        synchronized (this) {
            stream.writeInt(currentIndex);
            stream.writeInt(repeatMode);
            stream.writeInt(shuffleMode);
        }
    }

    private boolean isItemPlayable(final PlayerQueueItem item) {
        if (item == null)
            return false;
        PlayerMediaItem mediaItem = item.getItem();
        // The item's media must be playable content that the player authorizes.
        return mediaItem.isPlayableContent() && player.isAuthorized(mediaItem);
    }

    private int computePreviousItemIndex(final int fromIndex,
                                         final int repeatMode) {
        synchronized (this) {
            // Mirrors findNextPlayableIndex backwards over the live queue; with repeat a step
            // below 0 wraps to the last entry.
            if (fromIndex <= 0 && repeatMode == 0) {
                return -1;
            }
            final int queueSize = queue.size();
            int position = fromIndex - 1;
            if (repeatMode != 0 && position < 0) {
                position = queueSize - 1;
            }
            PlayerQueueItem item = getItemAt(position);
            int scanned = 0;
            while (!isItemPlayable(item)) {
                // At most queueSize entries are examined before giving up with -1.
                if (++scanned >= queueSize) {
                    return -1;
                }
                position--;
                if (repeatMode != 0 && position < 0) {
                    position = queueSize - 1;
                }
                if (position < 0) {
                    return -1;
                }
                item = getItemAt(position);
            }
            return position;
        }
    }

    public void onReset(final Exception error) {
        synchronized (this) {
            // Providers are replaced without being suspended, and no listener is notified here.
            queue = new LongList();
            providers = new SparseArray<>();
            nextProviderId.set(0);
            currentIndex = -1;
            repeatMode = 0;
            shuffleMode = 0;
            final SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.delete("provider_media_item", null, null);
            // Opening the condition releases any waitUntilReady caller.
            readyCondition.open();
        }
    }

    private void applyQueueState(final ArrayList<PlayerQueueItem> items,
                                 final int currentIndex,
                                 final LongList queue,
                                 final SparseArray<PlaybackQueueItemProvider> providers,
                                 final LruCache<Long, PlayerQueueItem> itemCache) {
        synchronized (this) {
            // Items, index, queue, providers and cache are swapped together under the lock so
            // readers never see a mix of old and new structures.
            final int cacheSize = items.size();
            cachedItems = items;
            this.currentIndex = currentIndex;
            this.queue = queue;
            this.providers = providers;
            // The old cache is emptied before the reference is replaced.
            this.itemCache.evictAll();
            this.itemCache = itemCache;
            notifyHandler.obtainMessage(QUEUE_MODIFIED_MSG).sendToTarget();
            notifyHandler.obtainMessage(QUEUE_CHANGED_MSG, 0, 0).sendToTarget();
            handler.removeMessages(RELOAD_STORAGE_MSG);
            handler.obtainMessage(RELOAD_STORAGE_MSG).sendToTarget();
            handler.removeMessages(ITEM_CHANGED_MSG);
            handler.obtainMessage(ITEM_CHANGED_MSG).sendToTarget();
        }
    }

    private void onItemsReplaced(final int providerId,
                                 final int itemIndex,
                                 final List<MetadataItem> metadataItems) {
        synchronized (this) {
            providers.get(providerId);
        }
    }

    private void resetQueue(final int queueSize,
                            final int action,
                            final int newProviderId) {
        // Called from insertProviderItems; every queued message on the three handlers is dropped,
        // including earlier listener notifications and storage saves.
        handler.removeCallbacksAndMessages(null);
        providerHandler.removeCallbacksAndMessages(null);
        notifyHandler.removeCallbacksAndMessages(null);
        // Action 7 requires a valid currentIndex; a key that is already a mapping target is
        // overwritten, so A→B followed by B→C leaves A→C.
        if (action == 7) {
            final long originalProviderIndex = queue.get(currentIndex);
            final long newProviderIndex = packProviderKey(newProviderId, 0);
            final int wrappedIndex = findWrappedIndex(originalProviderIndex);
            if (wrappedIndex != -1) {
                idMapping.setValueAt(wrappedIndex, newProviderIndex);
            } else {
                idMapping.put(originalProviderIndex, newProviderIndex);
            }
        } else {
            idMapping.clear();
        }
        final int len = providers.size();
        for (int i = 0; i < len; i++) {
            final PlaybackQueueItemProvider provider = providers.valueAt(i);
            provider.setSuspended(true);
        }
        providers.clear();
        itemCache.evictAll();
        final int queueDiff = Math.abs(queue.size() - queueSize);
        // The list is cleared and reused when its size changes by at most MAX_CACHED_COUNT, else a
        // new one is made for the target size.
        if (queueDiff <= MAX_CACHED_COUNT) {
            queue.clear();
            queue.grow(queueSize);
        } else {
            queue = new LongList(queueSize);
        }
        cachedItems = null;
        // The caller sets activeProvider and currentIndex again after inserting the new items.
        activeProvider = null;
        currentIndex = -1;
    }
}
