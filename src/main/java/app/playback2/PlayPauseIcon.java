/*
 * Composable body that draws a progress indicator while isLoading is true and otherwise a play or
 * pause icon with a matching content description. When the low two bits of changed equal 2 and the
 * composer reports it is skipping, it jumps to the group end instead of drawing anything.
 */
package app.playback2;

import app.compose.graphics.ImageVector;
import app.compose.runtime.ComposerImpl;
import app.compose.runtime.Composer;
import app.compose.ui.ModifierCompanion;
import app.functions.ComposeFunction2;
import app.geometry.ops.AppScreens;
import app.ui.brush.BrushColors;
import app.ui.coroutine.IconKt;
import app.ui.coroutine.ProgressIndicatorKt;
import app.ui.hero.HeroUiUtils;
import app.ui2.SocialScreenComposables;
import app.util.Unit;
import com.ixrolin.xiang.cn.R;

public final class PlayPauseIcon implements ComposeFunction2 {
    public final boolean isPlaying;
    public final boolean isLoading;

    public PlayPauseIcon(boolean isPlaying, boolean isLoading) {
        this.isPlaying = isPlaying;
        this.isLoading = isLoading;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        // Keeps only the two lowest bits: changed 6 gives 2, which permits skipping, while 7 gives
        // 3, which always draws.
        int value = ((Number) changed).intValue() & 3;

        if ((value == 2 && ((ComposerImpl) c).isSkipping())) {
            ((ComposerImpl) c).skipToGroupEnd();
        } else {
            boolean isPlaying = this.isPlaying;
            ModifierCompanion modifier = ModifierCompanion.companion;

            // When isLoading is true, a ProgressIndicator is drawn and isPlaying is ignored.
            if (this.isLoading) {
                ComposerImpl composerImpl = (ComposerImpl) c;
                // Each branch opens its own group with a distinct key and closes it before
                // leaving, so a change of isLoading swaps groups rather than reusing the other
                // branch's content; every startGroup must stay paired with its endGroup.
                composerImpl.startGroup(-751552919);

                long iconColor = BrushColors.iconColor;
                ProgressIndicatorKt.ProgressIndicator(androidx.compose.foundation.layout.d_2.m(modifier, 40), iconColor, 0.0F, 0L, 0, composerImpl, 54, 28);
                composerImpl.endGroup(false);
            } else {
                ComposerImpl composerImpl = (ComposerImpl) c;
                composerImpl.startGroup(-751371352);

                // isPlaying picks both the icon and its matching content description string.
                ImageVector pauseIcon = isPlaying ? HeroUiUtils.getPauseIcon() : SocialScreenComposables.playArrowIcon();
                int res = isPlaying ? R.string.nowplaying_a11y_pause : R.string.nowplaying_a11y_play;

                String stringRes = AppScreens.getStringRes(composerImpl, res);
                IconKt.Icon(pauseIcon, stringRes, androidx.compose.foundation.layout.d_2.m(modifier, 64), 0L, composerImpl, 384, 8);
                composerImpl.endGroup(false);
            }
        }
        return Unit.INSTANCE;
    }
}
