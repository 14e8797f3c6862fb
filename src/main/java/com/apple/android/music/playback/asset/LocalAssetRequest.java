package com.apple.android.music.playback.asset;

import android.net.Uri;
import android.os.Looper;
import android.os.OperationCanceledException;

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
import com.apple.android.music.playback.util.UriUtils;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

/**
 * Resolves an asset in this order: URL item, readable downloaded file, file cache type 3, then the
 * loader over the network.
 */
final class LocalAssetRequest extends AssetLoader {
    /**
     * Initializes a new instance of the {@code LocalAssetRequest} class.
     *
     * @param itemPreparer     the item preparer
     * @param item             the media item for which an asset is to be retrieved
     * @param client           the player configuration
     * @param flavorSelector   the asset flavor selector
     * @param loader           the asset loader
     * @param allowNetworkRequests passed to the asset loader when loading an asset
     * @param fileCache        the file cache
     * @param assetThread      looper for making asset calls
     * @param assetCallback    the asset callback
     * @param errorListener    the asset error listener
     */
    public LocalAssetRequest(ItemPreparer itemPreparer,
                             PlayerMediaItem item,
                             PlaybackAuthProvider client,
                             AssetFlavorSelector flavorSelector,
                             AssetLoader2 loader,
                             boolean allowNetworkRequests,
                             FileCache fileCache,
                             Looper assetThread,
                             AssetCallback assetCallback,
                             ErrorListener errorListener) {
        super(itemPreparer, item, client, loader, allowNetworkRequests, flavorSelector, fileCache, assetThread, assetCallback, errorListener);
    }

    @Override
    public OfflineAssetInfo getAssetFromItem() throws IOException {
        // first check for URL asset, this is a special case and we can skip the rest of the
        // things
        OfflineAssetInfo assetInfo = buildAssetFromUrl(item);

        if (assetInfo != null) {
            return assetInfo;
        }

        long id;

        try {
            //noinspection ConstantConditions
            id = Long.parseLong(item.getId());
        } catch (NumberFormatException e) {
            // invalid item id
            throw new IOException(e);
        }

        // get asset info from the downloaded file, if there is one
        OfflineAssetInfo downloadedAssetInfo = buildDownloadedAsset(item, player);
        // A downloaded file wins over the cache and network. Its lease flag comes from
        // shouldWaitForLease(true, false).
        boolean fileComplete = (downloadedAssetInfo != null);

        if (fileComplete) {
            // we have a valid offline asset, use it
            boolean acquireLease = shouldWaitForLease(fileComplete, false);

            String.format("Using asset info from download: id = %d, title = %s, shouldWaitForLease = %s", id, item.getTitle(), Boolean.toString(acquireLease));

            setAssetId(id);
            setShouldWaitForLease(acquireLease);

            return downloadedAssetInfo;
        }

        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("Interrupted while reading downloaded asset");
        }

        String[] flavors = getFlavors();

        if (flavors == null || flavors.length == 0) {
            throw new IOException(new IllegalStateException("No asset flavors specified"));
        }

        String.format("Requesting asset: id = %d, title = %s, flavors = %s", id, item.getTitle(), Arrays.toString(flavors));

        // Network type 1 takes the first flavor and any other type takes the last. Only cache type
        // 3 is checked here.
        String flavor = (player.getNetworkType() == 1) ? flavors[0] : flavors[flavors.length - 1];
        // stays false only if the loader request was cancelled
        boolean requestCompleted = false;

        assetInfo = fileCache.findEntry(id, 3, flavor);
        boolean cached = (assetInfo != null);

        if (cached) {
            boolean acquireLease = shouldWaitForLease(false, cached);

            Boolean.toString(acquireLease);

            setAssetId(id);
            setShouldWaitForLease(acquireLease);

            requestCompleted = true;
        } else {
            // Reachability is checked only on a cache miss.
            if (!player.isNetworkReachable()) {
                throw new PlaybackIOException("Network is unreachable with current settings");
            }

            prepareNetworkRequest();

            try {
                assetInfo = loader.loadAsset(id, flavors, allowDownload);
                requestCompleted = true;
            } catch (OperationCanceledException exception) {
                exception.toString();
            } catch (Exception exception) {
                throw (exception instanceof IOException) ? (IOException) exception : new IOException(exception);
            }
        }

        // Any null assetInfo fails, whether or not the request completed, as does a missing or
        // empty content id.
        if ((requestCompleted && assetInfo == null) ||
                assetInfo == null ||
                assetInfo.getContentId() == null ||
                assetInfo.getContentId().isEmpty()) {
            throw new NoAssetFoundException(item);
        }

        return assetInfo;
    }

    /**
     * Every failure here returns null: no path, non-local URI, missing or unreadable file, or
     * failed metadata extraction. The caller then moves on to the cache and network.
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
            new NoDownloadedAssetException(item, 3);
            return null;
        }

        if (!file.canRead()) {
            new DownloadedAssetReadException(item, 3);
            return null;
        }

        // getAssetFromItem has already parsed this id before calling, so this parse does not fail
        // there.
        long id = Long.parseLong(item.getId());

        // Type 1 gets HQ and every other type gets 720p. The asset is marked with cache type 3.
        String flavor = (item.getType() == 1) ? "HQ" : "720p";

        OfflineAssetInfo assetInfo = new OfflineAssetInfo(id, flavor, 3);

        // The content id is the file URI, and the size is the file's current length.
        assetInfo.setContentId(Uri.fromFile(file).toString());
        assetInfo.setFileSize(file.length());

        // read the asset's metadata from the downloaded file
        Mp4MetadataReader metadataReader = new Mp4MetadataReader(file);

        // Any exception from extraction discards the whole asset.
        try {
            metadataReader.extract(assetInfo);
        } catch (IOException e) {
            new SinfExtractionException(item, e.getMessage());
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            new SinfExtractionException(item, e.getMessage());
            return null;
        } catch (Exception ee) {
            new SinfExtractionException(item, ee.getMessage());
            return null;
        }

        return assetInfo;
    }

    /**
     * Same rules as in StreamAssetRequest: only type 7 with a non-empty path, and the path is used
     * as the content id.
     */
    private static OfflineAssetInfo buildAssetFromUrl(PlayerMediaItem item) {
        if (item.getType() != 7) {
            return null;
        }

        // the item's path is used as is
        final String streamUrl = item.getFilePath();

        if (streamUrl == null || streamUrl.isEmpty()) {
            return null;
        }

        // the id stays 0 if it can't be parsed
        long itemId = 0;

        try {
            itemId = Long.parseLong(item.getId());
        } catch (Exception ignore) {
        }

        String flavor = (item.getType() != 1 && item.getType() != 5) ? "480p" : "HQ";

        // construct the asset info and return it
        OfflineAssetInfo urlAsset = new OfflineAssetInfo(itemId, flavor, 1);

        urlAsset.setContentId(streamUrl);

        return urlAsset;
    }

}
