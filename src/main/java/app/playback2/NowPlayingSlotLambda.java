/*
 * Captures a track, its label, two callbacks, a modifier, a color and a changed value. On invoke
 * it passes them with the composer to android.support.v4.media.session.h_2.d and returns qf.x_2.a.
 */
package app.playback2;

import app.music.playback.MusicTrack;

public final class NowPlayingSlotLambda implements dg.e_2 {
    public final MusicTrack track;
    public final dg.c_2 onAction;
    public final dg.e_2 content;
    public final k1.q_2 modifier;
    public final long color;
    public final int changed;
    public final String label;

    public NowPlayingSlotLambda(MusicTrack musicTrack, String str, dg.c_2 function1, dg.e_2 function2, k1.q_2 modifier, long color, int changed) {
        this.track = musicTrack;
        this.label = str;
        this.onAction = function1;
        this.content = function2;
        this.modifier = modifier;
        this.color = color;
        this.changed = changed;
    }

    public final Object invoke(Object t1, Object t2) {
        y0.o_2 composer = (y0.o_2) t1;
        ((Integer) t2).intValue();
        // Bit 0 is set before y0.e_2.Z is called: a stored 4 goes in as 5, and a stored 1 stays 1.
        int flags = y0.e_2.Z(this.changed | 1);
        MusicTrack musicTrack = this.track;
        android.support.v4.media.session.h_2.d(musicTrack, this.label, this.onAction, this.content, this.modifier, this.color, composer, flags);
        return qf.x_2.a;
    }
}
