/*
 * Runs one of three SeenFlagContinuation functions on the captured ShareContext, chosen by
 * caseIndex: 0 calls resetSeen, 1 calls markSeen and any other value calls clearSeen.
 */
package app.playback2;

import app.compose.runtime.Composer;
import app.compose.runtime.ComposeStateHelper;
import app.functions.ComposeFunction2;

public final class SwitchActionLambda implements ComposeFunction2 {
    public final int caseIndex;
    public final ShareContext shareContext;

    public SwitchActionLambda(ShareContext shareContext, int i, int caseIndex) {
        this.caseIndex = caseIndex;
        this.shareContext = shareContext;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int index = this.caseIndex;
        Composer c = (Composer) composer;
        ((Integer) changed).getClass();

        // The Integer check on changed happens before the switch, so it applies to every branch;
        // each branch then passes the composer and keyHash(1).
        switch (index) {
            case 0:
                int i = ComposeStateHelper.keyHash(1);
                SeenFlagContinuation.resetSeen(shareContext, c, i);
                break;
            case 1:
                int i2 = ComposeStateHelper.keyHash(1);
                SeenFlagContinuation.markSeen(shareContext, c, i2);
                break;
            default:
                int i3 = ComposeStateHelper.keyHash(1);
                SeenFlagContinuation.clearSeen(shareContext, c, i3);
                break;
        }
        return app.util.Unit.INSTANCE;
    }
}
