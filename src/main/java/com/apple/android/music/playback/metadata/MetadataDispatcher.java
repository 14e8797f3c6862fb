/*
 * Turns player metadata events into MetadataItem lists and fans them out to registered listeners.
 * onMetadata maps each entry through createMetadataItem, which wraps text, private and URL frames
 * and drops every other entry type, then calls every listener with the same list.
 */
package com.apple.android.music.playback.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import androidx.media3.common.Metadata;
import androidx.media3.exoplayer.metadata.MetadataOutput;

import androidx.media3.extractor.metadata.id3.PrivFrame;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;
import androidx.media3.extractor.metadata.id3.UrlLinkFrame;

public final class MetadataDispatcher implements MetadataOutput {

    public interface Listener {

        void onItemsReceived(List<MetadataItem> items);
    }

    private final Set<Listener> listeners;

    public MetadataDispatcher() {
        // Copy-on-write set: a listener added while a dispatch is iterating does not disturb it,
        // and adding the same listener twice registers it once.
        listeners = new CopyOnWriteArraySet<>();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onMetadata(Metadata event) {
        final int count = event.length();
        List<MetadataItem> items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            final MetadataItem item = createMetadataItem(event.get(i));
            if (item != null) {
                items.add(item);
            }
        }

        // Events with no recognised entries reach no listener.
        if (!items.isEmpty()) {
            for (Listener listener : listeners) {
                listener.onItemsReceived(items);
            }
        }
    }

    private MetadataItem createMetadataItem(Metadata.Entry entry) {
        final MetadataItem item;
        if (entry instanceof TextInformationFrame) {
            item = new TextMetadataItem((TextInformationFrame) entry);
        } else if (entry instanceof PrivFrame) {
            item = new BinaryMetadataItem((PrivFrame) entry);
        } else if (entry instanceof UrlLinkFrame) {
            item = new UrlMetadataItem((UrlLinkFrame) entry);
        } else {
            item = null;
        }

        return item;
    }
}
