package errors

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixrolin.xiang.cn.R

/** The startup gate's error (RootContent, when the feature flags are unavailable): [message], or the default text when null. */
@Composable
fun ErrorMessage(message: String?) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(message ?: stringResource(R.string.startup_unavailable), style = MaterialTheme.typography.titleLarge)
    }
}
