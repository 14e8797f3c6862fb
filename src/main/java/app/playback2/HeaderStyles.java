/*
 * Builds five ComposableLambda constants in the static initializer, each with false, a fixed
 * integer key and a shared action instance. Four wrap IndexedAction fields and subtitleStyle wraps
 * NowPlayingMenuContent.close. The wrapped action is not the same-named one: labelStyle wraps
 * IndexedAction.title and bodyStyle wraps IndexedAction.subtitle.
 */
package app.playback2;

import app.compose.lambda.ComposableLambda;

public abstract class HeaderStyles {
    public static final ComposableLambda titleStyle;
    public static final ComposableLambda subtitleStyle;
    public static final ComposableLambda labelStyle;
    public static final ComposableLambda bodyStyle;
    public static final ComposableLambda captionStyle;

    static {
        IndexedAction header = IndexedAction.header;
        titleStyle = new ComposableLambda(false, -2050463697, header);

        NowPlayingMenuContent close = NowPlayingMenuContent.close;
        subtitleStyle = new ComposableLambda(false, 210268916, close);

        IndexedAction title = IndexedAction.title;
        labelStyle = new ComposableLambda(false, 743928395, title);

        IndexedAction subtitle = IndexedAction.subtitle;
        bodyStyle = new ComposableLambda(false, 605969137, subtitle);

        IndexedAction caption = IndexedAction.caption;
        captionStyle = new ComposableLambda(false, 1996350470, caption);
    }
}
