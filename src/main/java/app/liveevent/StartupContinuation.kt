package app.liveevent

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.viewModelScope
import com.ixrolin.xiang.core.widget.WidgetRefreshWorker
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.launchIn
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
        pool.primary.client.shutdown()
        pool.secondary.client.shutdown()
      }

      5 -> (receiver as pg.r1_2).start()
      6 -> (receiver as () -> Any?).invoke()
      7 -> {
        val store = receiver as app.storage.TextFileStore
        // useLines closes the reader even when counting fails.
        return store.file.useLines { it.count() }
      }

      8 -> {
        val cache = receiver as v8.d_2
        // Locking the cache makes the check and both steps atomic for other code that locks the
        // same object.
        synchronized(cache) {
          if (!cache.l_2 || cache.m) {
            return Unit
          }
          // IOException 只记录失败标记，不向外抛出
          try {
            cache.V()
          } catch (e: IOException) {
            cache.n = true
          }
          // This step runs even if the first one failed, and its IOException sets a separate flag.
          try {
            if (cache.i >= 2000) {
              cache.e0()
            }
          } catch (e: IOException) {
            cache.o = true
            cache.j = rc.c_2.m(rh.f_2())
          }
        }
      }

      9 -> {
        val services = (receiver as app.core.AppComponents).services
        val context = services.context
        val unit = TimeUnit.HOURS
        val builder: f8.l0_2 = f8.f0_2(WidgetRefreshWorker::class.java)
        val workSpec = builder.b as o8.q_2
        // For 2 hours this is 7,200,000 ms, above the 900,000 minimum. Interval and flex both stay
        // 7,200,000, and no warning is logged.
        var flexMillis = unit.toMillis(2L)
        val tag = o8.q_2.y
        val minInterval = 900000L
        if (flexMillis < 900000L) {
          f8.w_2.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        }
        val intervalMillis = if (flexMillis < 900000L) 900000L else flexMillis
        if (flexMillis < 900000L) {
          flexMillis = 900000L
        }
        if (intervalMillis < 900000L) {
          f8.w_2.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        }
        workSpec.h = if (intervalMillis >= 900000L) intervalMillis else minInterval
        if (flexMillis < 300000L) {
          f8.w_2.d().g(tag, "Flex duration lesser than minimum allowed value; Changed to 300000")
        }
        if (flexMillis > workSpec.h) {
          f8.w_2.d().g(tag, "Flex duration greater than interval duration; Changed to $intervalMillis")
        }
        // 间隔至少 15 分钟，弹性时长限制在 5 分钟与间隔之间
        workSpec.i = android.support.v4.media.session.h_2.r(flexMillis, 300000L, workSpec.h)
        val triggers = LinkedHashSet<Any?>()
        val networkRequest = p8.e_2(null)
        val triggerSet = triggers.toSet()
        val constraints = f8.e_2(networkRequest, 2, false, false, false, false, -1L, -1L, triggerSet)
        (builder.b as o8.q_2).j = constraints
        val request = builder.b() as f8.g0_2
        val workManager = g8.s_2.T(context)
        // Every startup run enqueues under the single name "xiang-widget-refresh".
        g8.p_2(workManager, "xiang-widget-refresh", 2, listOf(request), 0).l0()

        val widgetSync = services.widgetSync
        val widgetState = widgetSync.source.state
        sg.q0.i(FlowTransform(widgetState, 23))
          .onEach { widgetSync.onStateChanged(it) }
          .launchIn(widgetSync.scope)

        ProcessLifecycleOwner.get().lifecycle.addObserver(services.lifecycleObserver)

        val component = services.appComponent
        val authState = component.authRepository.authState
        // Each transformed auth emission runs kind 0, which schedules the live-event sync in the
        // component's scope.
        FlowTransform(sg.q0.i(FlowTransform(authState, 20)), 0)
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
            viewModel.viewModelScope.launch { viewModel.loadMore(keyword, cursor) }
          }
        }
      }
    }
    return Unit
  }
}
