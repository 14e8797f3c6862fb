/*
 * Resolves the asset for an item that is fetched again through the store. getAssetFromItem first
 * tries a readable downloaded file at the item's local path. It then tries three file-cache
 * lookups for the preferred flavor. Last, it makes a RedownloadFetcher request that uses the
 * item's flavor string as parameters. Each path records whether playback must wait for a lease,
 * and failures are reported as IOException subtypes.
 */
package com.apple.android.music.playback.asset;

import android.net.Uri;
import android.os.Looper;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.asset.AssetLoader2.ErrorListener;
import com.apple.android.music.playback.cache.FileCache;
import com.apple.android.music.playback.model.DownloadedAssetReadException;
import com.apple.android.music.playback.model.NoAssetFoundException;
import com.apple.android.music.playback.model.NoDownloadedAssetException;
import com.apple.android.music.playback.model.OfflineAssetInfo;
import com.apple.android.music.playback.model.PlaybackIOException;
import com.apple.android.music.playback.model.PlayerMediaItem;
import com.apple.android.music.playback.model.SinfExtractionException;
import com.apple.android.music.playback.store.RedownloadFetcher;
import com.apple.android.music.playback.util.UriUtils;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

final class RedownloadAssetRequest extends AssetLoader {
    /**
     * Initializes a new instance of the {@code RedownloadAssetRequest} class.
     *
     * @param itemPreparer     the item preparer
     * @param item             the media item for which an asset is to be retrieved
     * @param client           the player configuration
     * @param loader           the asset loader
     * @param allowNetworkRequests passed on to the base class
     * @param flavorSelector   the asset flavor selector
     * @param fileCache        the file cache
     * @param assetThread      looper for making asset calls
     * @param assetCallback    the asset callback
     * @param errorListener    the asset error listener
     */
    public RedownloadAssetRequest(ItemPreparer itemPreparer,
                                  PlayerMediaItem item,
                                  PlaybackAuthProvider client,
                                  AssetLoader2 loader,
                                  boolean allowNetworkRequests,
                                  AssetFlavorSelector flavorSelector,
                                  FileCache fileCache,
                                  Looper assetThread,
                                  AssetCallback assetCallback,
                                  ErrorListener errorListener) {
        super(itemPreparer, item, client, loader, allowNetworkRequests, flavorSelector, fileCache, assetThread, assetCallback, errorListener);
    }

    @Override
    public OfflineAssetInfo getAssetFromItem() throws IOException {
        long id;

        // The id must parse as a long; a non-numeric id becomes an IOException before any file or
        // network work.
        try {
            //noinspection ConstantConditions
            id = Long.parseLong(item.getId());
        } catch (NumberFormatException e) {
            // invalid item id
            throw new IOException(e);
        }

        // get asset info from the downloaded file, if there is one
        OfflineAssetInfo downloadedAssetInfo = buildDownloadedAsset(item, player);
        boolean fileComplete = (downloadedAssetInfo != null);

        // A local file takes priority over the cache and the network; its lease flag comes from
        // shouldWaitForLease with the first argument set to true.
        if (fileComplete) {
            // we have a valid offline asset, use it
            String.format("Using asset info from download: id = %d, title = %s", id, item.getTitle());

            setAssetId(id);
            setShouldWaitForLease(shouldWaitForLease(true, false));

            return downloadedAssetInfo;
        }

        // buildDownloadedAsset restores the interrupt flag when metadata extraction is
        // interrupted, so the cancellation surfaces here instead of going on to the cache and the
        // store.
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("Interrupted while reading downloaded asset");
        }

        // request via store
        String params = item.getFlavor();

        // The item's flavor string is passed to the fetcher as its request parameters, so it is
        // required even when the cache would answer.
        if (params == null || params.isEmpty()) {
            throw new IOException(new IllegalArgumentException("Invalid request parameters specified"));
        }

        String[] flavors = getFlavors();

        if (flavors == null || flavors.length == 0) {
            throw new IOException(new IllegalStateException("No asset flavors specified"));
        }

