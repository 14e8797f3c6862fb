package albums

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.async.AlbumsReadyState
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.Loading
import com.ixrolin.xiang.ui.Row2
import com.ixrolin.xiang.ui.SearchField
import com.ixrolin.xiang.ui.SignInPrompt

/*
 * The library albums list's pieces that AlbumsContent calls (declared nowhere; moved from the
 * shell's stand-in albums screen).
 */

/** The library's albums: the query searches the library, the list's end loads more, an album opens by its catalogue id. */
@Composable
fun AlbumsScreenContent(state: AlbumsReadyState, onQueryChange: (String) -> Unit, onLoadMore: () -> Unit, onOpen: (String) -> Unit) {
    LazyColumn {
        item { SearchField(state.query, onQueryChange) }
        if (state.isSearching) item { Loading(Modifier.fillMaxWidth().padding(16.dp)) }
        else if (state.albums.isEmpty() && state.query.isNotBlank()) item { Text(stringResource(R.string.library_no_search_results), Modifier.padding(16.dp)) }
        items(state.albums) { Row2(it.name, it.artistName) { it.catalogId?.let(onOpen) } }
        if (state.hasMore) item { LaunchedEffect(state.albums.size, state.query) { onLoadMore() } }
    }
}

/** No Apple Music account connected: the albums list's prompt to connect one. */
@Composable
fun AlbumsSignInPrompt(onSignIn: () -> Unit) {
    SignInPrompt(R.string.library_connect_apple_music_body_root, onSignIn)
}
