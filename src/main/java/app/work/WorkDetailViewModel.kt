package app.work

import analytics.AnalyticsManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.error.ErrorChannel
import app.music.playback.MusicPlayerManager
import app.repository.WorkRepository
import com.ixrolin.xiang.ui.navigation.Route
import wellanix.LibraryAdditionUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * 作品详情 ViewModel。
 */
class WorkDetailViewModel internal constructor(
    val worksRepository: WorkRepository,
    val analytics: AnalyticsManager,
    internal val libraryAdditionManager: LibraryAdditionUseCase,
    val musicPlayerManager: MusicPlayerManager,
    val errorBus: ErrorChannel,
    val context: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /** 路由参数。navigation type-safe args 通过 SavedStateHandle 接收；不是 WorkDetail 路由时，取 ProgramNote 路由的作品 ID */
    val route: Route.WorkDetail =
        runCatching { savedStateHandle.toRoute<Route.WorkDetail>() }
            .getOrElse { Route.WorkDetail(savedStateHandle.toRoute<Route.ProgramNote>().workMbid) }

    /**
     * Starts at Loading; reload resets to it on every call.
     */
    val _state = MutableStateFlow<TopBarAction>(Loading)

    val state: StateFlow<TopBarAction> = _state.asStateFlow()

    /**
     * No replay: events emitted while nothing collects are lost. With collectors, up to 4 wait in
     * the buffer before emit suspends or tryEmit fails.
     */
    val _events = MutableSharedFlow<Any>(extraBufferCapacity = 4)
    val events: SharedFlow<Any> = _events.asSharedFlow()

    /**
     * Loads at creation, so the state leaves Loading without a call from the screen.
     */
    init {
        reload()
    }

    /**
     * 重新加载数据。
     *
     * 回到 Loading 后启动加载。
     */
    fun reload() {
        // Set before the launch, so the screen shows Loading at once, even over an earlier result.
        _state.value = Loading
        viewModelScope.launch { load() }
    }

    /**
     * The info decides between Ready and Error; the note and the recordings load beside it and
     * fall back to empty on their own failure (LoadSuspend).
     */
    private suspend fun load() {
        _state.value = runCatching {
            coroutineScope {
                val note = async { LoadSuspend(0, this@WorkDetailViewModel).invoke() as String }
                val recordings = async { LoadSuspend(1, this@WorkDetailViewModel).invoke() as List<*> }
                ReadyState(worksRepository.api.getWorkInfo(route.workId), note.await(), recordings.await().filterNotNull())
            }
        }.getOrElse { ErrorState(it.message ?: "Unknown error") }
    }
}
