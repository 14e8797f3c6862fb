/*
 * Source-retained int constants for the container kind MediaItemJsonParser finds: none, album or
 * playlist.
 */
package com.apple.android.music.playback.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MediaContainerType {

    int NONE = 0;
    int ALBUM = 1;
    int PLAYLIST = 2;
}
