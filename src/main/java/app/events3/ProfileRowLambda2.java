/*
 * Builds one settings row per call inside a Compose composition, with the row kind fixed by the
 * index given at construction. Each branch first lets the composer skip the body when nothing
 * changed. It then builds its outlined icon on first use and keeps it in a static field that later
 * calls reuse. Next it reads localized strings and takes the current value from the ReadyState
 * snapshot. Its change handler is a remembered reference to a SubscriptionViewModel setter, passed
 * with that value to DropdownSelector or toggleRow.
 */
package app.events3;

import com.ixrolin.xiang.cn.R;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import app.geometry.ops.AppScreens;
import app.paywall.PaywallActionRef;
import app.search.ui.SearchComponentsKt;
import app.ui2.UiHelpers;
import app.ui2.WorkUiKt;
import app.ui3.CollectionsHelper;
import app.ui3.ComposeScreensKt;
import app.util.TextUtils2;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import java.util.List;

// Renders one profile row chosen by index: 0 the podcast client selector, 1 the New Year mode toggle,
// anything else the personalized push toggle.
public final class ProfileRowLambda2 implements Function2 {
    /**
     * Chooses the branch in invoke; it is fixed for the life of the instance, so one instance
     * always renders the same row.
     */
    public final int index;
    /**
     * Snapshot that supplies the value each row shows: the podcast client key, the New Year flag
     * or the push flag.
     */
    public final ReadyState prefs;
    /**
     * Target of the setter references each row hands to its widget, so user changes flow back
     * through this view model.
     */
    public final SubscriptionViewModel viewModel;

    /**
     * The index is the last argument even though it is the first field, so callers pass state,
     * view model, then row number.
     */
    public ProfileRowLambda2(ReadyState readyState, SubscriptionViewModel subscriptionViewModel, int i) {
        this.index = i;
        this.prefs = readyState;
        this.viewModel = subscriptionViewModel;
    }

