/*
 * Fans one event out to several listeners, calling each on the caller's thread in array order; an
 * exception from one listener stops delivery to the rest.
 */
package app.input;

import h7.IndexedAction;

import y2.EventListener;

public final class CompositeEventListener implements EventListener {
    public final EventListener[] listeners;

    public CompositeEventListener(EventListener[] listeners) {
        this.listeners = listeners;
    }

    @Override
    public final void dispatchEvent(IndexedAction indexedAction) {
        for (EventListener eventListener : this.listeners) {
            eventListener.dispatchEvent(indexedAction);
        }
    }
}
