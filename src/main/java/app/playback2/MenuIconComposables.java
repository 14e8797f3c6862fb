/*
 * Wraps the first four NowPlayingMenuContent constants in g1.b_2 objects, each with false and its
 * own fixed integer. Running this static block first initialises NowPlayingMenuContent, since the
 * block reads its static fields.
 */
package app.playback2;

public abstract class MenuIconComposables {
    public static final g1.b_2 likeMenu;
    public static final g1.b_2 signInPrompt;
    public static final g1.b_2 recordingShare;
    public static final g1.b_2 recordingIcon;

    static {
        likeMenu = new g1.b_2(false, 1999445030, NowPlayingMenuContent.likeMenu);
        signInPrompt = new g1.b_2(false, -1488318136, NowPlayingMenuContent.signInPrompt);
        recordingShare = new g1.b_2(false, 1383674256, NowPlayingMenuContent.recordingShare);
        recordingIcon = new g1.b_2(false, -592167187, NowPlayingMenuContent.recordingIcon);
    }
}
