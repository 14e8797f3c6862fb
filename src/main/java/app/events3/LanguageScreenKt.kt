/*
 * Compose UI for choosing the app language and the podcast languages. LanguageSettingsScreen reads
 * three flows from LanguageViewModel and shows languageOptions as single-choice rows. A tap there
 * only records a pending tag, and once a tag is pending an InfoCard appears whose OK applies it
 * and then calls onBack. LanguageSelectionContent keeps no state of its own: the caller owns the
 * selected set, gets toggles of "zh" or "en" through onToggle, and finishes through onDone.
 */
package app.events3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.components.InfoCard
import com.ixrolin.xiang.cn.R

/**
 * Each entry pairs a locale tag with a fixed label that is not a string resource. The tag is what
 * gets compared against the pending and stored language and what is passed to applyLanguage.
 */
val languageOptions = listOf(
    "zh-CN" to "简体中文",
    "en-US" to "English"
)

/**
 * The whole row is selectable with the radio-button role, so a tap anywhere on it calls onClick.
 */
@Composable
fun LanguageCheckItem(label: String, checked: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = checked,
                role = Role.RadioButton,
                onClick = onClick
            )
            .padding(vertical = 12.dp),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        // A null onClick makes the button purely visual, leaving clicks and accessibility to the
        // row's selectable modifier.
        RadioButton(selected = checked, onClick = null)
        Text(
            text = label,
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}

/**
 * The row is toggleable with the checkbox role. The lambda ignores the new value and just calls
 * onClick, so the caller decides what the toggle means.
 */
@Composable
fun LanguageRadioItem(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(
                value = selected,
                role = Role.Checkbox
            ) { onClick() }
            .padding(vertical = 8.dp),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        // A null callback leaves toggling to the row, as in the single-choice row.
        Checkbox(checked = selected, onCheckedChange = null)
        Text(
            text = label,
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}

@Composable
fun LanguageSelectionContent(
    selected: Set<String>,
    onToggle: (String) -> Unit,
    onDone: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.language_podcast_section_title),
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = stringResource(R.string.language_podcast_section_subtitle),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(
            modifier = Modifier
                .height(8.dp)
        )
        // These keys are "zh" and "en", not the "zh-CN" and "en-US" tags in languageOptions, so
        // the caller's set must use the short keys.
        LanguageRadioItem(stringResource(R.string.language_podcast_lang_zh), selected.contains("zh")) { onToggle("zh") }
        LanguageRadioItem(stringResource(R.string.language_podcast_lang_en), selected.contains("en")) { onToggle("en") }
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )

        // OK stays disabled until at least one language is chosen. For example, after clearing
        // both boxes the button greys out.
        val isEnabled = selected.isNotEmpty()
        Button(
            onClick = onDone,
            modifier = Modifier
                .fillMaxWidth(),
            enabled = isEnabled
        ) {
            Text(text = stringResource(android.R.string.ok))
        }
    }
}

@Composable
internal fun LanguageSettingsScreen(
    onBack: () -> Unit,
    viewModel: LanguageViewModel = hiltViewModel()
) {
    // Until the preferences flow emits, preferences stays null, so without a pending tag no row is
    // checked.
    val preferences by viewModel.languagePreference.collectAsState(initial = null)
    val selectedLanguage by viewModel.selectedLanguage.collectAsState()
    val options by viewModel.languageOptions.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        IconButton(
            onClick = onBack,
            modifier = Modifier.padding(8.dp)
        ) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.language_title),
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(
                modifier = Modifier
                    .height(4.dp)
            )
            Text(
                text = stringResource(R.string.language_subtitle),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            // A pending selection wins over the stored preference
            val currentLanguage = selectedLanguage ?: preferences?.language
            // For example, with a stored "en-US" and nothing pending, only English is checked.
            // Tapping 简体中文 makes "zh-CN" pending, which checks that row and shows the card.
            languageOptions.forEach { (tag, label) ->
                LanguageCheckItem(label, currentLanguage == tag) {
                    // This only sets the pending choice in the view model; OK stores it.
                    viewModel.mutableSelectedLanguage.value = tag
                }
            }

            // The card shows only after a tap on this screen; a stored preference alone never
            // brings it up.
            if (selectedLanguage != null) {
                Spacer(
                    modifier = Modifier
                        .height(24.dp)
                )
                InfoCard(
                    selectedLanguage ?: ""
                ) {
                    // These labels come from the view model's flow, which starts out as the
                    // top-level languageOptions list.
                    options.forEach { (_, label) ->
                        Text(text = label)
                    }
                    // OK stores and applies the choice, then leaves the screen the way the back arrow does.
                    TextButton(onClick = { viewModel.applyLanguage(selectedLanguage ?: "", onBack) }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}
