package app.liveevent;

import concurrent.ExceptionHandler;
import coroutine.AbstractContextElement;
import coroutine.ContextKey;
import coroutine.CoroutineContext;
import io.sentry.android.core.r0_2;
import io.sentry.v2_2;

/**
 * One handler serves many scopes, and kind picks the tag and message. Every branch returns, so
 * nothing is rethrown from here.
 */
public final class CoroutineErrorHandler extends AbstractContextElement implements ExceptionHandler {
    public final int kind;

    public CoroutineErrorHandler(ContextKey key, int kind) {
        super(key);
        this.kind = kind;
    }

    private final void handleFirstFailure(CoroutineContext context, Throwable exception) {}

    private final void handleSecondFailure(CoroutineContext context, Throwable exception) {}

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        // Kinds 8 and 15 drop the exception. Kind 12 goes to v2_2.b instead of a tagged log. Any
        // kind outside 0–15 logs under the final tag.
        switch (this.kind) {
            case 0:
                r0_2.l("LiveEventRefresher", "live event refresh failed", exception);
                return;
            case 1:
                r0_2.l("LiveEventSignIn", "sign-in observer failed", exception);
                return;
            case 2:
                r0_2.l("MusicPlayerHistory", "history observer failed", exception);
                return;
            case 3:
                r0_2.l("MusicPlayerManager", "player scope failed", exception);
                return;
            case 4:
                r0_2.l("PlaybackErrorSurface", "surface failed", exception);
                return;
            case 5:
                r0_2.l("ComposerListeningLaunchReconciler", "reconcile scope failed", exception);
                return;
            case 6:
                r0_2.l("ListeningCreditManager", "credit scope failed", exception);
                return;
            case 7:
                r0_2.l("QueueRestoreCoordinator", "queue restore scope failed", exception);
                return;
            case 8:
                return;
            case 9:
                r0_2.l("AnalyticsFlusher", "analytics flush failed", exception);
                return;
            case 10:
                r0_2.l("AnalyticsManager", "event enqueue failed", exception);
                return;
            case 11:
                r0_2.l("BadgeRefresher", "badge refresh failed", exception);
                return;
            case 12:
                v2_2.b(exception);
                return;
            case 13:
                r0_2.l("Entitlement", "refresh failed", exception);
                return;
            case 14:
                r0_2.l("MembershipReminders", "scheduler failed", exception);
                return;
            case 15:
                return;
            default:
                r0_2.l("ChinaPrivacyInit", "post-consent init failed", exception);
                return;
        }
    }
}
