/*
 * Source-retained int item type constants; MediaItemJsonParser drops tracks whose type resolves to
 * UNKNOWN.
 */
package com.apple.android.music.playback.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MediaItemType {
    int UNKNOWN = 0;
    int SONG = 1;
    int UPLOADED_AUDIO = 5;
}
