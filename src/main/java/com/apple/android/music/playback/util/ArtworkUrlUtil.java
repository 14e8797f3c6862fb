package com.apple.android.music.playback.util;

/**
 * Fills an Apple Music artwork URL template ({w}, {h}, {f} placeholders) with a size and format.
 */
public final class ArtworkUrlUtil {

    private ArtworkUrlUtil() {}

    public static String buildUrl(String template, int height, int width, String format) {
        String url = template.replace("{w}", String.valueOf(width)).replace("{h}", String.valueOf(height));
        return url.replace("{f}", format == null || format.isEmpty() ? "jpg" : format);
    }
}
