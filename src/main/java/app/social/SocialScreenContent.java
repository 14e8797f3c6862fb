/*
 * Draws one of several small pieces of Compose UI, chosen by the index each instance was built
 * with. Each piece is a title or message Text from a string resource, the a_2.V() image described
 * by common_back (the common_back icon), or the Settings icon. The fourteen static instances are
 * shared, and each is wrapped once by a ComposableLambdaImpl in the composable holder classes.
 * invoke receives the Composer and the changed int, runs a skip check, then emits exactly one Text
 * or Icon and returns Unit.
 */
package app.social;

import app.geometry.ops.AppScreens;
import app.ui.coroutine.IconKt;
import app.ui.coroutine.TextKt2;
import com.ixrolin.xiang.cn.R;
import core.Unit;
import font.FontWeight2;
import functions.ComposeFunction2;
import icons.SettingsIcon;
import io.sentry.config.a_2;
import runtime.Composer;
import runtime.ComposerImpl;

public final class SocialScreenContent implements ComposeFunction2 {
    /**
     * Each constant's index equals its declaration position, 0 to 13. Only index selects the
     * switch case, so look up the case number to see what an instance draws.
     */
    public static final SocialScreenContent blockedUsersTitle = new SocialScreenContent(0);
    public static final SocialScreenContent backButton = new SocialScreenContent(1);
    public static final SocialScreenContent settingsTitle = new SocialScreenContent(2);
    public static final SocialScreenContent settingsBackButton = new SocialScreenContent(3);
    public static final SocialScreenContent favoritesBackButton = new SocialScreenContent(4);
    public static final SocialScreenContent blockConfirmMessage = new SocialScreenContent(5);
    public static final SocialScreenContent collectionsEventsTitle = new SocialScreenContent(6);
    public static final SocialScreenContent upcomingEventsTitle = new SocialScreenContent(7);
    public static final SocialScreenContent userEventsUpcoming = new SocialScreenContent(8);
    public static final SocialScreenContent userEventsPast = new SocialScreenContent(9);
    public static final SocialScreenContent favoritesEntryTitle = new SocialScreenContent(10);
    public static final SocialScreenContent commonBackAction = new SocialScreenContent(11);
    public static final SocialScreenContent fallbackBackAction = new SocialScreenContent(12);
    public static final SocialScreenContent defaultBackAction = new SocialScreenContent(13);
    /**
     * index is set once and chooses the switch case; any value other than 0 to 12 falls to
     * default, as 13 does.
     */
    public final int index;

    public SocialScreenContent(int index) {
        this.index = index;
    }

