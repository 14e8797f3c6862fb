/*
 * Chooses an ordered list of asset flavor names for a media item from its type, the active network
 * and measured throughput. getFlavorsForItem sends an item to the audio or video selector. Each
 * selector picks the Wi-Fi or cellular list from ConnectivityManager state and the
 * high-quality-on-cellular setting. It then drops flavors whose nominal kbps in bitrateByFlavor
 * exceed NetworkSpeedMonitor's average. Video filtering also applies the player configuration's
 * per-flavor allowance.
 */
package com.apple.android.music.playback.asset;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.model.PlayerMediaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AssetFlavorSelector {
    // audio flavors
    private static final String[] wifiAudioFlavors = new String[] {
            "LWHQ",
            "LW",
            "SLW"
    };
    /**
     * Used for audio on a non-Wi-Fi connection unless high quality on cellular is enabled; it is
     * the Wi-Fi list without its top entry.
     */
    private static final String[] cellularAudioFlavors = new String[] {
            "LW",
            "SLW"
    };

    // video flavors
    private static final String[] wifiVideoFlavors = new String[] {
            "720p",
            "hdmv",
            "480p",
            "sdmv"
    };
    private static final String[] cellularVideoFlavors = new String[] {
            "480p",
            "sdmv"
    };

    // flavor to bitrate (kbps) map
    private static final Map<String, Integer> bitrateByFlavor;

    static {
        // Values are in kbps, the same unit NetworkSpeedMonitor reports, so they compare directly;
        // a flavor missing from this map always passes the bandwidth checks.
        bitrateByFlavor = new androidx.collection.ArrayMap<String, Integer>(4);
        bitrateByFlavor.put("HQ", 320);
        bitrateByFlavor.put("LWHQ", 320);
        bitrateByFlavor.put("LW", 128);
        bitrateByFlavor.put("SLW", 64);
        bitrateByFlavor.put("720p", 5000);
        bitrateByFlavor.put("hdmv", 5000);
        bitrateByFlavor.put("480p", 3000);
        bitrateByFlavor.put("sdmv", 3000);
    }

    // ConnectivityManager
    private final ConnectivityManager connectivityManager;

    // NetworkSpeedMonitor
    private final NetworkSpeedMonitor bandwidthMonitor;

    // player configuration
    private final PlaybackAuthProvider playerConfig;

    /**
     * Initializes an {@code AssetFlavorSelector} instance with the specified configuration.
     *
     * @param playerConfig the player configuration
     * @param networkMonitor the network monitor used to gauge bandwidth
     */
    public AssetFlavorSelector(PlaybackAuthProvider playerConfig, NetworkSpeedMonitor networkMonitor) {
        this.playerConfig = playerConfig;
        this.bandwidthMonitor = networkMonitor;
        // The service is looked up once here, so playerConfig must already supply a Context at
        // construction.
        this.connectivityManager = (ConnectivityManager) playerConfig.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private String[] filterSupportedFlavors(String[] candidateFlavors) {
        long bitrate = bandwidthMonitor.getAverageBitrate();

        List<String> filteredFlavors = new ArrayList<>(candidateFlavors.length);

        for (String flavor : candidateFlavors) {
            Integer flavorBitrate = bitrateByFlavor.get(flavor);

            // A bitrate of -1 means no samples yet, so only isFlavorAllowed applies. Example with
            // an average of 4000 kbps over the Wi-Fi video list: 720p and hdmv (5000) are dropped,
            // while 480p and sdmv (3000) are kept.
            if (playerConfig.isFlavorAllowed(flavor) && (bitrate == -1 || flavorBitrate == null || flavorBitrate <= bitrate)) {
                filteredFlavors.add(flavor);
            }
        }

        // if no return flavors specified, we'll just use this, no matter what
        if (filteredFlavors.isEmpty()) {
            // Guarantees a non-empty result, for example when the average is below 3000 kbps or no
            // flavor is allowed; these two are added without checking isFlavorAllowed.
            filteredFlavors.add("480p");
            filteredFlavors.add("sdmv");
        }

        return filteredFlavors.toArray(new String[filteredFlavors.size()]);
    }

    /**
     * Types 1 and 5 get audio flavors and types 2, 3, 4 and 6 get video flavors; any other type
     * yields null rather than an empty array.
     */
    public String[] getFlavorsForItem(PlayerMediaItem item) {
        switch (item.getType()) {
            case 1:
            case 5:
                return selectAudioFlavors();

            case 2:
            case 3:
            case 4:
            case 6:
                return selectVideoFlavors();

            default:
                return null;
        }
    }

    private String[] selectAudioFlavors() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // With no active connection the full Wi-Fi list is returned unfiltered, and it is the
        // shared static array itself, not a copy.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            return wifiAudioFlavors;
        }

        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return filterByBandwidth(wifiAudioFlavors);
        } else {
            return playerConfig.isHighQualityOnCellularEnabled()
                    ? filterByBandwidth(wifiAudioFlavors)
                    : filterByBandwidth(cellularAudioFlavors);
        }
    }

    /**
     * Unlike filterSupportedFlavors this ignores isFlavorAllowed. Example at 200 kbps on the Wi-Fi
     * audio list: LWHQ (320) is dropped, leaving LW and SLW; at 50 kbps every flavor is dropped
     * and only SLW is returned.
     */
    private String[] filterByBandwidth(String[] flavors) {
        long bitrate = bandwidthMonitor.getAverageBitrate();

        if (bitrate == -1) {
            return flavors;
        }

        List<String> filteredFlavors = new ArrayList<>(flavors.length);

        for (String flavor : flavors) {
            Integer flavorBitrate = bitrateByFlavor.get(flavor);

            if (flavorBitrate == null || flavorBitrate <= bitrate) {
                filteredFlavors.add(flavor);
            }
        }

        if (filteredFlavors.isEmpty()) {
            filteredFlavors.add("SLW");
        }

        return filteredFlavors.toArray(new String[filteredFlavors.size()]);
    }

    private String[] selectVideoFlavors() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            // prefer HD flavor
            return wifiVideoFlavors;
        }

        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return filterSupportedFlavors(wifiVideoFlavors);
        } else {
            return playerConfig.isHighQualityOnCellularEnabled()
                    ? filterSupportedFlavors(wifiVideoFlavors)
                    : filterSupportedFlavors(cellularVideoFlavors);
        }
    }
}
