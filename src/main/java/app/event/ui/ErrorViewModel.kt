package app.event.ui

import androidx.lifecycle.ViewModel
import app.error.ErrorChannel

/**
 * Wraps an ErrorChannel in a ViewModel and exposes it publicly as errorBus.
 */
class ErrorViewModel(
    val errorBus: ErrorChannel
) : ViewModel()
