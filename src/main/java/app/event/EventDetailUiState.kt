package app.event

import com.ixrolin.xiang.data.dto.EventDto

/**
 * Event detail screen state, written from its callers (EventDetailViewModel, EventDetailCoroutine):
 * [AudienceScope] while loading, then [EventDetailState.Loaded] or [EventDetailState.Error].
 */
sealed interface EventDetailUiState

/** The loading state the detail screen starts in and returns to on every reload. */
object AudienceScope : EventDetailUiState

sealed interface EventDetailState : EventDetailUiState {
    /** The loaded event. */
    data class Loaded(val dto: EventDto) : EventDetailState

    /** Loading failed with [message]. */
    data class Error(val message: String) : EventDetailState
}
