/*
 * Bundles a list of media items under a container type and an id; the list is stored and returned
 * as passed in, so changes made by either side show up in the other.
 */
package com.apple.android.music.playback.model;

import java.util.List;

public final class MediaItemGroup {

    private int containerType;
    private String id;
    List<MediaItem> items;

    public MediaItemGroup(int containerType, String id, List<MediaItem> items) {
        this.containerType = containerType;
        this.id = id;
        this.items = items;
    }

    public int getContainerType() {
        return containerType;
    }

    public String getId() {
        return id;
    }

    public List<MediaItem> getItems() {
        return items;
    }

}
