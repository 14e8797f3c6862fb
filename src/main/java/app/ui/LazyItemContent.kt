/*
 * Draws one of five fixed pieces of lazy-list content, chosen by a private variant number: three
 * alike centred progress indicators with a 2 dp stroke inside 16 dp padding, a 56 dp spacer, or a
 * 48 dp spacer. The constructor is private, so callers reach only the five shared instances in the
 * companion object. LazyGridContent places the two grid indicators after the last item while more
 * items load.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class LazyItemContent private constructor(private val variant: Int) {
    @Composable
    fun Content() {
        when (variant) {
            0 -> {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(strokeWidth = 2.dp)
                }
            }
            1 -> {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(strokeWidth = 2.dp)
                }
            }
            2 -> {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(strokeWidth = 2.dp)
                }
            }
            3 -> {
                Spacer(Modifier.height(56.dp))
            }
            else -> {
                Spacer(Modifier.height(48.dp))
            }
        }
    }

    /**
     * Each instance is created once and shared; Content reads nothing but the variant, so reusing
     * one instance in many places carries no state between them.
     */
    companion object {
        val itemsGridLoadingIndicator = LazyItemContent(0)
        val recordingsGridLoadingIndicator = LazyItemContent(1)
        val listLoadingIndicator = LazyItemContent(2)
        val tallSpacer = LazyItemContent(3)
        val spacer = LazyItemContent(4)
    }
}
