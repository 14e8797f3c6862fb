package com.apple.android.music.playback.asset;

import android.os.Looper;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.asset.AssetLoader2.ErrorListener;
import com.apple.android.music.playback.cache.FileCache;
import com.apple.android.music.playback.model.NoAssetFoundException;
import com.apple.android.music.playback.model.OfflineAssetInfo;
import com.apple.android.music.playback.model.PlaybackIOException;
import com.apple.android.music.playback.model.PlayerMediaItem;
import com.apple.android.music.playback.store.StoreAssetFetcher;

import java.io.IOException;
import java.util.Arrays;

/**
 * Resolves an asset for streaming in this order: URL item, file cache type 3, file cache type 1,
 * then the store. The first hit wins.
 */
final class StreamAssetRequest extends AssetLoader {
    /**
     * Initializes a new instance of the {@code StreamAssetRequest} class.
     *
     * @param itemPreparer     the item preparer
     * @param item             the media item for which an asset is to be retrieved
     * @param client           the player configuration
     * @param loader           the asset loader
     * @param flavorSelector   the asset flavor selector
     * @param fileCache        the file cache
     * @param assetThread      looper for making asset calls
     * @param assetCallback    the asset callback
     * @param errorListener    the asset error listener
     */
    public StreamAssetRequest(ItemPreparer itemPreparer,
                              PlayerMediaItem item,
                              PlaybackAuthProvider client,
                              AssetLoader2 loader,
                              AssetFlavorSelector flavorSelector,
                              FileCache fileCache,
                              Looper assetThread,
                              AssetCallback assetCallback,
                              ErrorListener errorListener) {
        // Always passes false for the network-request flag, unlike the local and redownload
        // requests, which take it as a parameter.
        super(itemPreparer, item, client, loader, false, flavorSelector, fileCache, assetThread, assetCallback, errorListener);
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

        // A missing or non-numeric id becomes an IOException, the only checked type this method
        // declares.
        try {
            //noinspection ConstantConditions
            id = Long.parseLong(item.getId());
        } catch (NumberFormatException e) {
            // invalid item id
            throw new IOException(e);
        }

        String[] flavors = getFlavors();

        if (flavors == null || flavors.length == 0) {
            throw new IOException(new IllegalStateException("No asset flavors specified"));
        }

        String.format("Requesting asset: id = %d, title = %s, flavors = %s", id, item.getTitle(), Arrays.toString(flavors));

        // Network type 1 takes the first flavor and any other type takes the last. Only this one
        // flavor keys the cache lookups, while the store fetch gets the full list.
        String flavor;
        // preferred flavor
        if (player.getNetworkType() == 1) {
            flavor = flavors[0];
        } else {
            flavor = flavors[flavors.length - 1];
        }

        // check the file cache
        OfflineAssetInfo cachedAssetInfo = fileCache.findEntry(id, 3, flavor);

        // A cache hit records the asset id before returning. Type 3 is tried before type 1.
        if (cachedAssetInfo != null) {
            setAssetId(id);
            return cachedAssetInfo;
        }

        // fall back to the other cached asset type
        cachedAssetInfo = fileCache.findEntry(id, 1, flavor);

        if (cachedAssetInfo != null) {
            setAssetId(id);
            return cachedAssetInfo;
        }

        // Reachability is checked only after both cache lookups miss, so cached assets still
        // resolve without a network.
        if (!player.isNetworkReachable()) {
            throw new PlaybackIOException("Network is unreachable with current settings");
        }

        StoreAssetFetcher storeFetcher = new StoreAssetFetcher(item.getId());

        assetInfo = storeFetcher.fetch(flavors);

        // validate the response
        if (assetInfo == null || assetInfo.getContentId() == null || assetInfo.getContentId().isEmpty()) {
            // A missing or empty content id counts the same as no response.
            throw new NoAssetFoundException(item);
        }

        return assetInfo;
    }

    /**
     * Only type 7 items with a non-empty path qualify. The path becomes the content id unchanged,
     * with no cache or network use.
     */
    private static OfflineAssetInfo buildAssetFromUrl(PlayerMediaItem item) {
        if (item.getType() != 7) {
            return null;
        }

        // the item's path is used as is
        String streamUrl = item.getFilePath();

        if (streamUrl == null || streamUrl.isEmpty()) {
            return null;
        }

        // the id stays 0 if it can't be parsed
        long itemId = 0;

        // Unlike getAssetFromItem, an unparsable id does not fail here.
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
