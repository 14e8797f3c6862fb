/*
 * Fifteen shared instances differ only in variant, and invoke switches on it to emit one piece of
 * now-playing UI: an image through m3_2.b or a line of text through g8_2.b. The first argument
 * must be a y0.o_2 composer and the second a Number, and each case may return after checking that
 * number before it emits anything. Four cases build their image the first time and keep it in a
 * static field of another class. Every path returns qf.x_2.a, and the holder classes wrap most of
 * these instances in g1.b_2 objects.
 */
package app.playback2;

import com.ixrolin.xiang.cn.R;

import java.util.ArrayList;

import app.ui.coroutine.g8_2;
import app.ui.coroutine.m3_2;

import y0.g2;

public final class NowPlayingMenuContent implements dg.e_2 {
    public static final NowPlayingMenuContent likeMenu = new NowPlayingMenuContent(0);
    public static final NowPlayingMenuContent signInPrompt = new NowPlayingMenuContent(1);
    public static final NowPlayingMenuContent recordingShare = new NowPlayingMenuContent(2);
    public static final NowPlayingMenuContent recordingIcon = new NowPlayingMenuContent(3);
    public static final NowPlayingMenuContent moreMenu = new NowPlayingMenuContent(4);
    public static final NowPlayingMenuContent moreMenuCompact = new NowPlayingMenuContent(5);
    public static final NowPlayingMenuContent libraryAdd = new NowPlayingMenuContent(6);
    public static final NowPlayingMenuContent viewEvent = new NowPlayingMenuContent(7);
    public static final NowPlayingMenuContent playlistPlay = new NowPlayingMenuContent(8);
    public static final NowPlayingMenuContent goToAlbum = new NowPlayingMenuContent(9);
    public static final NowPlayingMenuContent playback = new NowPlayingMenuContent(10);
    public static final NowPlayingMenuContent skipPrevious = new NowPlayingMenuContent(11);
    public static final NowPlayingMenuContent skipNext = new NowPlayingMenuContent(12);
    public static final NowPlayingMenuContent queue = new NowPlayingMenuContent(13);
    public static final NowPlayingMenuContent close = new NowPlayingMenuContent(14);
    /**
     * Selects the switch case. Values 0 to 13 each have their own case, and anything else,
     * including the 14 of close, takes the default branch.
     */
    public final int variant;

