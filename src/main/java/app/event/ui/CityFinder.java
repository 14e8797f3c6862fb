package app.event.ui;

import iterators.EntryIterator;

/**
 * Looks up the {@link PlaylistSelection} whose {@code name} field matches a given string,
 * or returns {@code null} when none does.
 */
public final class CityFinder {
    /**
     * Returns the first entry whose name equals the argument, or null when none matches. Each
     * entry's name must be non-null.
     */
    public static PlaylistSelection findByName(String name) {
        PlaylistSelection.entries.getClass();
        EntryIterator it = new EntryIterator(PlaylistSelection.entries, 6);
        while (it.hasNext()) {
            Object element = it.next();
            if (((PlaylistSelection) element).name.equals(name)) {
                return (PlaylistSelection) element;
            }
        }
        return null;
    }
}
