/*
 * Dispatches on caseIndex to one of many bodies, so each instance carries only an index and the
 * action lambda. Most cases pass action and a navigationIcon from another object to u3_2.h or
 * u3_2.l. Cases 1, 5, 10, 14, 16, 18, 20, 22, 25 and 28 each nest a LaunchComposables one index
 * lower, built with the same action and wrapped by g1.c_2.d under its own fixed key. All of these
 * except case 1 pass that instance to u0.w_2.c beside a title, while case 7 builds three nested
 * blocks of text, FeatureRow calls and a StartButton.
 */
package allrecordings

import album.AlbumTopBar

import com.ixrolin.xiang.cn.R

import dialog.DialogButtons

import event.EventComposables

import profile.AccountComposables
import profile.AccountTopBar
import app.social.ProfileComposables
import profile.ProfileTopBar
import profile.SubscriptionComposables
import profile.SubscriptionTopBar

import program.ProgramComposables
import program.ProgramNotesComposables
import program.ProgramTopBar

import r1.n0_2
import r1.v0_2
import r1.w_2

import app.ui3.e0_2

import settings.AboutTopBar
import settings.LicensesTopBar
import app.social.SettingsComposables
import settings.SettingsDetailTopBar
import settings.SettingsTopBar

import app.launch.TrialComponents

import app.ui.coroutine.e1_2
import app.ui.coroutine.g1_2
import app.ui.coroutine.g8_2
import app.ui.coroutine.j8_2
import app.ui.coroutine.k8_2
import app.ui.coroutine.u3_2

import x0.d0_2

import y0.i2_2
import y0.o_2
import y0.r_2

/**
 * caseIndex is not range-checked: 0 to 28 have their own branches, and any other value, negative
 * ones included, takes the else branch. action is passed on unchanged, including into the nested
 * instances that the title cases create.
 */
