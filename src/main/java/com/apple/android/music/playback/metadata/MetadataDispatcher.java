package com.apple.android.music.playback.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import r9.b_2;
import r9.c_2;
import r9.g_2;

import t9.i_2;
import t9.j_2;
import t9.k_2;

/**
 * Converts each event's entries into MetadataItems and passes the batch to every listener. Entries
 * of an unknown type are dropped, and an event with no known entries notifies nobody. The
 * copy-on-write set lets listeners be added during dispatch and ignores duplicates.
 */
public final class MetadataDispatcher implements g_2 {

    public interface Listener {

        void onItemsReceived(List<MetadataItem> items);
    }

    private final Set<Listener> listeners;

    public MetadataDispatcher() {
        listeners = new CopyOnWriteArraySet<>();
    }

    public void addListener(Listener stateListener) {
        listeners.add(stateListener);
    }

    @Override
    public void a(c_2 event) {
        final int count = event.a.length;
        List<MetadataItem> items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            final MetadataItem item = createMetadataItem(event.a[i]);
            if (item != null) {
                items.add(item);
            }
        }

        if (!items.isEmpty()) {
            for (Listener stateListener : listeners) {
                stateListener.onItemsReceived(items);
            }
        }
    }

    private MetadataItem createMetadataItem(b_2 entry) {
        final MetadataItem item;
        if (entry instanceof j_2) {
            item = new TextMetadataItem((j_2) entry);
        } else if (entry instanceof i_2) {
            item = new BinaryMetadataItem((i_2) entry);
        } else if (entry instanceof k_2) {
            item = new UrlMetadataItem((k_2) entry);
        } else {
            item = null;
        }

        return item;
    }
}
