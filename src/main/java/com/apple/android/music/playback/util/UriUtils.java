/*
 * Classifies Uris: no scheme, an empty scheme or "file" counts as local, and isReadableFile
 * further requires the path to exist and be readable.
 */
package com.apple.android.music.playback.util;

import android.net.Uri;

import java.io.File;

public final class UriUtils {

    public static boolean isLocalFile(Uri uri) {
        String scheme = uri.getScheme();
        return scheme == null || scheme.isEmpty() || "file".equals(scheme);
    }

    public static boolean isReadableFile(Uri fileUri) {
        if (!isLocalFile(fileUri)) {
            return false;
        }

        File file = new File(fileUri.getPath());
        return file.exists() && file.canRead();
    }
}
