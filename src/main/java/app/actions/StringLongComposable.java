/*
 * Replays one of three composable calls, chosen by caseIndex, that each take a key object, a
 * second object, a long timeMillis and an Action. Cases 0 and 1 treat key and provider as a title
 * and an ImageVector; the default case treats them as a MusicTrack and an Action. Each constructor
 * must therefore set a caseIndex that matches the types it stored.
 */
package app.actions;

import app.music.playback.MusicTrack;
import app.ui.common.ComposeHelpers;
import app.subscription.ScreensKt;
import dg.Action;
import dg.ComposeFunction2;
import k1.ModifierCompanion;
import qf.Unit;
import x1.ImageVector;
import y0.Composer;
import y0.ComposeStateHelper;

public final class StringLongComposable implements ComposeFunction2 {
    public final int caseIndex;
    public final Object key;
    public final Object provider;
    public final long timeMillis;
    public final Action param;
    public final int changedFlags;

    /**
     * Fixes caseIndex at 2, the TrackRow branch. There, param is passed third and provider, the
     * other Action, fourth.
     */
    public StringLongComposable(MusicTrack musicTrack, Action param, Action provider, long timeMillis, int changedFlags) {
        this.caseIndex = 2;
        this.key = musicTrack;
        this.param = param;
        this.provider = provider;
        this.timeMillis = timeMillis;
        this.changedFlags = changedFlags;
    }

    /**
     * With caseIndex 0 or 1 the title and icon reach ActionItem or TitledActionRow. Any other
     * index sends them to the TrackRow branch, where casting a non-null title to MusicTrack throws
     * ClassCastException.
     */
    public StringLongComposable(String title, ImageVector icon, long timeMillis, Action action, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.key = title;
        this.provider = icon;
        this.timeMillis = timeMillis;
        this.param = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.caseIndex) {
            case 0: {
                String title = (String) this.key;
                ImageVector icon = (ImageVector) this.provider;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                // In all three branches changedFlags gets its lowest bit set before conversion, so
                // 2 becomes 3.
                NowPlayingMenuStyle.ActionItem(title, icon, this.timeMillis, this.param, composer, ComposeStateHelper.updateChangedFlags(this.changedFlags | 1));
                break;
            }
            case 1: {
                String title = (String) this.key;
                ImageVector icon = (ImageVector) this.provider;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                ScreensKt.TitledActionRow(title, icon, this.timeMillis, this.param, composer, ComposeStateHelper.updateChangedFlags(this.changedFlags | 1));
                break;
            }
            default: {
                MusicTrack musicTrack = (MusicTrack) this.key;
                Action action = (Action) this.provider;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                // TrackRow always receives ModifierCompanion.INSTANCE as its modifier, because
                // this class stores no Modifier.
                ComposeHelpers.TrackRow(musicTrack, ModifierCompanion.INSTANCE, this.param, action, this.timeMillis, composer, ComposeStateHelper.updateChangedFlags(this.changedFlags | 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