    @Override // functions.ComposeFunction2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // The second argument is the changed int. Drawing is skipped only when its low two
                // bits equal 2 and the composer reports it is skipping. For example, 2 and 6 both
                // give 2 and may skip, while 1 gives 1 and 3 gives 3, so those always draw. A skip
                // calls skipToGroupEnd and returns before any Text or Icon.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        // skipToGroupEnd leaves the output from the previous composition of this
                        // group in place, so a skip keeps the old content rather than clearing it.
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Bold titles, here and in cases 6 and 11, pass FontWeight2.Bold with the ints
                // 196608 and 131038. Plain text in cases 5, 8 and 9 passes null with 0 and 131070.
                // When adding a case, copy the full argument list from a case of the same kind.
                TextKt2.Text(AppScreens.getStringRes(composer, R.string.blocked_users_title), null, 0L, 0L, null, FontWeight2.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    if (composerImpl2.isSkipping()) {
                        composerImpl2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The common_back icon is drawn with tint 0L and the trailing ints 0 and 12. Cases
                // 4, 7, 10, 12 and default repeat this exact call.
                IconKt.Icon(a_2.V(), AppScreens.getStringRes(composer2, R.string.common_back), null, 0L, composer2, 0, 12);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                    if (composerImpl3.isSkipping()) {
                        composerImpl3.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The content description is the literal "Settings", not a string resource. The
                // tint is read from SocialComposables.iconTint on each invoke, and case 3 repeats
                // this call unchanged.
                IconKt.Icon(SettingsIcon.get(), "Settings", null, SocialComposables.iconTint, composer3, 3120, 4);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl4 = (ComposerImpl) composer4;
                    if (composerImpl4.isSkipping()) {
                        composerImpl4.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                IconKt.Icon(SettingsIcon.get(), "Settings", null, SocialComposables.iconTint, composer4, 3120, 4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl5 = (ComposerImpl) composer5;
                    if (composerImpl5.isSkipping()) {
                        composerImpl5.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                IconKt.Icon(a_2.V(), AppScreens.getStringRes(composer5, R.string.common_back), null, 0L, composer5, 0, 12);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl6 = (ComposerImpl) composer6;
                    if (composerImpl6.isSkipping()) {
                        composerImpl6.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Index 5 draws the block-confirm message as plain text with no weight.
                TextKt2.Text(AppScreens.getStringRes(composer6, R.string.social_block_confirm_message), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl7 = (ComposerImpl) composer7;
                    if (composerImpl7.isSkipping()) {
                        composerImpl7.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Index 6 draws the collections-events title in bold.
                TextKt2.Text(AppScreens.getStringRes(composer7, R.string.social_collections_events), null, 0L, 0L, null, FontWeight2.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer7, 196608, 0, 131038);
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl8 = (ComposerImpl) composer8;
                    if (composerImpl8.isSkipping()) {
                        composerImpl8.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Index 7 draws the common_back icon.
                IconKt.Icon(a_2.V(), AppScreens.getStringRes(composer8, R.string.common_back), null, 0L, composer8, 0, 12);
                return Unit.INSTANCE;
            case 8:
            // Indices 8 and 9 share one branch. The Text call tests index again, so 8 shows the
            // upcoming-events string and 9 the past-events string.
            case 9:
                Composer composer9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl9 = (ComposerImpl) composer9;
                    if (composerImpl9.isSkipping()) {
                        composerImpl9.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                TextKt2.Text(this.index == 8 ? AppScreens.getStringRes(composer9, R.string.social_user_events_upcoming) : AppScreens.getStringRes(composer9, R.string.social_user_events_past), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 131070);
                return Unit.INSTANCE;
            case 10:
                Composer composer10 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl10 = (ComposerImpl) composer10;
                    if (composerImpl10.isSkipping()) {
                        composerImpl10.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Index 10 draws the common_back icon.
                IconKt.Icon(a_2.V(), AppScreens.getStringRes(composer10, R.string.common_back), null, 0L, composer10, 0, 12);
                return Unit.INSTANCE;
            case 11:
                Composer composer11 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl11 = (ComposerImpl) composer11;
                    if (composerImpl11.isSkipping()) {
                        composerImpl11.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Index 11 draws the favorites-entry title in bold.
                TextKt2.Text(AppScreens.getStringRes(composer11, R.string.social_collections_favorites_entry), null, 0L, 0L, null, FontWeight2.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer11, 196608, 0, 131038);
                return Unit.INSTANCE;
            case 12:
                Composer composer12 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl12 = (ComposerImpl) composer12;
                    if (composerImpl12.isSkipping()) {
                        composerImpl12.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Index 12 draws the common_back icon.
                IconKt.Icon(a_2.V(), AppScreens.getStringRes(composer12, R.string.common_back), null, 0L, composer12, 0, 12);
                return Unit.INSTANCE;
            // default covers index 13 and any other index a caller passes to the public
            // constructor, such as 20 or -1; all of them draw the common_back icon.
            default:
                Composer composer13 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl13 = (ComposerImpl) composer13;
                    if (composerImpl13.isSkipping()) {
                        composerImpl13.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                IconKt.Icon(a_2.V(), AppScreens.getStringRes(composer13, R.string.common_back), null, 0L, composer13, 0, 12);
                return Unit.INSTANCE;
        }
    }
}
