/*
 * Reports an uncaught coroutine failure to a destination fixed by kind. Most kinds write an error
 * log with a short message under one component's tag, one kind sends the exception to Sentry, and
 * two discard it.
 */
package app.liveevent;

import android.util.Log;
import io.sentry.Sentry;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Set once in the constructor and never changed, so one instance routes every exception to the
     * same place. It is the only field handleException reads.
     */
    public final int kind;

    /**
     * The key goes straight to AbstractCoroutineContextElement, which uses it to find this element
     * inside a CoroutineContext.
     */
    public CoroutineErrorHandler(CoroutineContext.Key<?> key, int kind) {
        super(key);
        this.kind = kind;
    }

    private final void handleFirstFailure(CoroutineContext context, Throwable exception) {}

    private final void handleSecondFailure(CoroutineContext context, Throwable exception) {}

    /**
     * Only kind and the exception decide the outcome, and the exception reaches Log.e or Sentry
     * unchanged, stack trace included.
     */
    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        // Kinds 8 and 15 drop the exception. Kind 12 goes to Sentry.captureException instead of a tagged log. Any
        // kind outside 0–15 logs under the final tag.
        switch (this.kind) {
            // Each case returns at once, so no kind falls into the next. For example, kind 3 logs
            // under tag MusicPlayerManager with the message player scope failed.
            case 0:
                Log.e("LiveEventRefresher", "live event refresh failed", exception);
                return;
            case 1:
                Log.e("LiveEventSignIn", "sign-in observer failed", exception);
                return;
            case 2:
                Log.e("MusicPlayerHistory", "history observer failed", exception);
                return;
            case 3:
                Log.e("MusicPlayerManager", "player scope failed", exception);
                return;
            case 4:
                Log.e("PlaybackErrorSurface", "surface failed", exception);
                return;
            case 5:
                Log.e("ComposerListeningLaunchReconciler", "reconcile scope failed", exception);
                return;
            case 6:
                Log.e("ListeningCreditManager", "credit scope failed", exception);
                return;
            case 7:
                Log.e("QueueRestoreCoordinator", "queue restore scope failed", exception);
                return;
            case 8:
                return;
            case 9:
                Log.e("AnalyticsFlusher", "analytics flush failed", exception);
                return;
            case 10:
                Log.e("AnalyticsManager", "event enqueue failed", exception);
                return;
            case 11:
                Log.e("BadgeRefresher", "badge refresh failed", exception);
                return;
            case 12:
                // Unlike the other reporting kinds, nothing is written to the Android log here.
                Sentry.captureException(exception);
                return;
            case 13:
                Log.e("Entitlement", "refresh failed", exception);
                return;
            case 14:
                Log.e("MembershipReminders", "scheduler failed", exception);
                return;
            case 15:
                return;
            default:
                Log.e("ChinaPrivacyInit", "post-consent init failed", exception);
                return;
        }
    }
}
