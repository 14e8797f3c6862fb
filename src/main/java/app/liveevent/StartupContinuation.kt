package app.liveevent

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.viewModelScope
import com.ixrolin.xiang.core.widget.WidgetRefreshWorker
import java.util.concurrent.TimeUnit
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 按 kind 分派的启动阶段协程任务。
 */
@Suppress("UNCHECKED_CAST")
class StartupContinuation(
  private val kind: Int,
  private val receiver: Any,
) : suspend (Any?) -> Any? {
  /**
   * receiver must match kind, or the cast throws ClassCastException. Only kind 7 returns something
   * other than Unit.
   */
  override suspend fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val component = receiver as AppComponent
        LiveEventScheduler.scheduleLiveEventSync(component.context)
      }

      1 -> (receiver as app.navigation.MainViewModel).startBadgeObservers()
      2 -> (receiver as app.ui.player.PlayerComponents).refresh()
      3 -> {
        val player = receiver as player.MusicPlayer
        player.ensureThreadAccess()
        if (player.listeners.isEmpty()) {
          player.updateStateAndNotify(player.buildStateFromSession(), false, false)
        }
      }

      4 -> {
        val pool = receiver as app.sync.ClientPool
        // Connections left idle while the app was in the background are dropped on return.
        pool.backendClient.connectionPool.evictAll()
        pool.appleMusicClient.connectionPool.evictAll()
      }

      5 -> (receiver as Job).start()
      6 -> (receiver as () -> Any?).invoke()
      7 -> {
        val store = receiver as app.storage.TextFileStore
        // useLines closes the reader even when counting fails.
        return store.file.useLines { it.count() }
      }

      // Kind 8 (coil's DiskLruCache cleanup, merged here by R8) is coil's own code, run by the served coil library; nothing in the app creates it.

      9 -> {
        val services = receiver as app.core.AppComponents
        val context = services.context!!
        val unit = TimeUnit.HOURS
        // PeriodicWorkRequest.Builder clamps the interval to at least 15 minutes and the flex to
        // between 5 minutes and the interval; for 2 hours both stay 7,200,000 ms and no warning is
        // logged.
        val request = PeriodicWorkRequest.Builder(WidgetRefreshWorker::class.java, 2L, unit)
          .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
          .build()
        val workManager = WorkManager.getInstance(context)
        // Every startup run enqueues under the single name "xiang-widget-refresh"; KEEP leaves a
        // scheduled one as it is.
        workManager.enqueueUniquePeriodicWork("xiang-widget-refresh", ExistingPeriodicWorkPolicy.KEEP, request)

        // Each new membership end re-plans the 7-day and 1-day reminders.
        val reminders = services.membershipReminderScheduler
        val entitlementState = reminders.entitlementManager.entitlementStateFlow
        entitlementState.map { it.expiresAt }.distinctUntilChanged()
          .onEach { reminders.scheduleReminders(it) }
          .launchIn(reminders.scope)

        ProcessLifecycleOwner.get().lifecycle.addObserver(services.liveEventLifecycleRefresher)

        val component = services.liveEventSignInObserver
        val authState = component.authRepository.tokenFlow
        // Each sign-in (the login state turning true) runs kind 0, which schedules the live-event
        // sync in the component's scope.
        authState.filter { it }
          .onEach(StartupContinuation(0, component) as suspend (Any?) -> Unit)
          .launchIn(component.scope)
      }

      10 -> {
        val viewModel = receiver as app.social.FollowSuggestionsViewModel
        if (viewModel.state.value.suggestions.isEmpty() &&
          !viewModel.state.value.isLoadingSuggestions
        ) {
          // The flag is set before the launch, so a later call sees it and skips starting a second
          // load.
          viewModel.state.update { it.copy(isLoadingSuggestions = true) }
          viewModel.viewModelScope.launch { viewModel.loadSuggestions() }
        }
      }
      11 -> {
        val viewModel = receiver as app.social.ActionSheetViewModel
        if (viewModel.state.value.items.isEmpty()) {
          viewModel.viewModelScope.launch { viewModel.loadMenu() }
        }
      }
      else -> {
        val viewModel = receiver as app.social.SocialViewModel2
        val keyword = viewModel.keyword
        // Loading more needs a keyword and a next cursor, and is skipped while a load is running.
        if (keyword != null) {
          val cursor = viewModel.stateFlow.value.nextCursor
          if (cursor != null &&
            !viewModel.stateFlow.value.isLoading
          ) {
            viewModel.viewModelScope.launch { viewModel.fetch(keyword, cursor) }
          }
        }
      }
    }
    return Unit
  }
}
