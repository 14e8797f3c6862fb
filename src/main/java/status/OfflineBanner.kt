package status

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrolin.xiang.cn.R

/**
 * The tab host's offline notice, the first of its banner column (app/navigation/ScreenLambda2.kt kind 0 emits it on
 * every pass, whether it shows given as [visible]); its art, PromoLambdas.offlineBanner, is declared nowhere.
 */
@Composable
fun OfflineBanner(visible: Boolean) {
    if (!visible) return
    Surface(Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.errorContainer) {
        Text(stringResource(R.string.offline_banner_no_connection), Modifier.padding(horizontal = 20.dp, vertical = 8.dp), MaterialTheme.colorScheme.onErrorContainer)
    }
}
