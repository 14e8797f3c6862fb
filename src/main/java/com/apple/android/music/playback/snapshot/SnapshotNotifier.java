/*
 * Receives item lists through ItemsListener.onItemsChanged and forwards them to each registered
 * Observer, with every Cue wrapped in a QueueItemSnapshot. wrapItems runs once per observer, so
 * each observer gets its own new list. The copy-on-write set allows adds during a notification and
 * ignores duplicate observers.
 */
package com.apple.android.music.playback.snapshot;

import androidx.media3.common.text.Cue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import items.ItemsListener;

public final class SnapshotNotifier implements ItemsListener {

    private final Set<Observer> observers = new CopyOnWriteArraySet<Observer>();

    private List<Object> wrapItems(final List<Cue> items) {
        final List<Object> itemSnapshots = new ArrayList<Object>();
        for (final Cue item : items) {
            itemSnapshots.add(new QueueItemSnapshot(item));
        }
        return itemSnapshots;
    }

    public void addObserver(final Observer observer) {
        observers.add(observer);
    }

    @Override
    public void onItemsChanged(List<Cue> items) {
        for (final Observer observer : observers) {
            observer.onItems(wrapItems(items));
        }
    }

    public interface Observer {
        void onItems(List<Object> items);
    }

}
