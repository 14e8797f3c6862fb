/*
 * Supplies three content callbacks for a city card, chosen by caseIndex. Case 0 lays out a row
 * holding a strip and a padded column with the title and an optional read-more label. Case 1 shows
 * either s5_2.a or the text. The last case shows an optional s5_2.a, a cached restore icon and the
 * text. Every branch first tests the changed flags and x(), and calls only K() when both allow it.
 */
package app.curated

import c0.q1_2
import c0.t1_2

import com.ixrolin.xiang.cn.R

import app.ui.coroutine.e1_2
import app.ui.coroutine.g1_2
import app.ui.coroutine.g8_2
import app.ui.coroutine.l8_2
import app.ui.coroutine.m3_2
import app.ui.coroutine.m8_2
import app.ui.coroutine.s5_2

import y0.i2_2

import app.util.TextUtils2
import app.nodes.NodeUpdates
import app.groups.GroupEnds

/**
 * caseIndex is fixed at construction, and any value other than 0 or 1 selects the last branch.
 */
internal class CityCardContent(
    private val caseIndex: Int,
    private val text:String,
    private val showReadMore: Boolean
) : (Any?, Any?, Any?) -> Unit {

    /**
     * Builds the layout variant, with caseIndex defaulting to 0.
     */
    constructor(text: String, showReadMore: Boolean) : this(0, text, showReadMore)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Every modifier below is chained from this one starting value, so changing it affects all
        // three branches.
        val modifier = k1.n_2.a
        when(caseIndex){
            0->{
                val columnScope = p1 as c0.a0_2
                val composer = p2 as y0.o_2
                val changed = (p3 as Number).toInt()
                // This is the same flag test used by the other branches: changed = 0x10 masks to
                // 16, and if x() is true, nothing is laid out.
                if ((changed and 0x11) == 16 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    val fillMaxSize = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
                    val rowPolicy = q1_2.b(c0.j_2.a, k1.b_2.j, composer, 0)
                    val composerImpl = composer as y0.r_2
                    val keyHash = composerImpl.P
                    val restartable = composerImpl.m()
                    val materialize = k1.a_2.c(fillMaxSize, composer)
                    val constructor = j2.j_2.b
                    // Node setup follows a fixed order: V(), then l(constructor) when O is true or
                    // e0() otherwise, then the measure policy, local map, key hash and modifier
                    // setters. The inner column starting at the second V() repeats this order
                    // exactly.
                    composerImpl.V()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.e0()
                    }
                    val setMeasurePolicy = j2.j_2.f
                    i2_2.a(setMeasurePolicy, rowPolicy, composer)
                    val setLocalMap = j2.j_2.e
                    i2_2.a(setLocalMap, restartable, composer)
                    val block = j2.j_2.g
                    // The key hash is written only for a new node or when G() differs from it.
                    // With keyHash 42 and G() also returning 42 on a reused node,
                    // setCompositeKeyHash is skipped.
                    if (composerImpl.O || composerImpl.G() != keyHash) {
                        NodeUpdates.setCompositeKeyHash(keyHash, composerImpl, keyHash, block)
                    }
                    val setModifier = j2.j_2.d
                    i2_2.a(setModifier, materialize, composer)

                    // Colored strip along the start edge of the card
                    val fillMaxWidth = androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.q(modifier, 3f), 64f)
                    // The strip's color is field a of the e1_2 read through localColors, the same
                    // value later used to color the read-more label.
                    val localColors = g1_2.a
                    c0.q_2.a(androidx.compose.foundation.a_2.b(fillMaxWidth, (composerImpl.k(localColors) as e1_2).a, r1.n0_2.a), composer, 0)
                    val cardPadding = androidx.compose.foundation.layout.a_2.l(modifier, 14f)
                    val columnPolicy = c0.x_2.a(c0.j_2.g(6f), k1.b_2.m, composer, 6)
                    val columnKeyHash = composerImpl.P
                    val columnLocalMap = composerImpl.m()
                    val columnModifier = k1.a_2.c(cardPadding, composer)

                    composerImpl.V()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.e0()
                    }
                    i2_2.a(setMeasurePolicy, columnPolicy, composer)
                    i2_2.a(setLocalMap, columnLocalMap, composer)
                    if (composerImpl.O || composerImpl.G() != columnKeyHash) {
                        NodeUpdates.setCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, block)
                    }
                    i2_2.a(setModifier, columnModifier, composer)

                    val localTypography = m8_2.a
                    // The title uses field k of the l8_2 read through localTypography, while the
                    // read-more label uses field n of it.
                    val titleSmall = (composerImpl.k(localTypography) as l8_2).k
                    g8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0,
                        titleSmall, composer, 0, 3120, 55294)
                    // R(2012627886) runs whether or not read-more is shown, so the calls leading
                    // into endLayout are the same for both values of showReadMore.
                    composerImpl.R(2012627886)
                    if (showReadMore) {

                        // The label text comes from the work_read_more string resource, looked up
                        // through the current composer.
                        val readMore = de.a_2.X(composer, R.string.work_read_more)

                        val labelStyle = (composerImpl.k(localTypography) as l8_2).n
                        g8_2.b(readMore, null, (composerImpl.k(localColors) as e1_2).a, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            labelStyle, composer, 0, 0, 65530)
                    }
                    // endLayout comes after both node setups and the optional label, so any
                    // content meant for the card has to be emitted before this call.
                    GroupEnds.endLayout(composerImpl, false, true, true)
                }


            }
            1->{
                val buttonScope = p1 as t1_2
                val composer = p2 as y0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    // Case 1 draws exactly one of two things: s5_2.a at size 16f when showReadMore
                    // is true, otherwise the text with O(15) and weight x2.r_2.h. Each path opens
                    // with its own R key and closes with p(false).
                    if (showReadMore) {
                        val composerImpl = composer as y0.r_2
                        composerImpl.R(1701180165)
                        s5_2.a(androidx.compose.foundation.layout.d_2.m(modifier, 16f), r1.w_2.d, 2f, 0L, 0, composerImpl, 438, 24)
                        composerImpl.p(false)
                    } else {
                        val composerImpl = composer as y0.r_2
                        composerImpl.R(1701391058)
                        val fontSize = b2.c_2.O(15)
                        val fontWeight = x2.r_2.h
                        g8_2.b(text, null, 0L, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl,
                            199680, 0, 131030)
                        composerImpl.p(false)
                    }
                }

            }
            else ->{
                val buttonScope = p1 as t1_2
                val composer = p2 as y0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    val composerImpl = composer as y0.r_2
                    // In the last case the R bracket wraps only the optional s5_2.a and its 6f
                    // spacer. The icon and text after p(false) are drawn either way.
                    composerImpl.R(1238610177)
                    if (showReadMore) {
                        s5_2.a(androidx.compose.foundation.layout.d_2.m(modifier, 14f), 0L, 1.5f, 0L, 0, composerImpl, 390, 26)
                        c0.b_2.b(androidx.compose.foundation.layout.d_2.q(modifier, 6f), composerImpl)
                    }
                    composerImpl.p(false)
                    // Restore icon, built once and cached
                    var restore = re.e_2.e
                    // re.e_2.e is read first, and only when it is null is the vector built, stored
                    // back there and used. Later calls therefore skip the path work.
                    if (restore == null) {
                        val imageVector = x1.d_2("Outlined.Restore", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = x1.f0_2.a
                        val fill = r1.v0_2(r1.w_2.b)
                        // Path commands are applied in order from the start point (13, 3), and
                        // each k() call ends one of two sub-paths. Reordering the calls changes
                        // the shape.
                        val pathBuilder = TextUtils2.startPath(13.0f, 3f)
                        pathBuilder.m(-4.97f, 0f, -9f, 4.03f, -9f, 9f)
                        pathBuilder.t(1f, 12f)
                        pathBuilder.u(4f, 3.99f)
                        pathBuilder.t(9f, 12f)
                        pathBuilder.t(6f, 12f)
                        pathBuilder.m(0f, -3.87f, 3.13f, -7f, 7f, -7f)
                        pathBuilder.A(7f, 3.13f, 7f, 7f)
                        pathBuilder.A(-3.13f, 7f, -7f, 7f)
                        pathBuilder.m(-1.93f, 0f, -3.68f, -.79f, -4.94f, -2.06f)
                        pathBuilder.u(-1.42f, 1.42f)
                        pathBuilder.l(8.27f, 19.99f, 10.51f, 21f, 13f, 21f)
                        pathBuilder.m(4.97f, 0f, 9f, -4.03f, 9f, -9f)
                        pathBuilder.A(-4.03f, -9f, -9f, -9f)
                        pathBuilder.k()
                        pathBuilder.v(12f, 8f)
                        pathBuilder.E(5f)
                        pathBuilder.u(4.25f, 2.52f)
                        pathBuilder.u(.77f, -1.28f)
                        pathBuilder.u(-3.52f, -2.09f)
                        pathBuilder.t(13.5f, 8f)
                        pathBuilder.k()
                        // The finished path is added to imageVector with a fill made from
                        // r1.w_2.b, and b() yields the value that gets cached.
                        x1.d_2.a(imageVector, pathBuilder.a, fill)
                        val u1 = imageVector.b()
                        re.e_2.e = u1
                        restore = u1
                    }
                    // The icon is drawn at 16f, followed by a 4f spacer and then the text, in that
                    // order.
                    m3_2.b(restore, null, androidx.compose.foundation.layout.d_2.m(modifier, 16f), 0L, composerImpl, 432, 8)
                    c0.b_2.b(androidx.compose.foundation.layout.d_2.q(modifier, 4f), composerImpl)
                    g8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0,
                        131070)
                }
            }


        }

}
}
