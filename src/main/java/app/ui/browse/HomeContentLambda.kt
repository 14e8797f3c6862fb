/*
 * Builds content lambdas for Compose lazy lists, pagers and navigation destinations, each
 * capturing its data and click callbacks so the call site can hand it straight to the container.
 * The chip lambda renders two chips per item, and the pager lambda wraps indices. The destination
 * lambda picks between the gated screen and its prompt from observed state.
 */
package app.ui.browse

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.gated.GatedScreen
import app.prompt.GatedPrompt
import app.ui.hero.HeroWorkCard
import com.ixrolin.xiang.data.dto.HeroWorkDto
import com.ixrolin.xiang.data.dto.RelatedArtistChipDto

// One lazy list item holds two chips stacked; a missing second chip is replaced by a spacer of the chip width
fun relatedArtistChipPair(
    chips: List<RelatedArtistChipDto>,
    onPrimaryClick: (String) -> Unit,
    onSecondaryClick: (String) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The item count may be at most half the chip count, rounded up: with 5 chips, item 2
        // shows chips[4] plus a spacer, since getOrNull(5) is null.
        val first = chips[index * 2]
        RelatedArtistChip(first, onPrimaryClick, onSecondaryClick)
        val second = chips.getOrNull(index * 2 + 1)
        if (second != null) {
            RelatedArtistChip(second, onPrimaryClick, onSecondaryClick)
        } else {
            Spacer(Modifier.width(RelatedArtistChipWidth).height(0.dp))
        }
    }
}

// The page index wraps around the list so the pager can loop over the works
fun heroWorkPage(
    works: List<HeroWorkDto>,
    onPrimaryClick: (String) -> Unit,
    onSecondaryClick: (String) -> Unit
): @Composable PagerScope.(Int) -> Unit = { page ->
    val work = works[page % works.size]
    HeroWorkCard(work, onPrimaryClick, onSecondaryClick, Modifier.fillMaxWidth())
}

fun gatedDestination(
    onResult: (Boolean) -> Unit,
    navController: NavHostController,
    isGateOpen: State<Boolean>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    if (isGateOpen.value) {
        // Reading isGateOpen.value inside the composable subscribes to it, so the content switches
        // when the state changes.
        GatedScreen(onResult, { route: String -> navController.navigate(route) })
    } else {
        // The prompt's callback always reports false to onResult.
        GatedPrompt({ onResult(false) })
    }
}
