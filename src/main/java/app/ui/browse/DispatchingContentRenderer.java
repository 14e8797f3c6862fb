/*
 * Renders one avatar or date item chosen by kind from a single stored data object, which is kept
 * in the field named changedFlags, and forwards a stored int on each invoke.
 */
package app.ui.browse;

import com.ixrolin.xiang.data.dto.FollowSuggestionEntryDto;
import com.ixrolin.xiang.data.dto.PerformerProfileDto;
import com.ixrolin.xiang.data.dto.PerformerUpcomingEventDto;

import app.favorites.ui.FollowSuggestions;

import qf.x_2;

import y0.o_2;

public final class DispatchingContentRenderer implements dg.e_2 {

  public final Object changedFlags;
  public final int updateChangedFlags;
  // Selects which composable is rendered
  public final int kind;

  public DispatchingContentRenderer(Object changedFlags, int updateChangedFlags, int kind) {
    this.kind = kind;
    this.changedFlags = changedFlags;
    this.updateChangedFlags = updateChangedFlags;
  }

  @Override
  public Object invoke(Object composer, Object updateChangedFlags) {
    switch (kind) {
      case 0:
        PerformerProfileDto profile = (PerformerProfileDto) changedFlags;
        ((Integer) updateChangedFlags).intValue();
        // OR with 1 sets the lowest bit: a stored 6 becomes 7, a stored 0 becomes 1, and an odd
        // value is unchanged.
        PerformerProfileContent.ProfileAvatar(profile, (o_2) composer,
          y0.e_2.Z(this.updateChangedFlags | 1));
        break;
      case 1:
        PerformerUpcomingEventDto upcomingEvent = (PerformerUpcomingEventDto) changedFlags;
        ((Integer) updateChangedFlags).intValue();
        PerformerTrajectoryKt.EventDate(upcomingEvent, (o_2) composer,
          y0.e_2.Z(this.updateChangedFlags | 1));
        break;
      // Covers every kind other than 0 and 1.
      default:
        FollowSuggestionEntryDto suggestion = (FollowSuggestionEntryDto) changedFlags;
        ((Integer) updateChangedFlags).intValue();
        FollowSuggestions.AvatarImage(suggestion, (o_2) composer,
          y0.e_2.Z(this.updateChangedFlags | 1));
        break;
    }
    return x_2.a;
  }
}
