/*
 * Playback helpers: formatTemplate fills the {w}, {h}, {c} and {f} placeholders of an artwork URL
 * template, and getDurationUs converts an item's duration to microseconds.
 */
package com.apple.android.music.playback.util;

import com.apple.android.music.playback.model.PlayerMediaItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlaybackUtils {

    /**
     * Each alternative is its own capturing group, so a match sets exactly one group, and that
     * group's number selects the replacement.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("(\\{w\\})|(\\{h\\})|(\\{c\\})|(\\{f\\})");

    public static String formatTemplate(String url, int artWidth, int artHeight, String crop) {
        StringBuffer sb = new StringBuffer();
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(url);
        final int groupCount = matcher.groupCount();

        // Example: "art/{w}x{h}{c}.{f}" with 200, 100 and "bb" becomes "art/200x100bb.jpg"; text
        // between placeholders is copied by appendReplacement, and the rest after the last one by
        // appendTail.
        while (matcher.find()) {
            for (int i = 1; i <= groupCount; ++i) {
                String group = matcher.group(i);
                if (group == null || group.isEmpty()) {
                    continue;
                }

                switch (i) {
                    case 1:
                        matcher.appendReplacement(sb, Integer.toString(artWidth));
                        break;
                    case 2:
                        matcher.appendReplacement(sb, Integer.toString(artHeight));
                        break;
                    case 3:
                        matcher.appendReplacement(sb, crop);
                        break;
                    case 4:
                        matcher.appendReplacement(sb, "jpg");
                        break;
                    default:
                        break;
                }
            }
        }

        matcher.appendTail(sb);
        return sb.toString();
    }

    // Item duration in microseconds (its milliseconds multiplied by 1000); a missing item or unknown
    // duration gives the unset-time marker
    public static long getDurationUs( PlayerMediaItem item )
    {
        if ( item == null )
            return -9223372036854775807L;

        long duration = item.getDuration();

        if ( duration == -1 )
            return -9223372036854775807L;
        else
            return duration*1000;
    }
}