    public final Object invoke(Object t1, Object t2) {
        int variant = this.variant;
        // Used by the cases that pass it with a number to
        // androidx.compose.foundation.layout.d_2.m: variants 0, 4, 5, 11, 12 and 13.
        k1.n_2 modifierCompanion = k1.n_2.a;
        // Returned by every branch, whether it exits early or emits content.
        qf.x_2 unit = qf.x_2.a;
        // Every variant skips its content when the composer reports that nothing changed.
        switch (variant) {
            case 0:
                {
                    // Every case casts the first argument this way, so a value that is not a
                    // y0.o_2 throws ClassCastException before any check runs.
                    y0.o_2 composer = (y0.o_2) t1;
                    // Two conditions must both hold. The low two bits of t2 must equal 2: 6
                    // (binary 110) gives 2 and qualifies, while 7 gives 3 and does not.
                    // composerImpl.x() must also return true, and only then is K() called and
                    // nothing else emitted.
                    if ((((Number) t2).intValue() & 3) == 2) {
                        // The cast to y0.r_2 happens only on this path, so when the low bits are
                        // not 2 the composer can be any y0.o_2.
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // Emits the r3.c_2.o() image with the like-menu accessibility text and
                    // modifierCompanion passed through d_2.m with 22.
                    m3_2.b(r3.c_2.o(), de.a_2.X(composer, R.string.nowplaying_like_menu_a11y),
                            androidx.compose.foundation.layout.d_2.m(modifierCompanion, 22), 0L, composer, 384, 8);
                    return unit;
                }
            case 1:
                {
                    y0.o_2 composer = (y0.o_2) t1;
                    if ((((Number) t2).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // Passes only the sign-in prompt text and the composer, with zeros and nulls
                    // for the rest. The trailing 131070 is the same value the view-event and
                    // go-to-album cases use.
                    g8_2.b(de.a_2.X(composer, R.string.nowplaying_like_menu_signin_prompt), null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
            case 2:
                {
                    y0.o_2 composer = (y0.o_2) t1;
                    if ((((Number) t2).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    String text = de.a_2.X(composer, R.string.nowplaying_recordingshare_identifying);
                    g2 colorSchemeLocal = u0.g1_2.a;
                    // Unlike case 1, the third argument here is the s field of the u0.e1_2 value
                    // the composer returns for u0.g1_2.a, and the trailing value is 131066 rather
                    // than 131070.
                    g8_2.b(text, null, ((u0.e1_2) ((y0.r_2) composer).k(colorSchemeLocal)).s, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                    return unit;
                }
            case 3:
                {
                    y0.o_2 composer = (y0.o_2) t1;
                    if ((((Number) t2).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // Uses the same r3.c_2.o() image as case 0, but with no description or
                    // modifier, and passes the same s field that case 2 reads.
                    x1.e_2 icon = r3.c_2.o();
                    g2 colorSchemeLocal = u0.g1_2.a;
                    m3_2.b(icon, null, null, ((u0.e1_2) ((y0.r_2) composer).k(colorSchemeLocal)).s, composer, 48, 4);
                    return unit;
                }
            case 4:
                {
                    y0.o_2 composer = (y0.o_2) t1;
                    if ((((Number) t2).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // Cases 4 and 5 emit identical calls, so moreMenu and moreMenuCompact differ
                    // only in which g1.b_2 wraps them.
                    m3_2.b(r0.d_2.t(), de.a_2.X(composer, R.string.nowplaying_more_menu_a11y),
                            androidx.compose.foundation.layout.d_2.m(modifierCompanion, 20), 0L, composer, 384, 8);
                    return unit;
                }
            case 5:
                {
                    y0.o_2 composer = (y0.o_2) t1;
                    if ((((Number) t2).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    m3_2.b(r0.d_2.t(), de.a_2.X(composer, R.string.nowplaying_more_menu_a11y),
                            androidx.compose.foundation.layout.d_2.m(modifierCompanion, 20), 0L, composer, 384, 8);
                    return unit;
                }
            case 6:
                {
                    y0.o_2 composer = (y0.o_2) t1;
                    if ((((Number) t2).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // The cache is static field c of r7.x0_2, so the builder runs only while that
                    // field holds null. Any non-null value found there is drawn as it is.
                    x1.e_2 icon = r7.x0_2.c;
                    // Builds the icon once and caches it.
                    if (icon == null) {
                        // The builder gets the name Outlined.LibraryAdd and 24.0F for each of its
                        // four size arguments before any path data is added.
                        x1.d_2 builder = new x1.d_2("Outlined.LibraryAdd", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = x1.f0_2.a;
                        r1.v0_2 fill = new r1.v0_2(r1.w_2.b);
                        // Every command below goes into this one path, whose list path.a is handed
                        // once to x1.d_2.a together with a single fill made from r1.w_2.b.
                        eh.u_2 path = new eh.u_2(6);
                        path.v(4.0F, 6.0F);
                        path.t(2.0F, 6.0F);
                        path.E(14.0F);
                        path.m(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.s(14.0F);
                        path.E(-2.0F);
                        path.t(4.0F, 20.0F);
                        path.t(4.0F, 6.0F);
                        path.k();
                        path.v(20.0F, 2.0F);
                        path.t(8.0F, 2.0F);
                        path.m(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.E(12.0F);
                        path.m(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.s(12.0F);
                        path.m(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.t(22.0F, 4.0F);
                        path.m(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.k();
                        path.v(20.0F, 16.0F);
                        path.t(8.0F, 16.0F);
                        path.t(8.0F, 4.0F);
                        path.s(12.0F);
                        path.E(12.0F);
                        path.k();
                        path.v(13.0F, 14.0F);
                        path.s(2.0F);
                        path.E(-3.0F);
                        path.s(3.0F);
                        path.t(18.0F, 9.0F);
                        path.s(-3.0F);
                        path.t(15.0F, 6.0F);
                        path.s(-2.0F);
                        path.E(3.0F);
                        path.s(-3.0F);
                        path.E(2.0F);
                        path.s(3.0F);
                        path.k();
                        x1.d_2.a(builder, path.a, fill);
                        icon = builder.b();
                        // Stored before drawing, so the next call of this variant, or any other
                        // code that reads r7.x0_2.c, gets this same object back.
                        r7.x0_2.c = icon;
                    }
                    // Cases 6, 8 and 10 share this call shape: no description, no modifier, 0L and
                    // the trailing pair 48, 12.
                    m3_2.b(icon, null, null, 0L, composer, 48, 12);
                    return unit;
                }
            case 7:
                {
                    y0.o_2 composer = (y0.o_2) t1;
                    if ((((Number) t2).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // A text-only row like cases 1 and 9, differing from them only in the R.string
                    // id.
                    g8_2.b(de.a_2.X(composer, R.string.nowplaying_more_menu_view_event), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
            case 8:
                {
                    y0.o_2 composer = (y0.o_2) t1;
                    if ((((Number) t2).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // Cached in r0.d_2.f. Field g of the same class caches the skip-next image,
                    // and its t() supplies the more-menu image.
                    x1.e_2 icon = r0.d_2.f;
                    // Builds the icon once and caches it.
                    if (icon == null) {
                        // Uses the same four 24.0F size arguments as the other built images, under
                        // the name Outlined.PlaylistPlay.
                        x1.d_2 builder = new x1.d_2("Outlined.PlaylistPlay", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = x1.f0_2.a;
                        long black = r1.w_2.b;
                        r1.v0_2 fill = new r1.v0_2(black);
                        // Unlike the other built images, this one is made from four separate node
                        // lists. Each list gets its own fill object created from the same black
                        // value and is added by its own x1.d_2.a call.
                        ArrayList list = new ArrayList<>(32);
                        list.add(new x1.m(3.0F, 10.0F));
                        list.add(new x1.s_2(11.0F));
                        list.add(new x1.y_2(2.0F));
                        list.add(new x1.s_2(-11.0F));
                        // One x1.i_2.c instance ends all four lists, rather than a new node for
                        // each.
                        x1.i_2 closeNode = x1.i_2.c;
                        list.add(closeNode);
                        x1.d_2.a(builder, list, fill);
                        r1.v0_2 fill1 = new r1.v0_2(black);
                        ArrayList list1 = new ArrayList<>(32);
                        list1.add(new x1.m(3.0F, 6.0F));
                        list1.add(new x1.s_2(11.0F));
                        list1.add(new x1.y_2(2.0F));
                        list1.add(new x1.s_2(-11.0F));
                        list1.add(closeNode);
                        x1.d_2.a(builder, list1, fill1);
                        r1.v0_2 fill2 = new r1.v0_2(black);
                        ArrayList list2 = new ArrayList<>(32);
                        list2.add(new x1.m(3.0F, 14.0F));
                        list2.add(new x1.s_2(7.0F));
                        list2.add(new x1.y_2(2.0F));
                        list2.add(new x1.s_2(-7.0F));
                        list2.add(closeNode);
                        x1.d_2.a(builder, list2, fill2);
                        r1.v0_2 fill3 = new r1.v0_2(black);
                        ArrayList list3 = new ArrayList<>(32);
                        // The fourth list follows its x1.m start with x1.t_2 nodes, while the
                        // first three use x1.s_2 and x1.y_2 nodes.
                        list3.add(new x1.m(16.0F, 13.0F));
                        list3.add(new x1.t_2(0.0F, 8.0F));
                        list3.add(new x1.t_2(6.0F, -4.0F));
                        list3.add(closeNode);
                        x1.d_2.a(builder, list3, fill3);
                        icon = builder.b();
                        r0.d_2.f = icon;
                    }
                    m3_2.b(icon, null, null, 0L, composer, 48, 12);
                    return unit;
                }
            case 9:
                {
                    y0.o_2 composer = (y0.o_2) t1;
                    if ((((Number) t2).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    g8_2.b(de.a_2.X(composer, R.string.nowplaying_more_menu_go_to_album), null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
            case 10:
                {
                    y0.o_2 composer = (y0.o_2) t1;
                    if ((((Number) t2).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // Draws r0.b_2.p() with the same call shape as cases 6 and 8, with nothing to
                    // build or cache.
                    m3_2.b(r0.b_2.p(), null, null, 0L, composer, 48, 12);
                    return unit;
                }
            case 11:
                {
                    y0.o_2 composer = (y0.o_2) t1;
                    if ((((Number) t2).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // Cached in rf.e0_2.g, apart from the skip-next cache in r0.d_2.g, so each
                    // image is built on its own first use.
                    x1.e_2 icon = rf.e0_2.g;
                    // Builds the icon once and caches it.
                    if (icon == null) {
                        // Built the same way as the library-add image: one eh.u_2 path and one
                        // fill, here under the name Outlined.SkipPrevious.
                        x1.d_2 builder = new x1.d_2("Outlined.SkipPrevious", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = x1.f0_2.a;
                        r1.v0_2 fill = new r1.v0_2(r1.w_2.b);
                        eh.u_2 path = new eh.u_2(6);
                        path.v(6.0F, 6.0F);
                        path.s(2.0F);
                        path.E(12.0F);
                        path.t(6.0F, 18.0F);
                        path.k();
                        path.v(9.5F, 12.0F);
                        path.u(8.5F, 6.0F);
                        path.t(18.0F, 6.0F);
                        path.u(-8.5F, 6.0F);
                        path.k();
                        path.v(16.0F, 14.14F);
                        path.t(12.97F, 12.0F);
                        path.t(16.0F, 9.86F);
                        path.E(4.28F);
                        path.k();
                        x1.d_2.a(builder, path.a, fill);
                        icon = builder.b();
                        rf.e0_2.g = icon;
                    }
                    // Both skip cases pass an accessibility text and 48 through d_2.m, with
                    // trailing ints 384 and 8 as in cases 0, 4, 5 and 13.
                    m3_2.b(icon, de.a_2.X(composer, R.string.nowplaying_a11y_previous),
                            androidx.compose.foundation.layout.d_2.m(modifierCompanion, 48), 0L, composer, 384, 8);
                    return unit;
                }
            case 12:
                {
                    y0.o_2 composer = (y0.o_2) t1;
                    if ((((Number) t2).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    x1.e_2 icon = r0.d_2.g;
                    // Builds the icon once and caches it.
                    if (icon == null) {
                        // Mirrors the skip-previous construction, with one eh.u_2 path and one
                        // fill, but under the name Outlined.SkipNext and stored in r0.d_2.g.
                        x1.d_2 builder = new x1.d_2("Outlined.SkipNext", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = x1.f0_2.a;
                        r1.v0_2 fill = new r1.v0_2(r1.w_2.b);
                        eh.u_2 path = new eh.u_2(6);
                        path.v(6.0F, 18.0F);
                        path.u(8.5F, -6.0F);
                        path.t(6.0F, 6.0F);
                        path.E(12.0F);
                        path.k();
                        path.v(8.0F, 9.86F);
                        path.t(11.03F, 12.0F);
                        path.t(8.0F, 14.14F);
                        path.t(8.0F, 9.86F);
                        path.k();
                        path.v(16.0F, 6.0F);
                        path.s(2.0F);
                        path.E(12.0F);
                        path.s(-2.0F);
                        path.k();
                        x1.d_2.a(builder, path.a, fill);
                        icon = builder.b();
                        r0.d_2.g = icon;
                    }
                    m3_2.b(icon, de.a_2.X(composer, R.string.nowplaying_a11y_next),
                            androidx.compose.foundation.layout.d_2.m(modifierCompanion, 48), 0L, composer, 384, 8);
                    return unit;
                }
            case 13:
                {
                    y0.o_2 composer = (y0.o_2) t1;
                    if ((((Number) t2).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // Uses the queue title string as the description of the r0.e_2.n() image, with
                    // 24 passed through d_2.m.
                    m3_2.b(r0.e_2.n(), de.a_2.X(composer, R.string.nowplaying_queue_title),
                            androidx.compose.foundation.layout.d_2.m(modifierCompanion, 24), 0L, composer, 384, 8);
                    return unit;
                }
            default:
                {
                    // Reached for variant 14 and for any other value outside 0 to 13.
                    y0.o_2 composer = (y0.o_2) t1;
                    if ((((Number) t2).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // Passes null where the other cases pass a modifier, and the pair 0, 12 as
                    // trailing ints, along with the close accessibility text.
                    m3_2.b(rf.b_2.o(), de.a_2.X(composer, R.string.nowplaying_a11y_close), null, 0L, composer, 0, 12);
                    return unit;
                }
        }
    }

    /**
     * Public, so instances other than the fifteen constants can exist, and any variant outside 0
     * to 13 behaves like close.
     */
    public NowPlayingMenuContent(int variant) {
        this.variant = variant;
    }
}
