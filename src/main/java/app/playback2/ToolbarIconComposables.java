/*
 * Wraps the seven NowPlayingMenuContent constants from moreMenu through playback in g1.b_2
 * objects, each with false and its own fixed integer. Loading this class runs the static block,
 * which first initialises NowPlayingMenuContent because it reads that class's static fields.
 */
package app.playback2;

public abstract class ToolbarIconComposables {
    public static final g1.b_2 moreMenu;
    public static final g1.b_2 moreMenuCompact;
    public static final g1.b_2 libraryAdd;
    public static final g1.b_2 viewEvent;
    public static final g1.b_2 playlistPlay;
    public static final g1.b_2 goToAlbum;
    public static final g1.b_2 playback;

    static {
        moreMenu = new g1.b_2(false, 311848600, NowPlayingMenuContent.moreMenu);
        moreMenuCompact = new g1.b_2(false, -1513271043, NowPlayingMenuContent.moreMenuCompact);
        libraryAdd = new g1.b_2(false, -415397358, NowPlayingMenuContent.libraryAdd);
        viewEvent = new g1.b_2(false, 1475608122, NowPlayingMenuContent.viewEvent);
        playlistPlay = new g1.b_2(false, -826819817, NowPlayingMenuContent.playlistPlay);
        goToAlbum = new g1.b_2(false, 1228673763, NowPlayingMenuContent.goToAlbum);
        playback = new g1.b_2(false, 503581824, NowPlayingMenuContent.playback);
    }
}
