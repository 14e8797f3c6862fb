/*
 * Renders one of eighteen composables chosen by kind, passing two stored arguments plus the
 * composer given to invoke. Each instance is built with a fixed kind and a first/second pair whose
 * runtime types must match what that kind's target takes. Invoke casts them without checks, so a
 * mismatch throws ClassCastException only when the content is rendered. Every branch returns the
 * same x_2.a value.
 */
package app.ui.browse;

import com.ixrolin.xiang.data.dto.CuratedComposerDto;
import com.ixrolin.xiang.data.dto.CuratedPerformerDto;
import com.ixrolin.xiang.data.dto.EventReportDto;
import com.ixrolin.xiang.data.dto.LikerSummaryDto;
import com.ixrolin.xiang.data.dto.UserProfileEventCardDto;

import app.event.ui.CalendarComposables;
import app.events3.EventComposables;
import app.events3.EventViewModel;
import app.events3.HandleViewModel;
import app.events3.FormViewModel;
import app.events3.LanguageScreenKt;
import app.events3.LanguageViewModel;
import app.events3.AdminViewModel;
import app.events3.ProfileViewModel;
import app.event3.EventsViewModel;
import app.search.ui.FlareComponentsKt;
import app.search.ui.SearchComponentsKt;
import app.social.ActionSheet;
import app.social.ProfileEventsUi;
import app.social.SocialListViewModel;
import app.social.SocialUiComponents;
import app.social.SocialViewModel3;
import app.subscription.ScreensKt;
import app.ui.event.EventDetailComposablesKt;
import app.ui.player.PlayerComponents;
import app.ui2.SocialScreenComposables;
import app.ui2.UiComponents;
import app.ui2.UiHelpers;
import app.ui2.WorkUiKt;

import java.time.LocalDate;

import k1.q_2;

import qf.x_2;

import y0.o_2;

public final class ContentSectionRenderer implements dg.e_2 {
	/**
	 * Holds a data object for kinds 8, 10, 11, 16 and the default, a CountryGroup for kind 0, a
	 * LocalDate for 12, an Integer for 13, and a dg.a_2 for kinds 1–7, 9, 14 and 15.
	 */
	public final Object first;
	/**
	 * Holds a view model for kinds 1–7, 9, 14 and 15, a String for kind 0, a q_2 for 12 and 13,
	 * and a dg.a_2 for the data-item kinds 8, 10, 11, 16 and the default.
	 */
	public final Object second;
	// Selects which composable is rendered
	public final int kind;

	public ContentSectionRenderer(Object first, Object second, int changedFlags, int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public Object invoke(Object composer, Object changed) {
		// Every branch forwards composer cast to o_2 and a value from y0.e_2.Z; only case 15
		// passes 7 to it, where all the others pass 1.
		switch (kind) {
			case 0:
				((Integer) changed).intValue();
				PerformerTrajectoryKt.CountryHeader((CountryGroup) first,
						(String) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 1:
				((Integer) changed).intValue();
				ScreensKt.RegionSelectScreen((dg.a_2) first,
						(EventsViewModel) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 2:
				((Integer) changed).intValue();
				UiComponents.ProfileEditScreen((dg.a_2) first,
						(ProfileViewModel) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 3:
				((Integer) changed).intValue();
				SocialScreenComposables.HandleSettingsScreen((dg.a_2) first,
						(HandleViewModel) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 4:
				((Integer) changed).intValue();
				WorkUiKt.HelpFeedbackScreen((dg.a_2) first,
						(FormViewModel) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 5:
				((Integer) changed).intValue();
				EventComposables.showEventScreen((dg.a_2) first,
						(EventViewModel) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 6:
				((Integer) changed).intValue();
				LanguageScreenKt.LanguageSettingsScreen((dg.a_2) first,
						(LanguageViewModel) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 7:
				((Integer) changed).intValue();
				UiHelpers.BackScaffold((dg.a_2) first,
						(AdminViewModel) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 8:
				((Integer) changed).intValue();
				UiHelpers.EventReportItem((EventReportDto) first,
						(dg.a_2) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 9:
				((Integer) changed).intValue();
				// This view model comes from app.ui.event, a different EventsViewModel class from
				// the one kind 1 expects in app.event3.
				EventDetailComposablesKt.EventScreen((dg.a_2) first,
						(app.ui.event.EventsViewModel) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 10:
				((Integer) changed).intValue();
				SearchComponentsKt.composerCard((CuratedComposerDto) first,
						(dg.a_2) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 11:
				((Integer) changed).intValue();
				SearchComponentsKt.performerCard((CuratedPerformerDto) first,
						(dg.a_2) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 12:
				((Integer) changed).intValue();
				CalendarComposables.todayMarker((LocalDate) first,
						(q_2) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 13:
				((Integer) changed).intValue();
				FlareComponentsKt.birthdayFlare((Integer) first,
						(q_2) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 14:
				((Integer) changed).intValue();
				PlayerComponents.topBar((dg.a_2) first,
						(SocialListViewModel) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			case 15:
				((Integer) changed).intValue();
				ActionSheet.ShowActionSheet((dg.a_2) first,
						(SocialViewModel3) second, (o_2) composer,
						y0.e_2.Z(7));
				break;
			case 16:
				((Integer) changed).intValue();
				SocialUiComponents.LikerItem((LikerSummaryDto) first,
						(dg.a_2) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
			// Reached for kind 17 and any other value outside 0–16, negatives included, so a wrong
			// kind lands here and then fails on the UserProfileEventCardDto cast unless first has
			// that type.
			default:
				((Integer) changed).intValue();
				ProfileEventsUi.eventCard((UserProfileEventCardDto) first,
						(dg.a_2) second, (o_2) composer,
						y0.e_2.Z(1));
				break;
		}
		return x_2.a;
	}
}
