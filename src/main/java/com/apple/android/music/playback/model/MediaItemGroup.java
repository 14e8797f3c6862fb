package com.apple.android.music.playback.model;

import java.util.List;

public final class MediaItemGroup {

    private int index;
    private String name;
    List<MediaItem> items;

    public MediaItemGroup(int index, String name, List<MediaItem> items) {
        this.index = index;
        this.name = name;
        this.items = items;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public List<MediaItem> getItems() {
        return items;
    }

}
