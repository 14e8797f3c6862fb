/*
 * Stateless composables for the search screen's status rows: a no-events line, a shimmer loading
 * placeholder, empty-suggestion and no-result messages, an error with retry, a submit prompt and
 * several header styles. None of them holds state. The clear and retry callbacks go straight to
 * their buttons, so the caller does the actual work. sectionHeader is the only member that is not
 * composable: it adds a keyed item to a lazy list, and that item draws stringText.
 */
@file:JvmName("SearchComponentsKt")
@file:JvmMultifileClass

package app.search.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.ShimmerBox as ShimmerBar
import com.ixrolin.xiang.cn.R

// The search screen's plain status rows, moved out of SearchComponentsKt.kt (still left out) into
// the same SearchComponentsKt facade so the list items that draw them compile.

@Composable
public fun noEventsForEntity(): Unit {
  // This uses the same 20dp by 12dp padding as headerText and stringText, so these rows line up
  // with the section titles.
  Text(
    text = stringResource(R.string.search_no_events_for_entity),
    modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
    color = MaterialTheme.colorScheme.onSurfaceVariant,
    style = MaterialTheme.typography.bodyMedium,
  )
}

@Composable
public fun loadingPlaceholder(): Unit {
  // The two shimmer bars are 22dp tall, 70% and 50% of the row width, and sit 6dp apart.
  Column(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
    verticalArrangement = Arrangement.spacedBy(6.dp),
  ) {
    ShimmerBar(
      modifier = Modifier.fillMaxWidth(0.7f),
      height = 22.dp,
      cornerRadius = 6.dp,
    )
    ShimmerBar(
      modifier = Modifier.fillMaxWidth(0.5f),
      height = 22.dp,
      cornerRadius = 6.dp,
    )
  }
}

@Composable
public fun headerText(
  resId: Int,
): Unit {
  // The color is fixed here rather than taken from MaterialTheme, so this header does not change
  // with the color scheme, unlike stringText.
  Text(
    text = stringResource(resId),
    modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
    color = Color(0xFF0A0A0A),
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
  )
}

@Composable
public fun emptySuggestions(): Unit {
  // With fillMaxSize and the default top arrangement, the title and subtitle sit 48dp below the
  // top of the space, centred horizontally.
  Column(
    modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 48.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(
      text = stringResource(R.string.search_suggestions_empty_title),
      style = MaterialTheme.typography.bodyLarge,
    )
    Spacer(modifier = Modifier.height(4.dp))
    Text(
      text = stringResource(R.string.search_suggestions_empty_subtitle),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyMedium,
    )
  }
}

@Composable
public fun historyHeader(
  onClear: () -> Unit,
): Unit {
  // The row has no end padding, so the clear button sits at the row's end edge.
  Row(
    modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 12.dp, bottom = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // weight(1f) gives the title all the width the button leaves, which pushes the button to the
    // end.
    Text(
      text = stringResource(R.string.search_history_header),
      modifier = Modifier.weight(1f),
      style = MaterialTheme.typography.titleMedium,
    )
    TextButton(onClick = onClear) {
      Text(text = stringResource(R.string.compose_search_clear_history))
    }
  }
}

/**
 * This is not a composable: it registers one item in a LazyColumn or LazyRow scope, and that item
 * draws stringText for the same resId.
 */
public fun LazyListScope.sectionHeader(
  resId: Int,
): Unit {
  // The key comes from resId alone, so a list may hold each section title only once. LazyColumn
  // rejects duplicate keys.
  item(key = "section:$resId") {
    stringText(resId)
  }
}

@Composable
public fun noResultsMessage(): Unit {
  // The message is centred in all the space it is given, inset 24dp on each side.
  Box(
    modifier = Modifier.fillMaxSize().padding(24.dp),
    contentAlignment = Alignment.Center,
  ) {
    Text(
      text = stringResource(R.string.search_no_results),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyLarge,
    )
  }
}

@Composable
public fun errorMessage(
  message: String,
  onRetry: () -> Unit,
): Unit {
  // spacedBy with CenterVertically sets the message and the retry button 12dp apart and centres
  // the pair vertically.
  Column(
    modifier = Modifier.fillMaxSize().padding(24.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // The message is shown as passed in. It is not a string resource, unlike the text of the other
    // rows.
    Text(
      text = message,
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyLarge,
    )
    TextButton(onClick = onRetry) {
      Text(text = stringResource(R.string.search_retry))
    }
  }
}

@Composable
public fun stringText(
  resId: Int,
): Unit {
  // The padding matches headerText, but the style is the theme's titleMedium and no color is set,
  // so this follows the theme.
  Text(
    text = stringResource(resId),
    modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
    style = MaterialTheme.typography.titleMedium,
  )
}

@Composable
public fun submitPrompt(): Unit {
  Box(
    modifier = Modifier.fillMaxSize().padding(24.dp),
    contentAlignment = Alignment.Center,
  ) {
    Text(
      text = stringResource(R.string.search_submit_prompt),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyLarge,
    )
  }
}
