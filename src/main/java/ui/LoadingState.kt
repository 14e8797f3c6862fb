package ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixrolin.xiang.ui.Loading

/** A list's first load: the spinner, with [message] under it when one is given (the library lists give none). */
@Composable
fun LoadingState(message: String?) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Loading(Modifier.fillMaxWidth().padding(32.dp))
        message?.let { Text(it) }
    }
}
