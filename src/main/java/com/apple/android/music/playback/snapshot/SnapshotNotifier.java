package com.apple.android.music.playback.snapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import items.ItemsListener;
import items.QueueItem;

public final class SnapshotNotifier implements ItemsListener {

    /**
     * Copy-on-write set, so observers can be added during a notification and a duplicate observer
     * is ignored.
     */
    private final Set<Observer> observers = new CopyOnWriteArraySet<Observer>();

    private List<Object> wrapItems(final List<QueueItem> items) {
        final List<Object> itemSnapshots = new ArrayList<Object>();
        for (final QueueItem item : items) {
            itemSnapshots.add(new QueueItemSnapshot(item));
        }
        return itemSnapshots;
    }

    public void addObserver(final Observer observer) {
        observers.add(observer);
    }

    @Override
    public void onItemsChanged(List<QueueItem> items) {
        for (final Observer observer : observers) {
            // Each observer gets its own freshly wrapped list, so one observer changing its list
            // cannot affect another.
            observer.onItems(wrapItems(items));
        }
    }

    public interface Observer {
        void onItems(List<Object> items);
    }

}
