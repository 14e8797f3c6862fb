/*
 * Resolves the asset info for one media item by trying three sources in turn: a readable local
 * file named by the item's file path, then the asset store for one chosen flavor, then a network
 * redownload request. Each successful path records the loaded item id and updates the load state
 * before returning. Failures reach the caller as IOException subtypes. loadDownloadedAsset returns
 * null rather than throwing on any problem, so the caller falls through to the store and then the
 * network.
 */
package com.apple.android.music.playback.asset;

import android.net.Uri;
import android.os.Looper;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.cache.FileCache;
import com.apple.android.music.playback.model.DownloadedAssetReadException;
import com.apple.android.music.playback.model.NoAssetFoundException;
import com.apple.android.music.playback.model.NoDownloadedAssetException;
import com.apple.android.music.playback.model.OfflineAssetInfo;
import com.apple.android.music.playback.model.PlaybackIOException;
import com.apple.android.music.playback.model.PlayerMediaItem;
import com.apple.android.music.playback.model.SinfExtractionException;
import com.apple.android.music.playback.request.RedownloadRequest;
import com.apple.android.music.playback.util.UriUtils;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

/**
 * Fields such as mediaItem, downloadQueue and assetStore are inherited and are set by the
 * superclass constructor.
 */
final class AssetInfoLoader extends AssetLoader {

    public AssetInfoLoader(ItemPreparer itemPreparer, PlayerMediaItem mediaItem, PlaybackAuthProvider downloadQueue,
                           AssetLoader2 settings, boolean forceRefresh, AssetFlavorSelector flavorSelector,
                           FileCache assetStore, Looper looper, AssetCallback callback, AssetLoader2.ErrorListener errorListener) {
        super(itemPreparer, mediaItem, downloadQueue, settings, forceRefresh, flavorSelector, assetStore, looper, callback, errorListener);
    }

    // Public

    @Override
    public OfflineAssetInfo loadAssetInfo() throws IOException {
        // The id must parse as a long before any lookup, so a non-numeric id such as "abc" fails
        // at once as an IOException wrapping the NumberFormatException.
        long itemId = 0;
        try {
            itemId = Long.parseLong(mediaItem.getId());
        } catch (NumberFormatException e) {
            throw new IOException(e);
        }

        // Use local download asset if available
        OfflineAssetInfo localAsset = loadDownloadedAsset(mediaItem, this.downloadQueue);
        if (localAsset != null) {
            String.format("Using asset info from download: id = %d, title = %s", itemId, mediaItem.getTitle());
            setLoadedItemId(itemId);
            // A local download passes the flags (true, false) here, while both store hits below
            // pass (false, true).
            updateLoadState(createPopContextInput(true, false));
            return localAsset;
        }

        // loadDownloadedAsset restores the interrupt flag and returns null when its metadata read
        // is interrupted, so this check turns that case into an InterruptedIOException instead of
        // going on to the store or the network.
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("Interrupted while reading downloaded asset");
        }

        // The item's flavor string is the parameter sent with the redownload request, so a null or
        // empty value aborts before any store or network work.
        String flavor = mediaItem.getFlavor();
        if (flavor == null || flavor.isEmpty()) {
            throw new IOException(new IllegalArgumentException("Invalid request parameters specified"));
        }

        String[] flavors = getAssetFlavors();
        if (flavors == null || flavors.length == 0) {
            throw new IOException(new IllegalStateException("No asset flavors specified"));
        }

        String.format("Requesting asset: id = %d, title = %s, params = %s, flavors = %s", itemId, mediaItem.getTitle(), flavor, Arrays.toString(flavors));

        String assetFlavor;

        // A streaming quality of 1 picks the first flavor and any other value picks the last, so
        // ["a","b","c"] gives "a" or "c". A one-entry array gives the same flavor either way.
        if (this.downloadQueue.getStreamingQuality() == 1) {
            assetFlavor = flavors[0];
        } else {
            assetFlavor = flavors[flavors.length - 1];
        }

        // Check the asset store for a stored entry
        localAsset = this.assetStore.findEntry(itemId, 2, assetFlavor);
        if (localAsset != null) {
            setLoadedItemId(itemId);
            updateLoadState(createPopContextInput(false, true));
            return localAsset;
        }

        localAsset = this.assetStore.findEntry(itemId, 6, assetFlavor);
        if (localAsset != null) {
            setLoadedItemId(itemId);
            updateLoadState(createPopContextInput(false, true));
            return localAsset;
        }

        // Don't try to load from the network until have access to a network connection
        if (!this.downloadQueue.isNetworkAvailable()) {
            throw new PlaybackIOException("Network is unreachable with current settings");
        }

        prepareNetworkRequest();

        // The request receives the whole flavor array, not only the flavor chosen for the store
        // lookups.
        OfflineAssetInfo requestedAsset = new RedownloadRequest("redownloadProduct", itemId, flavor).execute(flavors);
        // A response without a content id counts the same as no response.
        if (requestedAsset == null || requestedAsset.getContentId() == null || requestedAsset.getContentId().isEmpty()) {
            throw new NoAssetFoundException(mediaItem);
        }

        updateLoadState(true);

        return requestedAsset;
    }

    // Private

    private static OfflineAssetInfo loadDownloadedAsset(PlayerMediaItem item, PlaybackAuthProvider authProvider) {
        // Only a path that parses to a local-file Uri is used. Anything else returns null so the
        // caller moves on to the store.
        String filePath = item.getFilePath();
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }

        Uri uri = Uri.parse(filePath);
        if (!UriUtils.isLocalFile(uri)) {
            return null;
        }

        final File file = new File(uri.getPath());
        // A missing or unreadable file also returns null rather than throwing.
        if (!file.exists()) {
            new NoDownloadedAssetException(item, 1);
            return null;
        }

        if (!file.canRead()) {
            new DownloadedAssetReadException(item, 1);
            return null;
        }

        // loadAssetInfo has already parsed this same id, so it is known to be numeric by the time
        // this line runs.
        long assetId = Long.parseLong(item.getId());
        // Item type 1 gets the flavor "HQ" and every other type gets "720p".
        String assetFlavor = (item.getType() == 1) ? "HQ" : "720p";
        OfflineAssetInfo assetInfo = new OfflineAssetInfo(assetId, assetFlavor, 1);
        // The content id becomes the file's own Uri string, and the file length is taken from disk
        // rather than from the item.
        assetInfo.setContentId(Uri.fromFile(file).toString());
        assetInfo.setFileSize(file.length());

        // The reader fills more fields into assetInfo. Any exception from it discards the partly
        // filled info and returns null.
        Mp4MetadataReader mp4Reader = new Mp4MetadataReader(file);
        try {
            mp4Reader.extract(assetInfo);
        } catch (IOException e) {
            new SinfExtractionException(item, e.getMessage());
            return null;
        } catch (InterruptedException e2) {
            // Restores the interrupt flag that catching InterruptedException cleared, so the
            // caller's isInterrupted check still sees it.
            Thread.currentThread().interrupt();
            new SinfExtractionException(item, e2.getMessage());
            return null;
        } catch (Exception e3) {
            new SinfExtractionException(item, e3.getMessage());
            return null;
        }

        return assetInfo;
    }

}
