/*
 * Shows a one-time language picker and leaves it once the preferences view model reports a stored
 * choice. The Boolean from uiState drives two things: an effect that calls onContinue and an early
 * return that hides the picker. Tapping a button only stores the language through setLanguage, and
 * the resulting state change is what triggers onContinue.
 */
package app.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixrolin.xiang.cn.R

/**
 * These are the two fixed choices, each pairing a locale tag with a label in its own language;
 * their order in the list below decides the button styles.
 */
val chineseLocale = LanguageChoice("zh-CN", "简体中文")
val englishLocale = LanguageChoice("en-US", "English")

/**
 * 尚未选择语言时让用户选择中文/英文；已选择后调用 onContinue。
 */
@Composable
fun LoginScreen(
    onContinue: () -> Unit,
    viewModel: PreferencesViewModel = hiltViewModel(),
) {
    // True once a language has been stored; collecting it as state makes every change recompose
    // this screen and restart the effect.
    val state by viewModel.uiState.collectAsState()

    // Keyed on state, so the effect runs again whenever state changes. onContinue therefore fires
    // when state turns true, and also right away if it is already true on first composition.
    LaunchedEffect(state) {
        if (state) {
            onContinue()
        }
    }
    // Nothing is drawn while onContinue is pending, so a user who has already chosen never sees
    // the buttons.
    if (state) return

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(140.dp))
        Text(
            text = stringResource(R.string.app_name),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.displayLarge,
        )
        Spacer(modifier = Modifier.height(48.dp))
        // Index 0 gets a filled Button and later options get outlined ones. A 12 dp spacer goes
        // after every option except the last, so two options give exactly one gap.
        listOf(chineseLocale, englishLocale).forEachIndexed { index, option ->
            if (index == 0) {
                Button(
                    onClick = {
                        viewModel.setLanguage(option)
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(text = option.label)
                }
            } else {
                OutlinedButton(
                    onClick = {
                        viewModel.setLanguage(option)
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(text = option.label)
                }
            }
            if (index < listOf(chineseLocale, englishLocale).size - 1) {
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}
