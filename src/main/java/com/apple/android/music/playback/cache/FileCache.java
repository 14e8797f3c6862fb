package com.apple.android.music.playback.cache;

import android.net.Uri;
import android.util.LruCache;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.model.MediaQuality;
import com.apple.android.music.playback.model.OfflineAssetInfo;
import com.apple.android.music.playback.model.PlayerMediaItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import androidx.collection.ArrayMap;

/**
 * Tracks media entries in the cache directory. Each entry is a metadata file ending in ".nfo" plus
 * a media file named by its key and extension. Keys are built by buildKey. When the provider's
 * cache size is zero or less, lruCache is null and every query answers false or null.
 */
public final class FileCache implements PlaybackAuthProvider.CacheListener {

    private final PlaybackAuthProvider source;

    private FileLruCache lruCache;

    private final Map<String, File> originalFiles;

    private final Map<String, File> cacheFiles;

    public FileCache(PlaybackAuthProvider playbackAuthProvider) {
        source = playbackAuthProvider;
        // Each map call is synchronized on its own, because FileLruCache callbacks reach these
        // maps from inside LruCache calls as well as from this class.
        originalFiles = Collections.synchronizedMap(new ArrayMap<String, File>(0));
        cacheFiles = Collections.synchronizedMap(new ArrayMap<String, File>(0));

        long maxSize = source.getCacheSize();
        if (maxSize > 0) {
            lruCache = new FileLruCache((int) Math.min(maxSize, Integer.MAX_VALUE));
            // Restore cache state
            restoreEntries();
        } else {
            lruCache = null;
            // With caching disabled, files left from an earlier run are deleted rather than kept
            // unregistered.
            clearDirectory();
        }
        // Registered only after the fields are set, so a size-change callback sees a fully built
        // cache.
        source.addCacheListener(this);
    }

    /**
     * Restores the state of the files as limited best effort for consistency.
     */
    private void restoreEntries() {
        File directory = source.getCacheDirectory();
        if (directory == null) {
            return;
        }

        // Only metadata files are listed; media files are found through the key recorded in each
        // one.
        File[] metadataFiles = directory.listFiles(new NfoFilenameFilter());
        if (metadataFiles == null) {
            return;
        }
        // Oldest first, so the most recently modified entries are put last, become most recently
        // used and are evicted last. Puts that overflow the size limit evict the older entries,
        // deleting their files.
        Arrays.sort(metadataFiles, new FileAgeComparator());
        for (File file : metadataFiles) {
            // Metadata that cannot be read leaves both files on disk and the entry unregistered.
            OfflineAssetInfo assetInfo = readEntryMetadata(file);
            // A recorded size of -1 is not restored; its metadata and media files are deleted
            // instead.
            if (assetInfo != null && assetInfo.getFileSize() != -1) {
                String key = keyFor(assetInfo);
                File cacheFile = new File(directory, new StringBuilder(key).append(
                        assetInfo.getFileExtension()).toString());
                originalFiles.put(key, file);
                cacheFiles.put(key, cacheFile);

                // put calls sizeOf, which reads the metadata through originalFiles, so both maps
                // must be filled before this line.
                lruCache.put(key, cacheFile);
            } else if (assetInfo != null) {
                String key = keyFor(assetInfo);
                File cacheFile = new File(directory, new StringBuilder(key).append(
                        assetInfo.getFileExtension()).toString());

                file.delete();
                cacheFile.delete();
            }
        }
    }