class LaunchComposables(
    @JvmField val caseIndex: Int,
    @JvmField val action: () -> Unit,
) : (o_2, Int) -> Unit {

    /**
     * changed is tested only through its low two bits. For example, 6 and 3 gives 2, so the skip
     * check runs, while 7 and 3 gives 3, so the branch always runs.
     */
    override fun invoke(composer: o_2, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 3) == 2) {
            // This cast runs only when those bits equal 2. Cases 1, 7 and 16 cast composer to r_2
            // again on their own, so any composer reaching them must be an r_2.
            val composerImpl = composer as r_2
            if (composerImpl.x()) {
                composerImpl.K()
                return
            }
        }
        // Each nesting case hard-codes the index below it in LaunchComposables(n, action), so
        // renumbering a branch means updating that literal too.
        when (caseIndex) {
            0 -> {
                // Every u3_2.h call here passes the same 196608 and 30 and differs only in the
                // navigationIcon argument.
                u3_2.h(action, null, false, null, LaunchTopBar.navigationIcon, composer, 196608, 30)
            }
            1 -> {
                val navigationIcon = g1.c_2.d(808688253, LaunchComposables(0, action), composer)
                val contentAlpha = k8_2.a
                // composer.k(g1_2.a) is read twice: the p value of the first read becomes
                // surfaceColor, and the second read supplies the object whose R field caches the
                // j8_2.
                val surfaceColor = ((composer as r_2).k(g1_2.a) as e1_2).p
                val transparent = w_2.h
                val appColors = composer.k(g1_2.a) as e1_2
                // The j8_2 is built from five g1_2.c results only while R is null and is then
                // stored in R, so later calls reuse it. The first result uses the literal 35 and
                // the other four use d0_2 fields.
                val textStyles = appColors.R ?: j8_2(
                    g1_2.c(appColors, 35),
                    g1_2.c(appColors, d0_2.c),
                    g1_2.c(appColors, d0_2.b),
                    g1_2.c(appColors, d0_2.a),
                    g1_2.c(appColors, d0_2.d),
                ).also { appColors.R = it }
                // navigationIcon goes in the second slot, and the sixth slot gets textStyles.a,
                // with surfaceColor first and w_2.h in the other four positions.
                u0.w_2.a(
                    null,
                    navigationIcon,
                    null, 0.0f, null,
                    textStyles.a(surfaceColor, transparent, transparent, transparent, transparent),
                    composer, 390,
                )
            }
            2 -> {
                // Cases 2 and 3 are identical u3_2.l calls except for the content:
                // DialogButtons.confirmButtonContent here and dismissButtonContent in case 3.
                u3_2.l(action, null, false, null, null, null, DialogButtons.confirmButtonContent, composer, 805306368, 510)
            }
            3 -> {
                u3_2.l(action, null, false, null, null, null, DialogButtons.dismissButtonContent, composer, 805306368, 510)
            }
            4 -> {
                u3_2.h(action, null, false, null, AlbumTopBar.navigationIcon, composer, 196608, 30)
            }
            5 -> {
                // This is the shape shared by the title cases: the title first, the nested
                // instance third, nulls and 0.0f elsewhere, and 390 and 250 as the last two
                // arguments.
                u0.w_2.c(
                    AlbumTopBar.title,
                    null,
                    g1.c_2.d(-2003931979, LaunchComposables(4, action), composer),
                    null, 0.0f, null, null,
                    composer, 390, 250,
                )
            }
            6 -> {
                // No case in this file nests cases 6, 8, 11, 12, 23 or 26, or the else branch;
                // only a direct caseIndex selects them.
                u3_2.h(action, null, false, null, EventComposables.navigationIcon, composer, 196608, 30)
            }
            7 -> {
                // Case 7 opens three nested blocks, each following the same steps in order: read P
                // and m(), materialize the modifier with k1.a_2.c, call V(), call l(nodeFactory)
                // if O is set or e0() otherwise, then apply the policy, locals, key hash and
                // modifier through i2_2.a.
                val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                val backgroundModifier = androidx.compose.foundation.a_2.a(fillMaxSize, r1.q_2.x(14, TrialComponents.backgroundColor))
                val boxPolicy = c0.q_2.e(k1.b_2.a, false)
                val composerImpl = composer as r_2
                // P and m() are captured before this block's V() call and reach the setters only
                // afterwards; the two inner blocks keep the same order.
                val boxKeyHash = composerImpl.P
                val boxLocals = composerImpl.m()
                val boxModifier = k1.a_2.c(backgroundModifier, composer)
                val nodeFactory = j2.j_2.b
                composerImpl.V()
                if (composerImpl.O) composerImpl.l(nodeFactory) else composerImpl.e0()
                val setMeasurePolicy = j2.j_2.f
                i2_2.a(setMeasurePolicy, boxPolicy, composer)
                val setLocals = j2.j_2.e
                i2_2.a(setLocals, boxLocals, composer)
                val setKeyHash = j2.j_2.g
                // sa.c_2.v runs only when O is set or G() differs from the captured hash; an equal
                // hash with O unset skips it.
                if (composerImpl.O || composerImpl.G() != boxKeyHash) {
                    sa.c_2.v(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                val setModifier = j2.j_2.d
                i2_2.a(setModifier, boxModifier, composer)

                // In the second block, fillMaxSize passes through foundation.layout.a_2.m with 32
                // and 48, and its policy comes from c0.j_2.g and k1.b_2.n through c0.x_2.a with
                // 54.
                val columnModifier = androidx.compose.foundation.layout.a_2.m(fillMaxSize, 32, 48)
                val horizontalAlignment = k1.b_2.n
                val columnPolicy = c0.x_2.a(c0.j_2.g, horizontalAlignment, composer, 54)
                val columnKeyHash = composerImpl.P
                val columnLocals = composerImpl.m()
                val materializedColumnModifier = k1.a_2.c(columnModifier, composer)
                composerImpl.V()
                if (composerImpl.O) composerImpl.l(nodeFactory) else composerImpl.e0()
                i2_2.a(setMeasurePolicy, columnPolicy, composer)
                i2_2.a(setLocals, columnLocals, composer)
                if (composerImpl.O || composerImpl.G() != columnKeyHash) {
                    sa.c_2.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                i2_2.a(setModifier, materializedColumnModifier, composer)
                val modifierCompanion = k1.n_2.a
                c0.b_2.b(androidx.compose.foundation.layout.d_2.e(modifierCompanion, 16), composer)
                TrialComponents.Header(composer, 0)

                // The third block uses c0.j_2.g(14) and the same k1.b_2.n alignment over
                // d_2.d(modifierCompanion, 1.0f). It holds the title, the subtitle, the call with
                // 8 and the three FeatureRow calls.
                val spacedBy = c0.j_2.g(14)
                val textColumnModifier = androidx.compose.foundation.layout.d_2.d(modifierCompanion, 1.0f)
                val textColumnPolicy = c0.x_2.a(spacedBy, horizontalAlignment, composer, 54)
                val textColumnKeyHash = composerImpl.P
                val textColumnLocals = composerImpl.m()
                val materializedTextColumnModifier = k1.a_2.c(textColumnModifier, composer)
                composerImpl.V()
                if (composerImpl.O) composerImpl.l(nodeFactory) else composerImpl.e0()
                i2_2.a(setMeasurePolicy, textColumnPolicy, composer)
                i2_2.a(setLocals, textColumnLocals, composer)
                if (composerImpl.O || composerImpl.G() != textColumnKeyHash) {
                    sa.c_2.v(textColumnKeyHash, composerImpl, textColumnKeyHash, setKeyHash)
                }
                i2_2.a(setModifier, materializedTextColumnModifier, composer)
                // The title uses b2.c_2.O(28), x2.r_2.i and a fixed literal through n0_2.d. The
                // subtitle below uses 16, x2.r_2.g and TrialComponents.textColor, passed with
                // 0.85f to w_2.b.
                val title = de.a_2.X(composer, R.string.launch_trial_welcome_title)
                val titleSize = b2.c_2.O(28)
                val titleWeight = x2.r_2.i
                g8_2.b(
                    title,
                    null,
                    n0_2.d(4279900698L),
                    titleSize,
                    null,
                    titleWeight,
                    null,
                    0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 200064, 0, 131026,
                )
                val subtitle = de.a_2.X(composer, R.string.launch_trial_welcome_subtitle)
                val subtitleSize = b2.c_2.O(16)
                val subtitleWeight = x2.r_2.g
                g8_2.b(
                    subtitle,
                    null,
                    w_2.b(TrialComponents.textColor, 0.85f),
                    subtitleSize,
                    null,
                    subtitleWeight,
                    null,
                    0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 200064, 0, 131026,
                )
                c0.b_2.b(androidx.compose.foundation.layout.d_2.e(modifierCompanion, 8), composer)
                // The icon is built only while r0.c_2.f is null and is then stored there, so later
                // passes reuse it without rebuilding the path.
                var playIcon = r0.c_2.f
                if (playIcon == null) {
                    // The builder gets the name Outlined.PlayCircle and 24.0f for all four size
                    // arguments. The path starts at 12, 2 and has three parts, each ending with
                    // k(), and is filled with v0_2(w_2.b).
                    val builder = x1.d_2("Outlined.PlayCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val black = w_2.b
                    val fill = v0_2(black)
                    val path = k5.d_2.d(12.0f, 2.0f)
                    path.l(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.A(4.48f, 10.0f, 10.0f, 10.0f)
                    path.A(10.0f, -4.48f, 10.0f, -10.0f)
                    path.z(17.52f, 2.0f, 12.0f, 2.0f)
                    path.k()
                    path.v(12.0f, 20.0f)
                    path.m(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                    path.A(3.59f, -8.0f, 8.0f, -8.0f)
                    path.A(8.0f, 3.59f, 8.0f, 8.0f)
                    path.z(16.41f, 20.0f, 12.0f, 20.0f)
                    path.k()
                    path.v(9.5f, 16.5f)
                    path.u(7.0f, -4.5f)
                    path.u(-7.0f, -4.5f)
                    path.D(16.5f)
                    path.k()
                    x1.d_2.a(builder, path.a, fill)
                    playIcon = builder.b()
                    r0.c_2.f = playIcon
                }
                // The three rows pair the stored play icon, e0_2.r() and e0_2.t() with the play,
                // program-notes and browse-events strings.
                TrialComponents.FeatureRow(playIcon, de.a_2.X(composer, R.string.launch_trial_feature_play), composer, 0)
                TrialComponents.FeatureRow(e0_2.r(), de.a_2.X(composer, R.string.launch_trial_feature_program_notes), composer, 0)
                TrialComponents.FeatureRow(e0_2.t(), de.a_2.X(composer, R.string.launch_trial_feature_browse_events), composer, 0)
                // The three V() calls above meet three p(true) calls here. This first one follows
                // the last FeatureRow, so StartButton is called after the third block's p(true)
                // and before the second block's and the outer one's.
                composerImpl.p(true)
                TrialComponents.StartButton(action, composer, 0)
                composerImpl.p(true)
                composerImpl.p(true)
            }
            8 -> {
                u3_2.h(action, null, false, null, ProgramComposables.navigationIcon, composer, 196608, 30)
            }
            9 -> {
                u3_2.h(action, null, false, null, ProgramTopBar.navigationIcon, composer, 196608, 30)
            }
            10 -> {
                u0.w_2.c(
                    ProgramTopBar.title,
                    null,
                    g1.c_2.d(1003303615, LaunchComposables(9, action), composer),
                    null, 0.0f, null, null,
                    composer, 390, 250,
                )
            }
            11 -> {
                u3_2.h(action, null, false, null, ProgramNotesComposables.navigationIcon, composer, 196608, 30)
            }
            12 -> {
                u3_2.h(action, null, false, null, SettingsComposables.navigationIcon, composer, 196608, 30)
            }
            13 -> {
                u3_2.h(action, null, false, null, SettingsTopBar.navigationIcon, composer, 196608, 30)
            }
            14 -> {
                u0.w_2.c(
                    SettingsTopBar.title,
                    null,
                    g1.c_2.d(-1643282662, LaunchComposables(13, action), composer),
                    null, 0.0f, null, null,
                    composer, 390, 250,
                )
            }
            15 -> {
                u3_2.h(action, null, false, null, SettingsDetailTopBar.navigationIcon, composer, 196608, 30)
            }
            16 -> {
                // Case 16 alone fills the seventh slot, with k8_2.a of the current e1_2, and ends
                // with 186 instead of 250.
                u0.w_2.c(
                    SettingsDetailTopBar.title,
                    null,
                    g1.c_2.d(-1698407293, LaunchComposables(15, action), composer),
                    null, 0.0f, null,
                    k8_2.a((composer as r_2).k(g1_2.a) as e1_2),
                    composer, 390, 186,
                )
            }
            17 -> {
                u3_2.h(action, null, false, null, AboutTopBar.navigationIcon, composer, 196608, 30)
            }
            18 -> {
                // Cases 18, 20, 22, 25 and 28 follow the shape of case 5, each with its own title,
                // key and nested index.
                u0.w_2.c(
                    AboutTopBar.title,
                    null,
                    g1.c_2.d(-552652908, LaunchComposables(17, action), composer),
                    null, 0.0f, null, null,
                    composer, 390, 250,
                )
            }
            19 -> {
                u3_2.h(action, null, false, null, LicensesTopBar.navigationIcon, composer, 196608, 30)
            }
            20 -> {
                u0.w_2.c(
                    LicensesTopBar.title,
                    null,
                    g1.c_2.d(1514567923, LaunchComposables(19, action), composer),
                    null, 0.0f, null, null,
                    composer, 390, 250,
                )
            }
            21 -> {
                u3_2.h(action, null, false, null, ProfileTopBar.navigationIcon, composer, 196608, 30)
            }
            22 -> {
                u0.w_2.c(
                    ProfileTopBar.title,
                    null,
                    g1.c_2.d(1385004657, LaunchComposables(21, action), composer),
                    null, 0.0f, null, null,
                    composer, 390, 250,
                )
            }
            23 -> {
                u3_2.h(action, null, false, null, ProfileComposables.navigationIcon, composer, 196608, 30)
            }
            24 -> {
                u3_2.h(action, null, false, null, AccountTopBar.navigationIcon, composer, 196608, 30)
            }
            25 -> {
                u0.w_2.c(
                    AccountTopBar.title,
                    null,
                    g1.c_2.d(1769901432, LaunchComposables(24, action), composer),
                    null, 0.0f, null, null,
                    composer, 390, 250,
                )
            }
            26 -> {
                u3_2.h(action, null, false, null, AccountComposables.navigationIcon, composer, 196608, 30)
            }
            27 -> {
                u3_2.h(action, null, false, null, SubscriptionTopBar.navigationIcon, composer, 196608, 30)
            }
            28 -> {
                u0.w_2.c(
                    SubscriptionTopBar.title,
                    null,
                    g1.c_2.d(1496758845, LaunchComposables(27, action), composer),
                    null, 0.0f, null, null,
                    composer, 390, 250,
                )
            }
            else -> {
                // Any caseIndex without its own branch, such as 29 or -1, passes
                // SubscriptionComposables.navigationIcon to u3_2.h.
                u3_2.h(action, null, false, null, SubscriptionComposables.navigationIcon, composer, 196608, 30)
            }
        }
    }
}