    /**
     * obj is the Composer and obj2 is the Compose changed-flags int; every path returns Unit after
     * emitting the row or skipping it.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        final Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        ReadyState readyState = this.prefs;
        SubscriptionViewModel viewModel = this.viewModel;
        int i = this.index;
        // Only 0 and 1 are matched explicitly; any other value, such as 2 or -1, falls to the
        // push-notification row.
        switch (i) {
            case 0:
                final Composer composer = (Composer) obj;
                // When the low two flag bits equal 2 (for example flags 6, since 6 & 3 = 2), the
                // row may be skipped if the composer reports it is skipping; flags 3 or 0 always
                // run the body.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    final ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                // The headset icon is built only while the shared cache field is null, so the path
                // work below runs once and later compositions reuse the stored vector.
                ImageVector imageVector = WorkUiKt.cachedHeadsetIcon;
                if (imageVector == null) {
                    // Default size and viewport are both 24 by 24, so the path coordinates below
                    // are in a 24-unit square.
                    final ImageVector.Builder imageVectorBuilder = new ImageVector.Builder("Outlined.Headset", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    final int defaultFillType = x1.f0_2.a;
                    final SolidColor solidColor = new SolidColor(r1.w_2.b);
                    final PathBuilder pathBuilder = new PathBuilder(6);
                    // The first two subpaths trace the right and left ear cups, each a 2-wide,
                    // 4-tall box with one rounded corner.
                    pathBuilder.moveTo(19.0f, 14.0f);
                    pathBuilder.verticalLineToRelative(3.0f);
                    pathBuilder.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f);
                    pathBuilder.horizontalLineToRelative(-1.0f);
                    pathBuilder.verticalLineToRelative(-4.0f);
                    pathBuilder.horizontalLineToRelative(2.0f);
                    pathBuilder.moveTo(7.0f, 14.0f);
                    pathBuilder.verticalLineToRelative(4.0f);
                    pathBuilder.horizontalLineTo(6.0f);
                    pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                    pathBuilder.verticalLineToRelative(-3.0f);
                    pathBuilder.horizontalLineToRelative(2.0f);
                    // Relative move from (7, 14) lands at (12, 1), the top of the headband, which
                    // then curves down both sides to form the outer outline.
                    pathBuilder.moveToRelative(5.0f, -13.0f);
                    pathBuilder.curveToRelative(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f);
                    pathBuilder.verticalLineToRelative(7.0f);
                    pathBuilder.curveToRelative(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f);
                    pathBuilder.horizontalLineToRelative(3.0f);
                    pathBuilder.verticalLineToRelative(-8.0f);
                    pathBuilder.horizontalLineTo(5.0f);
                    pathBuilder.verticalLineToRelative(-2.0f);
                    pathBuilder.curveToRelative(0.0f, -3.87f, 3.13f, -7.0f, 7.0f, -7.0f);
                    pathBuilder.reflectiveCurveToRelative(7.0f, 3.13f, 7.0f, 7.0f);
                    pathBuilder.verticalLineToRelative(2.0f);
                    pathBuilder.horizontalLineToRelative(-4.0f);
                    pathBuilder.verticalLineToRelative(8.0f);
                    pathBuilder.horizontalLineToRelative(3.0f);
                    pathBuilder.curveToRelative(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f);
                    pathBuilder.verticalLineToRelative(-7.0f);
                    pathBuilder.curveToRelative(0.0f, -4.97f, -4.03f, -9.0f, -9.0f, -9.0f);
                    pathBuilder.close();
                    // Adds the finished path nodes to the builder with the solid fill; build must
                    // come after this or the icon would have no path.
                    ImageVector.Builder.a(imageVectorBuilder, pathBuilder.getNodes(), solidColor);
                    imageVector = imageVectorBuilder.build();
                    // Storing the result makes the null check above false on later calls.
                    WorkUiKt.cachedHeadsetIcon = imageVector;
                }
                final String stringRes = AppScreens.getStringRes(composer, R.string.profile_row_podcast_client);
                // Each pair couples a client key string with its localized label, giving the
                // dropdown its two options in fixed order.
                final Pair[] pairArr = new Pair[2];
                pairArr[0] = new Pair("apple", AppScreens.getStringRes(composer, R.string.profile_podcast_client_apple));
                pairArr[1] = new Pair("xyz", AppScreens.getStringRes(composer, R.string.profile_podcast_client_xyz));
                final List options = CollectionsHelper.asList(pairArr);
                final String preferredPodcastClient = readyState.preferredPodcastClient;
                final ComposerImpl composerImpl = (ComposerImpl) composer;
                composerImpl.R(-1326991406);
                // The reference is recreated only when the view model instance changes or nothing
                // was remembered yet, so recompositions with the same view model pass the same
                // callback object.
                final boolean zChanged = composerImpl.changed(viewModel);
                Object value = composerImpl.rememberedValue();
                if (zChanged || value == empty) {
                    // The reference is bound to viewModel and names setPreferredPodcastClient with
                    // a String parameter, matching the Function1 the dropdown calls with the
                    // chosen value.
                    value = new PaywallActionRef(1, viewModel, SubscriptionViewModel.class, "setPreferredPodcastClient", "setPreferredPodcastClient(Ljava/lang/String;)V", 0, 12);
                    composerImpl.updateRememberedValue(value);
                }
                final KFunction callback = (KFunction) value;
                composerImpl.p(false);
                // The stored preference is passed as the current selection, and the selector
                // reports a new choice through the remembered callback.
                ComposeScreensKt.DropdownSelector(imageVector, stringRes, options, preferredPodcastClient, (Function1) callback, null, composerImpl, 0);
                return unit;
            case 1:
                final Composer composer2 = (Composer) obj;
                // Same skip rule as the podcast row: flag bits equal to 2 plus a skipping composer
                // end the group early.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    final ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    if (composerImpl2.getSkipping()) {
                        composerImpl2.skipToGroupEnd();
                        return unit;
                    }
                }
                // Cached the same way as the headset icon, but in a different static field, so
                // each icon is built at most once per cache field.
                ImageVector autoAwesomeIcon = UiHelpers.cachedAutoAwesomeIcon;
                if (autoAwesomeIcon == null) {
                    final ImageVector.Builder imageVectorBuilder = new ImageVector.Builder("Outlined.AutoAwesome", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    final int defaultFillType = x1.f0_2.a;
                    final long fillColor = r1.w_2.b;
                    final SolidColor solidColor = new SolidColor(fillColor);
                    // First subpath is the small four-point sparkle centered near (19, 5), traced
                    // from its bottom tip at (19, 9) in 1.25 and 2.75 unit steps.
                    final PathBuilder pathBuilder4 = new PathBuilder(6);
                    pathBuilder4.moveTo(19.0f, 9.0f);
                    pathBuilder4.lineToRelative(1.25f, -2.75f);
                    pathBuilder4.lineToRelative(2.75f, -1.25f);
                    pathBuilder4.lineToRelative(-2.75f, -1.25f);
                    pathBuilder4.lineToRelative(-1.25f, -2.75f);
                    pathBuilder4.lineToRelative(-1.25f, 2.75f);
                    pathBuilder4.lineToRelative(-2.75f, 1.25f);
                    pathBuilder4.lineToRelative(2.75f, 1.25f);
                    pathBuilder4.close();
                    ImageVector.Builder.a(imageVectorBuilder, pathBuilder4.getNodes(), solidColor);
                    final SolidColor solidColor2 = new SolidColor(fillColor);
                    // Second sparkle mirrors the first about y = 12, running from (19, 15) to a
                    // bottom tip at (19, 23).
                    final PathBuilder pathBuilder5 = new PathBuilder(6);
                    pathBuilder5.moveTo(19.0f, 15.0f);
                    pathBuilder5.lineToRelative(-1.25f, 2.75f);
                    pathBuilder5.lineToRelative(-2.75f, 1.25f);
                    pathBuilder5.lineToRelative(2.75f, 1.25f);
                    pathBuilder5.lineToRelative(1.25f, 2.75f);
                    pathBuilder5.lineToRelative(1.25f, -2.75f);
                    pathBuilder5.lineToRelative(2.75f, -1.25f);
                    pathBuilder5.lineToRelative(-2.75f, -1.25f);
                    pathBuilder5.close();
                    ImageVector.Builder.a(imageVectorBuilder, pathBuilder5.getNodes(), solidColor2);
                    final SolidColor solidColor3 = new SolidColor(fillColor);
                    // Large four-point star centered at (9, 12), spanning x 1 to 17 and y 4 to 20.
                    final PathBuilder pathBuilder6 = new PathBuilder(6);
                    pathBuilder6.moveTo(11.5f, 9.5f);
                    pathBuilder6.lineTo(9.0f, 4.0f);
                    pathBuilder6.lineTo(6.5f, 9.5f);
                    pathBuilder6.lineTo(1.0f, 12.0f);
                    pathBuilder6.lineToRelative(5.5f, 2.5f);
                    pathBuilder6.lineTo(9.0f, 20.0f);
                    pathBuilder6.lineToRelative(2.5f, -5.5f);
                    pathBuilder6.lineTo(17.0f, 12.0f);
                    pathBuilder6.lineTo(11.5f, 9.5f);
                    pathBuilder6.close();
                    // The second closed loop inside the large star draws a smaller star around the
                    // same center, giving the outlined look.
                    pathBuilder6.moveTo(9.99f, 12.99f);
                    pathBuilder6.lineTo(9.0f, 15.17f);
                    pathBuilder6.lineToRelative(-0.99f, -2.18f);
                    pathBuilder6.lineTo(5.83f, 12.0f);
                    pathBuilder6.lineToRelative(2.18f, -0.99f);
                    pathBuilder6.lineTo(9.0f, 8.83f);
                    pathBuilder6.lineToRelative(0.99f, 2.18f);
                    pathBuilder6.lineTo(12.17f, 12.0f);
                    pathBuilder6.lineTo(9.99f, 12.99f);
                    pathBuilder6.close();
                    // All three subpaths share one fill color but each gets its own SolidColor
                    // instance and its own addition to the builder.
                    ImageVector.Builder.a(imageVectorBuilder, pathBuilder6.getNodes(), solidColor3);
                    autoAwesomeIcon = imageVectorBuilder.build();
                    UiHelpers.cachedAutoAwesomeIcon = autoAwesomeIcon;
                }
                // Title and subtitle are read separately; the subtitle goes to toggleRow after the
                // null argument.
                final String stringRes2 = AppScreens.getStringRes(composer2, R.string.profile_row_new_year_mode);
                final String stringRes3 = AppScreens.getStringRes(composer2, R.string.profile_row_new_year_mode_subtitle);
                // The switch shows the stored flag; toggling does not change it here but calls the
                // setter below.
                final boolean newYearMode = prefs.newYearMode;
                final ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                composerImpl2.R(-1326968537);
                final boolean zChanged2 = composerImpl2.changed(viewModel);
                Object value2 = composerImpl2.rememberedValue();
                if (zChanged2 || value2 == empty) {
                    // Bound to setNewYearMode taking a boolean, so the toggle passes its new
                    // checked state straight to the view model.
                    value2 = new PaywallActionRef(1, viewModel, SubscriptionViewModel.class, "setNewYearMode", "setNewYearMode(Z)V", 0, 13);
                    composerImpl2.updateRememberedValue(value2);
                }
                final KFunction callback2 = (KFunction) value2;
                composerImpl2.p(false);
                // Argument order is icon, title, checked state, callback, null, subtitle, composer
                // and 0.
                SearchComponentsKt.toggleRow(autoAwesomeIcon, stringRes2, newYearMode, (Function1) callback2, null, stringRes3, composerImpl2, 0);
                return unit;
            // Default branch, reached for every index other than 0 and 1.
            default:
                final Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    final ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                    if (composerImpl3.getSkipping()) {
                        composerImpl3.skipToGroupEnd();
                        return unit;
                    }
                }
                // Notifications bell icon, built on first use and kept in its own static cache
                // field.
                ImageVector notificationsIcon = SearchComponentsKt.cachedNotificationsIcon;
                if (notificationsIcon == null) {
                    final ImageVector.Builder imageVectorBuilder2 = new ImageVector.Builder("Outlined.Notifications", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    final int defaultFillType = x1.f0_2.a;
                    final SolidColor solidColor = new SolidColor(r1.w_2.b);
                    // First subpath is the clapper at the bottom, a 4-wide rounded shape around
                    // (12, 20) to (12, 22).
                    final PathBuilder notificationsPath = TextUtils2.pathStartingAt(12.0f, 22.0f);
                    notificationsPath.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                    notificationsPath.horizontalLineToRelative(-4.0f);
                    notificationsPath.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                    notificationsPath.close();
                    // Second subpath is the bell outline: body from (6, 11) to (18, 16), a base
                    // flaring out to a 16-unit bar at y 18 to 19, and the knob at the top near
                    // (12, 2.5).
                    notificationsPath.moveTo(18.0f, 16.0f);
                    notificationsPath.verticalLineToRelative(-5.0f);
                    notificationsPath.curveToRelative(0.0f, -3.07f, -1.63f, -5.64f, -4.5f, -6.32f);
                    notificationsPath.lineTo(13.5f, 4.0f);
                    notificationsPath.curveToRelative(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f);
                    notificationsPath.reflectiveCurveToRelative(-1.5f, 0.67f, -1.5f, 1.5f);
                    notificationsPath.verticalLineToRelative(0.68f);
                    notificationsPath.curveTo(7.64f, 5.36f, 6.0f, 7.92f, 6.0f, 11.0f);
                    notificationsPath.verticalLineToRelative(5.0f);
                    notificationsPath.lineToRelative(-2.0f, 2.0f);
                    notificationsPath.verticalLineToRelative(1.0f);
                    notificationsPath.horizontalLineToRelative(16.0f);
                    notificationsPath.verticalLineToRelative(-1.0f);
                    notificationsPath.lineToRelative(-2.0f, -2.0f);
                    notificationsPath.close();
                    // Third closed loop from (16, 17) traces the inner bell, leaving an outline of
                    // the bell rather than a solid shape.
                    notificationsPath.moveTo(16.0f, 17.0f);
                    notificationsPath.lineTo(8.0f, 17.0f);
                    notificationsPath.verticalLineToRelative(-6.0f);
                    notificationsPath.curveToRelative(0.0f, -2.48f, 1.51f, -4.5f, 4.0f, -4.5f);
                    notificationsPath.reflectiveCurveToRelative(4.0f, 2.02f, 4.0f, 4.5f);
                    notificationsPath.verticalLineToRelative(6.0f);
                    notificationsPath.close();
                    ImageVector.Builder.a(imageVectorBuilder2, notificationsPath.getNodes(), solidColor);
                    notificationsIcon = imageVectorBuilder2.build();
                    SearchComponentsKt.cachedNotificationsIcon = notificationsIcon;
                }
                final String stringRes4 = AppScreens.getStringRes(composer3, R.string.profile_row_personalized_push);
                final String stringRes5 = AppScreens.getStringRes(composer3, R.string.profile_row_personalized_push_subtitle);
                // The push row reads personalizedPushEnabled from the snapshot; the New Year row
                // reads newYearMode.
                final boolean personalizedPush = prefs.personalizedPushEnabled;
                final ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                composerImpl3.R(-1326944468);
                final boolean zChanged3 = composerImpl3.changed(viewModel);
                Object value3 = composerImpl3.rememberedValue();
                // Same remember rule as the other rows: a new setPersonalizedPush reference only
                // when the view model changes or no value is stored.
                if (zChanged3 || value3 == empty) {
                    value3 = new PaywallActionRef(1, viewModel, SubscriptionViewModel.class, "setPersonalizedPush", "setPersonalizedPush(Z)V", 0, 14);
                    composerImpl3.updateRememberedValue(value3);
                }
                final KFunction callback3 = (KFunction) value3;
                composerImpl3.p(false);
                // Uses the same toggleRow call shape as the New Year row, differing only in icon,
                // strings, flag and setter.
                SearchComponentsKt.toggleRow(notificationsIcon, stringRes4, personalizedPush, (Function1) callback3, null, stringRes5, composerImpl3, 0);
                return unit;
        }
    }
}