    /**
     * Deletes every file in the cache directory.
     */
    private void clearDirectory() {
        File directory = source.getCacheDirectory();
        if (directory == null) {
            return;
        }

        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    @Override
    public void onCacheChanged() {
    }

    public synchronized void clear() {
        if (lruCache == null) {
            return;
        }

        try {
            // evictAll runs entryRemoved for every entry, deleting its files. LruCache throws
            // IllegalStateException when sizes reported by sizeOf no longer add up, for example
            // after metadata changed on disk. The maps and directory are cleared regardless.
            lruCache.evictAll();
        } catch (IllegalStateException ise) {
        }
        // Clean up leftovers
        originalFiles.clear();
        cacheFiles.clear();

        // This also removes files that were never registered.
        clearDirectory();
    }

    /**
     * Reads the metadata stored in the given entry file, or null if it cannot be read.
     */
    private OfflineAssetInfo readEntryMetadata(File originalFile) {
        OfflineAssetInfo assetInfo = new OfflineAssetInfo();
        FileInputStream metadataInput = null;
        try {
            metadataInput = new FileInputStream(originalFile);
            assetInfo.loadFromStream(metadataInput);
        } catch (IOException e) {
            assetInfo = null;
        } finally {
            if (metadataInput != null) {
                try {
                    metadataInput.close();
                } catch (IOException e) {
                }
            }
        }

        return assetInfo;
    }

    /**
     * Indicates whether there the the named entry exists within the cache.
     *
     * @param entryId the name of the cache entry.
     * @return true if the entry exists, false if it does not.
     */
    public synchronized boolean hasEntry(String entryId) {
        if (lruCache == null) {
            return false;
        }

        final File originalFile = originalFiles.get(entryId);
        if (originalFile != null) {
            OfflineAssetInfo assetInfo = readEntryMetadata(originalFile);
            // Metadata is read from disk on every call. The entry counts only if its media file
            // length matches the recorded size.
            if (assetInfo != null && isIntact(assetInfo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds an intact entry for the store id and protection type, trying the qualities
     * up to the requested one.
     *
     * @return the entry information with its content id set to the cached file, or null.
     */
    public synchronized OfflineAssetInfo findEntry(long storeId, int protectionType, String quality) {
        if (lruCache == null) {
            return null;
        }

        File originalFile;
        OfflineAssetInfo assetInfo;
        // An unknown quality maps to the last index, so every quality is tried. Qualities are
        // tried from index 0 upward and the first intact one wins. For example, a request for
        // index 2 tries the keys for 0, 1 and 2.
        final int qualityIndex = indexOf(MediaQuality.qualityNames, quality);
        for (int i = 0; i <= qualityIndex; i++) {
            final String flavor = MediaQuality.qualityNames[i];
            final String key = buildKey(storeId, protectionType, flavor);
            originalFile = originalFiles.get(key);
            if (originalFile != null) {
                assetInfo = readEntryMetadata(originalFile);

                if (assetInfo != null && isIntact(assetInfo)) {
                    // This also refreshes the modification times, so the entry sorts as recent on
                    // the next restore.
                    File cacheFile = getCacheFile(key);
                    Uri mediaUri = Uri.fromFile(cacheFile);
                    String contentId = mediaUri.toString();
                    assetInfo.setContentId(contentId);
                    return assetInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void onCacheSizeChanged() {
        synchronized(this) {
            int maxSize = (int) Math.min(source.getCacheSize(), Integer.MAX_VALUE);
            if (maxSize > 0) {
                // The old LruCache is dropped without eviction, so its files stay on disk and are
                // re-registered from the directory.
                lruCache = new FileLruCache(maxSize);
                restoreEntries();
            } else {
                // clear must run while lruCache is still set, since clear returns early when it is
                // null.
                clear();
                lruCache = null;
            }
        }
    }

    private static String keyFor(final OfflineAssetInfo assetInfo) {
        return buildKey(assetInfo.getStoreId(), assetInfo.getProtectionType(), assetInfo.getFlavor());
    }

    /**
     * Returns the cached file of the entry and refreshes the modification time of its files.
     */
    public synchronized File getCacheFile(String key) {
        if (lruCache == null) {
            return null;
        }

        File originalFile = originalFiles.get(key);
        File file = cacheFiles.get(key);
        // restoreEntries orders entries by these times, so touching both files keeps a used entry
        // from being evicted first after a restart. Returns null for an unknown key.
        long current = System.currentTimeMillis();
        if (originalFile != null) {
            // ensures last access time updated for cache removal
            originalFile.setLastModified(current);
        }
        if (file != null) {
            file.setLastModified(current);
        }
        return file;
    }

    private static String buildKey(final long storeId, final int protectionType, final String flavor) {
        // For example, storeId 123, protectionType 2 and flavor "q" give "123_2_q".
        return storeId + "_" + protectionType + "_" + flavor;
    }

    /**
     * Removes the downloaded entries of the underlying {@code storeId}.
     *
     * @param item identifies the item whose entries are removed.
     * @return true if an entry was removed (or, for protection type 2, a type 6 entry exists),
     *         false otherwise.
     */
    public synchronized boolean removeDownload(PlayerMediaItem item) {
        if (lruCache == null) {
            return false;
        }

        if (!item.isLocal()) {
            return false;
        }

        // get underlying store id
        long storeId;
        try {
            storeId = Long.parseLong(item.getId());
        } catch (final NumberFormatException e) {
            return false;
        }
        if (storeId == 0) {
            return false;
        }

        final String[] qualityNames = MediaQuality.qualityNames;
        // Only a local item whose id parses to a nonzero long qualifies. The || operators
        // short-circuit: once one call removes a file, later types are neither removed nor
        // checked. For type 2, type 6 entries are only checked, never removed. Unlisted types give
        // false.
        switch (item.getProtectionType()) {
            case 1:
                return removeEntries(storeId, 2, qualityNames) ||
                        removeEntries(storeId, 6, qualityNames);
            case 2:
                return removeEntries(storeId, 1, qualityNames) ||
                        removeEntries(storeId, 2, qualityNames) ||
                        hasAnyEntry(storeId, 6, qualityNames);
            case 3:
                return removeEntries(storeId, 3, qualityNames);
            default:
                return false;
        }
    }

    /**
     * Indicates if the underlying {@code storeId} is available for offline playback.
     *
     * @param item identifies the item for checking offline availability.
     * @return true if the item can be played offline, false otherwise.
     */
    public synchronized boolean isPlayableOffline(PlayerMediaItem item) {
        if (lruCache == null) {
            return false;
        }

        if (!item.isLocal()) {
            return false;
        }

        // get underlying store id
        long storeId;
        try {
            storeId = Long.parseLong(item.getId());
        } catch (final NumberFormatException e) {
            return false;
        }
        if (storeId == 0) {
            return false;
        }

        final String[] qualityNames = MediaQuality.qualityNames;
        // The same type mapping as removeDownload, but entries are only checked for intactness.
        switch (item.getProtectionType()) {
            case 1:
                return hasAnyEntry(storeId, 2, qualityNames) ||
                        hasAnyEntry(storeId, 6, qualityNames);
            case 2:
                return hasAnyEntry(storeId, 1, qualityNames) ||
                        hasAnyEntry(storeId, 2, qualityNames) ||
                        hasAnyEntry(storeId, 6, qualityNames);
            case 3:
                return hasAnyEntry(storeId, 3, qualityNames);
            default:
                return false;
        }
    }

    /**
     * Eliminates an entry based on the asset identity.
     *
     * @param storeId underlying store identity.
     * @param protectionType the underlying protection type.
     * @param qualities the quality names of the entries to remove.
     * @return true if an entry was removed, false in otherwise.
     */
    private synchronized boolean removeEntries(final long storeId, final int protectionType,
                                               final String[] qualities) {
        if (lruCache == null) {
            return false;
        }

        File originalFile;
        File cacheFile;
        boolean fileRemoved = false;
        for (String quality : qualities) {
            final String key = buildKey(storeId, protectionType, quality);
            originalFile = originalFiles.get(key);
            if (originalFile != null) {
                final OfflineAssetInfo assetInfo = readEntryMetadata(originalFile);
                if (assetInfo != null) {
                    final String entryId = keyFor(assetInfo);
                    // The media file is looked up by the key recorded in the metadata, not by the
                    // loop key.
                    cacheFile = cacheFiles.get(entryId);
                    if (cacheFile != null) {
                        // A file counts as removed only if it was non-empty and its delete
                        // succeeded. Map entries are dropped either way.
                        if (cacheFile.length() > 0 && cacheFile.delete()) {
                            fileRemoved = true;
                            cacheFile.getName();
                        }
                    }
                    cacheFiles.remove(entryId);
                }
                if (originalFile.length() > 0 && originalFile.delete()) {
                    fileRemoved = true;
                    originalFile.getName();
                }
                originalFiles.remove(key);
            }
        }
        return fileRemoved;
    }

    /**
     * Indicates whether the specified offline asset appears to be intact.
     *
     * @param assetInfo the information for the downloaded asset.
     * @return true if the file exists and the saved size is the same as the specified file size.
     */
    private boolean isIntact(final OfflineAssetInfo assetInfo) {
        File file = cacheFiles.get(keyFor(assetInfo));
        // A missing media file, or one whose length differs from the recorded size, is not intact.
        return assetInfo != null && file != null && file.length() == assetInfo.getFileSize();
    }

    /**
     * Indicates whether there the the named entry exists within the cache.
     *
     * @param storeId Store id of the entry to find.
     * @param keyType The key type of entry to find.
     * @return true if an entry was found, false if it does not.
     */
    private synchronized boolean hasAnyEntry(final long storeId, final int keyType,
                                             final String[] qualities) {
        if (lruCache == null) {
            return false;
        }

        String key;
        // Stops at the first quality with an intact entry.
        for (String quality : qualities) {
            key = buildKey(storeId, keyType, quality);
            if (hasEntry(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the index first instance of a value withing a String array.
     *
     * @param values the values to search within.
     * @param value the target value of the search.
     */
    private static int indexOf(final String[] values, final String value) {
        final int endIndex = values.length;
        for (int i = 0; i<endIndex; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        // A value that is not found, including null, gives the last index. An empty array gives
        // -1, so the loop in findEntry runs zero times.
        return values.length - 1;
    }

    public final class FileLruCache extends LruCache<String, File> {

        /**
         *  Sets the size of the cache.
         *
         * @param maxSize
         *            The maximum sum of the sizes of the File instances in this
         *            cache.
         */
        public FileLruCache(final int maxSize) {
            super(maxSize);
        }

        @Override
        public void entryRemoved(boolean evicted, String key, File oldValue, File newValue) {
            // LruCache calls this on eviction, explicit removal, or a put that replaces the value.
            // Replacing a File with an equal one, meaning the same path, keeps the files.
            // Otherwise the media file, the metadata file and both map entries are removed.
            if (evicted || (oldValue != null && !oldValue.equals(newValue))) {
                oldValue.delete();
                File originalFile = originalFiles.remove(key);
                if (originalFile != null) {
                    originalFile.delete();
                }
                cacheFiles.remove(key);
            }
        }

        /**
         * Measures a file using its metadata, falling back to the file length.
         *
         * @param key
         *            file identifier.
         * @param entry
         *            cached file entry.
         * @return size of the entry
         */
        @Override
        public int sizeOf(String key, File entry) {
            long entrySize;
            OfflineAssetInfo metadata;
            // Sizes are bytes as recorded in the metadata. The file's actual length is used only
            // when the metadata is missing or unreadable. LruCache calls this on both put and
            // remove, so the two results must agree.
            File entryFile = originalFiles.get(key);
            // determine entry size from metadata
            if (entryFile != null && (metadata = readEntryMetadata(entryFile)) != null) {
                entrySize = metadata.getFileSize();
            } else {
                entrySize = entry.length();
            }
            return (int) entrySize;
        }

    }

    /**
     * Orders files from the oldest to the newest modification time, nulls first.
     */
    public final static class FileAgeComparator implements Comparator<File> {

        private FileAgeComparator() {
        }

        public int compare(final File o1, File o2) {
            if (o1 == null && o2 == null) {
                return 0;
            } else if (o1 == null && o2 != null) {
                return -1;
            } else if (o1 != null && o2 == null) {
                return 1;
            } else  {
                // File.lastModified gives 0 for a missing file, so such files sort as oldest.
                long t1 = o1.lastModified();
                long t2 = o2.lastModified();
                if (t1 < t2) {
                    return -1;
                } else if (t1 == t2) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }
    }

    /**
     * Accepts the entry metadata files.
     */
    public final static class NfoFilenameFilter implements FilenameFilter {

        private NfoFilenameFilter() {
        }

        @Override
        public boolean accept(File dir, String name) {
            // The match is case-sensitive, so other casings of the suffix are ignored.
            return name.endsWith(".nfo");
        }
    }

}
