package com.apple.android.music.playback.cache;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.collection.ArrayMap;

/**
 * Manages the downloads of media content.
 */
public final class DownloadExecutor implements ThreadFactory {

    /** Identifies the underlying executor for running download tasks. */
    private final ExecutorService executor;

    /** Provides access to cached content. */
    private final FileCache fileCache;

    /** Tracks pending tasks for downloading content. */
    private final Map<String, Future<?>> futures;

    /** Objects kept per resource, removed together with its task. */
    private final Map<String, Object> tokens;

    /**
     * Create a download Executor
     *
     * @param fileCache downloaded file cache
     */
    public DownloadExecutor(FileCache fileCache) {
        // The pool created next has no core thread and at most one thread, with an unbounded
        // queue. Downloads therefore run one at a time in submission order, and the thread ends
        // after 90 seconds idle.
        this.fileCache = fileCache;
        // allow idle thread debris to be removed
        executor = new ThreadPoolExecutor(0, 1, 90000, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), this);
        futures = new ArrayMap<String, Future<?>>(0);
        tokens = new ArrayMap<String, Object>(0);
    }

    /**
     * Cancel all downloads in progress.
     */
    public void cancelAll() {
        synchronized (this) {
            for (String key : futures.keySet()) {
                cancel(key);
            }
        }
    }

    /**
     * Stop this download manager.
     */
    public void shutdown() {
        cancelAll();
        // shutdownNow interrupts the running download and discards queued ones.
        executor.shutdownNow();
    }

    /**
     * Creates a new thread for task execution.
     *
     * @param r he runable task.
     * @return the new thread instance.
     */
    @Override
    public Thread newThread(Runnable r) {
        // Every download thread gets this same name.
        return new Thread(r, "MediaAssetDownloadManager:Executor");
    }

    /**
     * Cancels the specified download resource.
     *
     * @param resourceId the resource identifier of the download task.
     */
    private void cancel(final String resourceId) {
        final Future future = futures.get(resourceId);
        if (future != null) {
            // true interrupts a running download. The future and its token are always removed
            // together.
            future.cancel(true);
            futures.remove(resourceId);
            tokens.remove(resourceId);
        }
    }

}
