/*
 * Holds several small composable lambda bodies for unrelated screens in one class, and kind picks
 * which one runs. Each branch casts payload to the type it expects and draws one piece, such as an
 * icon, a label, a retry message, an update row, a UUID row or a favourite toggle, then returns
 * the shared unit value. Every branch first runs the same early-exit check on the changed flags.
 * Branches that need a stable callback build it once per view model through the composer's G and
 * b0 pair.
 */
package app.events;

import app.actions.TimelineComposables;

import app.compose.TextUtils2;

import app.event.Updater;
import app.event.CalendarFilterMode;

import app.repository.SelectedChronicle;

import app.events3.ProfileReadyState;
import app.events3.SubscriptionViewModel;

import app.geometry.ops.AppScreens;

import app.event3.AppUtils;

import app.icons.FavoriteIcons;

import app.music.playback.ColorScheme;

import app.push.Holder;

import app.ui2.ErrorViews;
import app.ui2.WorkUiKt;

import app.ui.PerformerFunctionRef;
import app.ui.PerformerDetailViewModel;

import app.ui.hero.HeroUiUtils;

import app.ui3.UiComponentsKt;

import app.search.ui.FlareComponentsKt;

import app.workdetail.SupportUtils;

import app.version.UpdateState;

import com.ixrolin.xiang.cn.R;

import r1.v0_2;

import s2.k0_2;

import app.ui.coroutine.e1_2;
import app.ui.coroutine.g1_2;
import app.ui.coroutine.g8_2;
import app.ui.coroutine.l8_2;
import app.ui.coroutine.m3_2;
import app.ui.coroutine.m8_2;

import x1.f0_2;

import y0.f2_2;
import y0.g2;
import y0.q0;

public final class ScreenContent implements dg.e_2 {
    /**
     * Selects the branch in invoke: 0 to 10 each have a case, and any other value falls to the
     * skip-next icon branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the branch that kind selects, because every branch casts it
     * without checking. For example, kind 6 needs a Holder and kind 10 a Boolean; a mismatch
     * throws ClassCastException.
     */
    public final Object payload;

