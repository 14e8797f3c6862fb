package playlists

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.async.PlaylistsReadyState
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.Row2
import com.ixrolin.xiang.ui.SearchField
import com.ixrolin.xiang.ui.SignInPrompt

/*
 * The library playlists list's pieces that PlaylistsContent calls (declared nowhere; moved from the
 * shell's stand-in playlists screen).
 */

/** The library's playlists: the query narrows the list (nothing found is not an empty library); a playlist opens by its library id. */
@Composable
fun PlaylistLibraryList(state: PlaylistsReadyState, onQueryChange: (String) -> Unit, onOpen: (String) -> Unit) {
    Column {
        SearchField(state.query, onQueryChange)
        if (state.filteredPlaylists.isEmpty()) {
            Text(stringResource(if (state.query.isBlank()) R.string.library_playlists_empty else R.string.library_no_search_results), Modifier.padding(16.dp))
            if (state.query.isBlank()) Text(stringResource(R.string.library_playlists_empty_subtitle), Modifier.padding(horizontal = 16.dp))
        } else {
            LazyColumn {
                items(state.filteredPlaylists) {
                    Row2(it.name, it.description ?: stringResource(R.string.library_playlists_row_default_subtitle)) { onOpen(it.libraryId) }
                }
            }
        }
    }
}

/** No Apple Music account connected: the playlists list's prompt to connect one. */
@Composable
fun PlaylistsSignInPrompt(onSignIn: () -> Unit) {
    SignInPrompt(R.string.library_connect_apple_music_body_playlists, onSignIn)
}
