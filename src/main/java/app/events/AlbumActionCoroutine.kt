/*
 * Runs one album-detail action, picked by an index, against the album in a given ready state:
 * adding it to the library, opening its link, or sharing it. Adding waits for the library addition
 * manager, rewrites the view model's UI state, then reports the result as an event or an error-bus
 * message. Opening and sharing resolve the same URL and emit it as an event.
 */
package app.events

import app.error.ErrorIcon
import com.ixrolin.xiang.cn.R
import wellanix.FailedStatus
import wellanix.LibraryAddAdded
import wellanix.LibraryAddExisting
import wellanix.LibraryAddInProgress
import wellanix.LibraryAddUnknown
import kotlinx.coroutines.flow.getAndUpdate

internal class AlbumActionCoroutine(
  private val switchIndex: Int,
  private val viewModel: AlbumDetailViewModel,
  private val readyState: ReadyState
) {

  // 0 = add to library, 1 = open album, anything else = share album
  suspend fun run() {
    when (switchIndex) {
      0 -> addAlbum()
      1 -> openAlbum()
      else -> shareAlbum()
    }
  }

  private suspend fun addAlbum() {
    val album = readyState.album
    // A null subtitle falls back to the catalog id as the artist label.
    val artistLabel = viewModel.subtitle ?: album.catalogId
    val status = viewModel.libraryAdditionManager.addTrack(artistLabel, album.catalogId)
    // Only a ReadyState is rewritten, atomically; any other current state is kept unchanged.
    viewModel.uiState.getAndUpdate { state ->
      if (state is ReadyState) {
        // Mark inLibrary=true when the album was added or is already present.
        val inLibrary = when (status) {
          LibraryAddExisting, LibraryAddAdded -> true
          else -> state.album.inLibrary
        }
        // The adding flag is cleared for every status, including failures and in-progress.
        state.copy(album = state.album.copy(inLibrary = inLibrary), adding = false)
      } else {
        state
      }
    }
    when (status) {
      LibraryAddInProgress -> viewModel.emitEvent(Transient.AddInProgressEvent)
      LibraryAddAdded ->
        viewModel.errorBus.show(
          message = viewModel.context.getString(R.string.event_library_added_toast),
          icon = ErrorIcon.CheckCircle
        )

      // Existing and unknown statuses show nothing to the user.
      LibraryAddExisting -> {}

      LibraryAddUnknown -> {}

      is FailedStatus ->
        viewModel.errorBus.show(viewModel.context.getString(R.string.library_add_failed))
    }
  }

  private suspend fun openAlbum() {
    val album = readyState.album
    // Resolve the album link; falls back to a storefront URL built from the catalog id.
    val url =
      viewModel.urlResolver.resolveAlbumUrl(album.catalogId)
        ?: "https://music.apple.com/${album.storefront}/album/${album.catalogId}"
    viewModel.emitEvent(OpenUrl(url))
  }

  private suspend fun shareAlbum() {
    val album = readyState.album
    // Same link resolution as openAlbum.
    val url =
      viewModel.urlResolver.resolveAlbumUrl(album.catalogId)
        ?: "https://music.apple.com/${album.storefront}/album/${album.catalogId}"
    viewModel.emitEvent(ShareUrl(url, album.title))
  }
}