        String.format("Requesting asset: id = %d, title = %s, params = %s, flavors = %s", id, item.getTitle(), params, Arrays.toString(flavors));

        boolean isOnWiFi = (player.getNetworkType() == 1);
        // The first flavor is preferred when getNetworkType() returns 1, otherwise the last; for
        // example, [LW, SLW] yields LW or SLW. Only this one flavor is looked up in the cache,
        // while the fetcher receives the whole list.
        String flavor = isOnWiFi ? flavors[0] : flavors[flavors.length - 1];

        OfflineAssetInfo assetInfo;

        // findEntry is tried with second arguments 2, 6 and then 1, and the first hit returns
        // immediately.
        assetInfo = fileCache.findEntry(id, 2, flavor);

        if (assetInfo != null) {
            setAssetId(id);
            setShouldWaitForLease(shouldWaitForLease(false, true));
            return assetInfo;
        }

        assetInfo = fileCache.findEntry(id, 6, flavor);

        if (assetInfo != null) {
            setAssetId(id);
            setShouldWaitForLease(shouldWaitForLease(false, true));
            return assetInfo;
        }

        assetInfo = fileCache.findEntry(id, 1, flavor);

        if (assetInfo != null) {
            setAssetId(id);
            // A hit with argument 1 never waits for a lease, unlike hits with 2 and 6.
            setShouldWaitForLease(false);
            return assetInfo;
        }

        if (!player.isNetworkReachable()) {
            throw new PlaybackIOException("Network is unreachable with current settings");
        }

        // Runs only after every local option has missed, just before the store request.
        prepareNetworkRequest();

        assetInfo = new RedownloadFetcher("paidRedownloadProduct", id, params).fetch(flavors);

        // validate the response
        if (assetInfo == null || assetInfo.getContentId() == null || assetInfo.getContentId().isEmpty()) {
            throw new NoAssetFoundException(item);
        }
        // Store results always require waiting for the lease, and the asset id is not set on this
        // path.
        setShouldWaitForLease(true);

        return assetInfo;
    }

    /**
     * Returns null rather than throwing for a missing path, a non-local URI, an absent or
     * unreadable file, or failed metadata extraction, which lets the caller fall back to the cache
     * and the store.
     */
    private static OfflineAssetInfo buildDownloadedAsset(PlayerMediaItem item, PlaybackAuthProvider player) {
        String pathString = item.getFilePath();

        if (pathString == null || pathString.isEmpty()) {
            return null;
        }

        Uri uri = Uri.parse(pathString);

        if (!UriUtils.isLocalFile(uri)) {
            return null;
        }

        File file = new File(uri.getPath());

        if (!file.exists()) {
            new NoDownloadedAssetException(item, 1);
            return null;
        }

        if (!file.canRead()) {
            new DownloadedAssetReadException(item, 1);
            return null;
        }

        // Cannot fail in this flow, because getAssetFromItem has already parsed the same id.
        long id = Long.parseLong(item.getId());

        // Type 1 is labelled HQ and every other type 720p.
        String flavor = (item.getType() == 1) ? "HQ" : "720p";

        OfflineAssetInfo assetInfo = new OfflineAssetInfo(id, flavor, 1);

        assetInfo.setContentId(Uri.fromFile(file).toString());
        assetInfo.setFileSize(file.length());

        // read the asset's metadata from the downloaded file
        Mp4MetadataReader metadataReader = new Mp4MetadataReader(file);

        try {
            // Extraction fills the remaining asset fields from the MP4 file; any exception
            // discards the asset.
            metadataReader.extract(assetInfo);
        } catch (IOException e) {
            new SinfExtractionException(item, e.getMessage());
            return null;
        } catch (InterruptedException e) {
            // Setting the flag again lets getAssetFromItem detect the interruption after this
            // method returns null.
            Thread.currentThread().interrupt();
            new SinfExtractionException(item, e.getMessage());
            return null;
        } catch (Exception ee) {
            new SinfExtractionException(item, ee.getMessage());
            return null;
        }

        return assetInfo;
    }

}
