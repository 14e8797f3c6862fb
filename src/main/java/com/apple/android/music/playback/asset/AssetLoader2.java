/*
 * Contract for loading an item's offline asset info by numeric id and candidate flavors, acquiring
 * a lease, and reporting the storefront.
 */
package com.apple.android.music.playback.asset;

import com.apple.android.music.playback.model.OfflineAssetInfo;

public interface AssetLoader2 {
    interface ErrorListener {
        void onError(int errorCode, String errorString);
    }

    OfflineAssetInfo loadAsset(long itemId, String[] flavors, boolean allowNetworkRequests);

    boolean acquireLease(boolean allowNetworkRequests);

    String getStorefront();
}