    public ScreenContent(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        k1.n_2 modifierCompanion = k1.n_2.a;
        q0 compositionEmpty = y0.n_2.a;
        qf.x_2 unit = qf.x_2.a;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                {
                    y0.o_2 composer = (y0.o_2) composerArg;
                    // Every branch shares this early exit. K() is called and nothing is drawn only
                    // when the low two bits of the flags equal 2 and x() returns true. For
                    // example, flags 6 give 6 & 3 = 2 and reach the x() test, while flags 4 give 0
                    // and always draw.
                    if ((((Number) changedArg).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // The tint comes from the ColorScheme payload, and the label is the album
                    // detail actions accessibility string.
                    m3_2.b(AppUtils.getMoreVertIcon(), AppScreens.getStringRes(composer, R.string.library_album_detail_actions_a11y), null,
                            ((ColorScheme) payload).contentColor(), composer, 0, 4);
                    return unit;
                }
            case 1:
                {
                    y0.o_2 composer = (y0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // Here the payload is the icon itself, and the tint is the fixed
                    // primaryTextColor rather than a theme lookup.
                    m3_2.b((x1.e_2) payload, null, androidx.compose.foundation.layout.d_2.m(modifierCompanion, 12), TimelineComposables.primaryTextColor, composer, 3504, 0);
                    return unit;
                }
            case 2:
                {
                    y0.o_2 composer = (y0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // The anniversary year count is the only format argument given to the tag
                    // string.
                    String text = AppScreens.getStringWithArgs(R.string.work_anniversary_tag, new Object[]{((SelectedChronicle) payload).anniversaryYears}, composer);
                    g2 styleLocal = m8_2.a;
                    y0.r_2 composerImpl = (y0.r_2) composer;
                    // Style and colour are both read through k: the style from field o of the
                    // m8_2.a value and the colour from field i of the g1_2.a value.
                    k0_2 style = ((l8_2) composerImpl.k(styleLocal)).o;
                    long color = ((e1_2) composerImpl.k(g1_2.a)).i;
                    g8_2.b(text, androidx.compose.foundation.layout.a_2.m(modifierCompanion, 8, 4), color, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65528);
                    return unit;
                }
            case 3:
                {
                    y0.o_2 composer = (y0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    String text;
                    // Ordinal 0 maps to the future label and 1 to the past label. Any further
                    // CalendarFilterMode constant reaches the throwing default until a case is
                    // added here.
                    switch (((CalendarFilterMode) payload).ordinal()) {
                        case 0:
                            {
                                y0.r_2 composerImpl = (y0.r_2) composer;
                                text = SupportUtils.stringInGroup(composerImpl, 851977438, R.string.calendar_filter_mode_future, composerImpl, false);
                                break;
                            }
                        case 1:
                            {
                                y0.r_2 composerImpl = (y0.r_2) composer;
                                text = SupportUtils.stringInGroup(composerImpl, 851980764, R.string.calendar_filter_mode_past, composerImpl, false);
                                break;
                            }
                        default:
                            throw TextUtils2.unexpectedBranch(851975493, (y0.r_2) composer, false);
                    }
                    g8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            131070);
                    return unit;
                }
            case 4:
                {
                    y0.o_2 composer = (y0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // The label resource id comes straight from the Updater payload's labelRes
                    // field.
                    g8_2.b(AppScreens.getStringRes(composer, ((Updater) payload).labelRes), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, composer, 0, 0, 131070);
                    return unit;
                }
            case 5:
                {
                    y0.o_2 composer = (y0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    ((g1.b_2) payload).invoke(composer, Integer.valueOf(0));
                    return unit;
                }
            case 6:
                {
                    y0.o_2 composer = (y0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    int textRes;
                    // Holder ordinals 0 to 5 map in order to the generic, event, composer,
                    // performer, work and new-recording prompt bodies; any other ordinal throws
                    // a8.c_2.
                    switch (((Holder) payload).ordinal()) {
                        case 0:
                            textRes = R.string.push_permission_prompt_body_generic;
                            break;
                        case 1:
                            textRes = R.string.push_permission_prompt_body_event;
                            break;
                        case 2:
                            textRes = R.string.push_permission_prompt_body_composer;
                            break;
                        case 3:
                            textRes = R.string.push_permission_prompt_body_performer;
                            break;
                        case 4:
                            textRes = R.string.push_permission_prompt_body_work;
                            break;
                        case 5:
                            textRes = R.string.push_permission_prompt_body_new_recording;
                            break;
                        default:
                            throw new a8.c_2();
                    }
                    g8_2.b(AppScreens.getStringRes(composer, textRes), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 131070);
                    return unit;
                }
            case 7:
                {
                    y0.o_2 composer = (y0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    String stringRes = AppScreens.getStringRes(composer, R.string.performer_detail_load_failed);
                    PerformerDetailViewModel performerDetailViewModel = (PerformerDetailViewModel) payload;
                    y0.r_2 composerImpl = (y0.r_2) composer;
                    // This R call is matched by the p(false) below once the callback is resolved,
                    // the same pairing the other branches use.
                    composerImpl.R(2113135842);
                    boolean changed = composerImpl.h(performerDetailViewModel);
                    Object remembered = composerImpl.G();
                    // A new reference to the view model's load method is built only when h reports
                    // the view model changed or G returns the y0.n_2.a marker, and it is then
                    // passed to b0. Otherwise the value from G is reused, so passes with the same
                    // view model keep one callback instance.
                    if (changed || remembered == compositionEmpty) {
                        ScreenFunctionRef loadRef = new ScreenFunctionRef(0, performerDetailViewModel, PerformerDetailViewModel.class, "load", "load()V", 0, 29);
                        composerImpl.b0(loadRef);
                        remembered = loadRef;
                    }
                    kg.e_2 loadFunction = (kg.e_2) remembered;
                    composerImpl.p(false);
                    // The reference is cast to dg.a_2, so a retry calls load() on this same view
                    // model.
                    ErrorViews.RetryMessage(stringRes, (dg.a_2) loadFunction, null, composerImpl, 0, 4);
                    return unit;
                }
            case 8:
                {
                    // The cast happens before the early-exit check, so a wrong payload type fails
                    // even on a pass that would skip.
                    SubscriptionViewModel subscriptionViewModel = (SubscriptionViewModel) payload;
                    y0.o_2 composer = (y0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // Reads the current UpdateState from updateFlow through y0.e_2.y, and the row
                    // below is drawn from that value on every pass.
                    UpdateState updateState = (UpdateState) y0.e_2.y(subscriptionViewModel.updateFlow, composer).getValue();
                    y0.r_2 composerImpl = (y0.r_2) composer;
                    // Two separate cached callbacks follow, each under its own R key and each
                    // rebuilt only when the view model changes: first onCheckForUpdateClicked,
                    // then onUpdateActionClicked.
                    composerImpl.R(-1327015824);
                    boolean changed = composerImpl.h(subscriptionViewModel);
                    Object remembered = composerImpl.G();
                    if (changed || remembered == compositionEmpty) {
                        PerformerFunctionRef checkRef = new PerformerFunctionRef(0, subscriptionViewModel, SubscriptionViewModel.class, "onCheckForUpdateClicked",
                                "onCheckForUpdateClicked()V", 0, 11);
                        composerImpl.b0(checkRef);
                        remembered = checkRef;
                    }
                    kg.e_2 checkFunction = (kg.e_2) remembered;
                    composerImpl.p(false);
                    dg.a_2 onCheckForUpdate = (dg.a_2) checkFunction;
                    composerImpl.R(-1327013522);
                    boolean changed2 = composerImpl.h(subscriptionViewModel);
                    Object remembered2 = composerImpl.G();
                    if (changed2 || remembered2 == compositionEmpty) {
                        remembered2 = new PerformerFunctionRef(0, subscriptionViewModel, SubscriptionViewModel.class, "onUpdateActionClicked", "onUpdateActionClicked()V", 0,
                                12);
                        composerImpl.b0(remembered2);
                    }
                    kg.e_2 updateFunction = (kg.e_2) remembered2;
                    composerImpl.p(false);
                    // Both cached references are cast to dg.a_2 and passed to the update row
                    // together with the collected state.
                    UiComponentsKt.UpdateStatusRow(updateState, onCheckForUpdate, (dg.a_2) updateFunction, composerImpl, 0);
                    return unit;
                }
            case 9:
                {
                    y0.o_2 composer = (y0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // Shows the ready profile's user UUID and passes the copied-confirmation
                    // string to the row.
                    HeroUiUtils.CopyableUuidRow(((ProfileReadyState) payload).user.uuid, AppScreens.getStringRes(composer, R.string.profile_uuid_copied), null, composer, 0);
                    return unit;
                }
            case 10:
                {
                    y0.o_2 composer = (y0.o_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    Boolean favorite = (Boolean) payload;
                    if ((changed & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // When favorite is true, the branch shows the filled icon, the unfavorite
                    // label and the fixed colorOnSurface tint. When it is false, it shows the
                    // border icon, the favorite label and field s of the g1_2.a value.
                    x1.e_2 icon = favorite.booleanValue() ? FavoriteIcons.getFavoriteIcon() : FlareComponentsKt.getFavoriteBorderIcon();
                    String stringRes = AppScreens.getStringRes(composer,
                            favorite.booleanValue() ? R.string.composer_unfavorite : R.string.composer_favorite);
                    y0.r_2 composerImpl = (y0.r_2) composer;
                    // The tint lookup sits between R and p(false), and its k read runs only when
                    // favorite is false.
                    composerImpl.R(-1064202107);
                    long tint = favorite.booleanValue() ? app.theme.AppColors.colorOnSurface : ((e1_2) composerImpl.k(g1_2.a)).s;
                    composerImpl.p(false);
                    m3_2.b(icon, stringRes, null, tint, composerImpl, 0, 4);
                    return unit;
                }
            default:
                {
                    y0.o_2 composer = (y0.o_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2) {
                        y0.r_2 composerImpl = (y0.r_2) composer;
                        if (composerImpl.x()) {
                            composerImpl.K();
                            return unit;
                        }
                    }
                    // Built once, then cached for later compositions
                    x1.e_2 cachedIconA = WorkUiKt.cachedIconA;
                    // While WorkUiKt.cachedIconA is null, the icon is built below and written
                    // back, so later passes and any other reader of that field share one instance.
                    if (cachedIconA == null) {
                        x1.d_2 imageVectorBuilder = new x1.d_2("Filled.SkipNext", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = f0_2.a;
                        // The path is filled with a solid brush of r1.w_2.b.
                        v0_2 solidBrush = new v0_2(r1.w_2.b);
                        eh.u_2 pathBuilder = new eh.u_2(6);
                        // The commands below form two sequences, each ending in a k() call, with
                        // coordinates inside the 24-unit viewport set above.
                        pathBuilder.v(6.0f, 18.0f);
                        pathBuilder.u(8.5f, -6.0f);
                        pathBuilder.t(6.0f, 6.0f);
                        pathBuilder.E(12.0f);
                        pathBuilder.k();
                        pathBuilder.v(16.0f, 6.0f);
                        pathBuilder.E(12.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.D(6.0f);
                        pathBuilder.s(-2.0f);
                        pathBuilder.k();
                        // The path from pathBuilder.a is added with the brush, and b() produces
                        // the icon that gets cached.
                        x1.d_2.a(imageVectorBuilder, pathBuilder.a, solidBrush);
                        cachedIconA = imageVectorBuilder.b();
                        WorkUiKt.cachedIconA = cachedIconA;
                    }
                    // The tint is field a of the r1.w_2 value read from the f2_2 payload on each
                    // pass, so the cached icon is reused whatever the colour.
                    m3_2.b(cachedIconA, "Skip next", null, ((r1.w_2) ((f2_2) payload).getValue()).a, composer, 48, 4);
                    return unit;
                }
        }
    }
}
