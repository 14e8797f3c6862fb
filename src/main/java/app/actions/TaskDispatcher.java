/*
 * Renders argument through one of twenty functions that each take a single String, picked by
 * actionKind. Each receives the string, the Composer taken from invoke's first argument, and a
 * flags value. Kinds 0 to 18 each name one target, and every other value falls to
 * FavoritesComposables.SectionLabel. The flags value is a constant fixed for each kind, not
 * something stored in the instance.
 */
package app.actions;

import android.support.v4.media.session.h_2;
import app.compose.UiHelper;
import app.composer.ComposerScreenKt;
import app.event.CalendarFilterComposablesKt;
import app.event.CityPickerKt;
import app.event.ui.EventListSections;
import app.event3.AppUtils;
import app.events2.MyEventsKt;
import app.events3.EventComposables;
import app.geometry.ops.AppScreens;
import app.launch.LaunchScreenKt;
import app.playback2.NowPlayingSheetsKt;
import app.social.FavoritesComposables;
import app.social.SocialComposables;
import app.ui.event.EventDetailComposablesKt;
import app.ui3.UiComponentsKt;
import widget.WidgetComponents;

public final class TaskDispatcher implements dg.e_2 {
    // Selects which text composable renders the argument.
    public final int actionKind;
    /**
     * The one string every branch renders, passed unchanged; if it is null, the target receives
     * null.
     */
    public final String argument;

    public TaskDispatcher(String string, int flags, int requestId) {
        // The third parameter becomes the kind; for example, new TaskDispatcher(s, x, 8) takes the
        // LaunchMessage branch.
        this.actionKind = requestId;
        this.argument = string;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        y0.o_2 composer = (y0.o_2) object;
        ((Integer) object2).intValue();
        switch (this.actionKind) {
            case 0:
                // finished is declared in this first case and shares the switch's scope, so later
                // cases only assign it.
                int finished = y0.e_2.Z(1);
                TimelineComposables.sectionTitle(this.argument, composer, finished);
                break;
            case 1:
                finished = y0.e_2.Z(1);
                UiHelper.UpgradeScreen(this.argument, composer, finished);
                break;
            case 2:
                finished = y0.e_2.Z(1);
                AppUtils.SectionTitle(this.argument, composer, finished);
                break;
            case 3:
                finished = y0.e_2.Z(1);
                CityPickerKt.SectionTitle(this.argument, composer, finished);
                break;
            case 4:
                finished = y0.e_2.Z(1);
                CalendarFilterComposablesKt.SectionTitle(this.argument, composer, finished);
                break;
            case 5:
                finished = y0.e_2.Z(1);
                ComposerScreenKt.SectionTitle(this.argument, composer, finished);
                break;
            case 6:
                finished = y0.e_2.Z(1);
                h_2.h(this.argument, composer, finished);
                break;
            case 7:
                finished = y0.e_2.Z(1);
                MyEventsKt.showDateBadge(this.argument, composer, finished);
                break;
            case 8:
                // The only kind that passes 49 instead of 1.
                finished = y0.e_2.Z(49);
                LaunchScreenKt.LaunchMessage(this.argument, composer, finished);
                break;
            case 9:
                finished = y0.e_2.Z(1);
                WidgetComponents.CenteredText(this.argument, composer, finished);
                break;
            case 10:
                finished = y0.e_2.Z(1);
                NowPlayingSheetsKt.SectionHeader(this.argument, composer, finished);
                break;
            case 11:
                finished = y0.e_2.Z(1);
                AppScreens.SectionTitle(this.argument, composer, finished);
                break;
            case 12:
                finished = y0.e_2.Z(1);
                UiComponentsKt.CaptionText(this.argument, composer, finished);
                break;
            // Kinds 12 and 13 both call into UiComponentsKt but reach different functions.
            case 13:
                finished = y0.e_2.Z(1);
                UiComponentsKt.BulletPoint(this.argument, composer, finished);
                break;
            case 14:
                finished = y0.e_2.Z(1);
                EventComposables.showCaption(this.argument, composer, finished);
                break;
            case 15:
                finished = y0.e_2.Z(1);
                EventDetailComposablesKt.CoverImage(this.argument, composer, finished);
                break;
            case 16:
                finished = y0.e_2.Z(1);
                app.event.ui.EventComposables.DateBadge(this.argument, composer, finished);
                break;
            case 17:
                finished = y0.e_2.Z(1);
                EventListSections.Caption(this.argument, composer, finished);
                break;
            case 18:
                finished = y0.e_2.Z(1);
                SocialComposables.TierChip(this.argument, composer, finished);
                break;
            // Any kind outside 0 to 18, such as 19 or -1, ends up here.
            default:
                finished = y0.e_2.Z(1);
                FavoritesComposables.SectionLabel(this.argument, composer, finished);
        }
        // Every kind returns the same value after its break.
        return qf.x_2.a;
    }
}
