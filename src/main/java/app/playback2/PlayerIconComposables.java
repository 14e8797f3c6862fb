/*
 * Wraps the two IndexedAction constants and the skip-previous, skip-next and queue
 * NowPlayingMenuContent constants in g1.b_2 objects, each with false and its own fixed integer.
 */
package app.playback2;

public abstract class PlayerIconComposables {
    public static final g1.b_2 first;
    public static final g1.b_2 second;
    public static final g1.b_2 skipPrevious;
    public static final g1.b_2 skipNext;
    public static final g1.b_2 queue;

    static {
        first = new g1.b_2(false, -1617978058, IndexedAction.first);
        second = new g1.b_2(false, 526897672, IndexedAction.second);
        skipPrevious = new g1.b_2(false, -713215553, NowPlayingMenuContent.skipPrevious);
        skipNext = new g1.b_2(false, -486157833, NowPlayingMenuContent.skipNext);
        queue = new g1.b_2(false, -476237868, NowPlayingMenuContent.queue);
    }
}
