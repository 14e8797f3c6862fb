/*
 * Groups a nullable Context with three collaborators so they can travel as one argument, as
 * PushCoordinator hands them to StartupContinuation.
 */
package app.core

import android.content.Context
import app.liveevent.AppComponent
import app.liveevent.ForegroundSyncObserver
import membership.EntitlementHolder

class AppComponents(
    val context: Context?,
    val membershipReminderScheduler: EntitlementHolder,
    val liveEventLifecycleRefresher: ForegroundSyncObserver,
    val liveEventSignInObserver: AppComponent,
)
