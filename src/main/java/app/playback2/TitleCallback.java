/*
 * No-argument callback that passes the captured QueuedItem's id to callback when invoked.
 */
package app.playback2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.music.playback.QueuedItem;
import kotlin.Unit;

public final class TitleCallback implements Function0 {
    public final int caseIndex;
    public final Function1 callback;
    public final QueuedItem item;

    public TitleCallback(Function1 callback, QueuedItem item, int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // All three branches make the same call, so the outcome does not depend on caseIndex;
        // getId is read at each invoke, and the callback's return value is dropped in favour of
        // Unit.INSTANCE.
        switch (this.caseIndex) {
            case 0: {
                callback.invoke(item.getId());
                return Unit.INSTANCE;
            }
            case 1: {
                callback.invoke(item.getId());
                return Unit.INSTANCE;
            }
            default: {
                callback.invoke(item.getId());
                return Unit.INSTANCE;
            }
        }
    }
}
