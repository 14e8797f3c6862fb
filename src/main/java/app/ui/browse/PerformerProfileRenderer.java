/*
 * Captures every argument of PerformerProfileContent.PerformerHeroSection at construction and
 * forwards them unchanged on each invoke. The only additions are the composer cast to o_2 and a
 * value from y0.e_2.Z(1).
 */
package app.ui.browse;

import com.ixrolin.xiang.data.dto.PerformerProfileDto;

import java.util.List;

import k1.q_2;

import qf.x_2;

import y0.o_2;

public final class PerformerProfileRenderer implements dg.e_2 {
    public final boolean $showEvents;
    public final boolean $showFollowers;
    public final boolean $showSuggestions;
    public final boolean $showVideos;
    public final dg.a_2 $onFollow;
    public final dg.a_2 $onUnfollow;
    public final dg.a_2 $onUpcomingClick;
    public final List $upcomingEvents;
    public final q_2 $this_PerformerProfileContent;
    public final PerformerProfileDto $profile;

    /**
     * Parameters arrive in the order the hero section takes them: action becomes the follow
     * callback and action_2 the unfollow one. The four booleans sit side by side, so swapping two
     * still compiles but shows the wrong sections.
     */
    public PerformerProfileRenderer(
        PerformerProfileDto profile,
        boolean showVideos, boolean showEvents, boolean showSuggestions, boolean showFollowers,
        List list, dg.a_2 action, dg.a_2 action_2, dg.a_2 onUpcomingClick, q_2 modifier,
        int defaultValue) {
        $profile = profile;
        $showVideos = showVideos;
        $showEvents = showEvents;
        $showSuggestions = showSuggestions;
        $showFollowers = showFollowers;
        $upcomingEvents = list;
        $onFollow = action;
        $onUnfollow = action_2;
        $onUpcomingClick = onUpcomingClick;
        $this_PerformerProfileContent = modifier;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        o_2 roundToPx = (o_2) composer;
        PerformerProfileContent.PerformerHeroSection(
            $profile,
            $showVideos,
            $showEvents,
            $showSuggestions,
            $showFollowers,
            $upcomingEvents,
            $onFollow,
            $onUnfollow,
            $onUpcomingClick,
            $this_PerformerProfileContent,
            roundToPx,
            y0.e_2.Z(1)
        );
        return x_2.a;
    }
}
