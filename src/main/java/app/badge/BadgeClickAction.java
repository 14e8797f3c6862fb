/*
 * Zero-argument click handler that reports a badge to a callback. Kind 0 passes only the badge's
 * type and skips the call when the callback is null. Every other kind passes the whole BadgeDto
 * and has no null check, so a null callback there throws NullPointerException.
 */
package app.badge;

import com.ixrolin.xiang.data.dto.BadgeDto;

public final class BadgeClickAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final BadgeDto badge;
    public final kotlin.jvm.functions.Function1 callback;

    public BadgeClickAction(kotlin.jvm.functions.Function1 callback, BadgeDto badge, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.badge = badge;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                kotlin.jvm.functions.Function1 function1 = this.callback;
                if (function1 != null) {
                    function1.invoke(this.badge.getBadgeType());
                }
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(this.badge);
                return kotlin.Unit.INSTANCE;
        }
    }
}
