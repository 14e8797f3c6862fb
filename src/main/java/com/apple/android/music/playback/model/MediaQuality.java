/*
 * Source-retained annotation type with two constant name arrays: quality names, where HQ is
 * OfflineAssetInfo's default flavor, and resolution names.
 */
package com.apple.android.music.playback.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MediaQuality {

    String[] qualityNames = {
            "HQ",
            "LWHQ",
            "LW",
            "SLW"
    };

    String[] resolutionNames = {
            "1080p",
            "720p",
            "hdmv",
            "480p",
            "sdmv"
    };
}
