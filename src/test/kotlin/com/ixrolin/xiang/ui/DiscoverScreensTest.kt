package com.ixrolin.xiang.ui

import android.app.Application
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.home.Ready
import app.home.DiscoverViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.GraphRule
import start.hostComposeRule
import start.viewModel
import start.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverScreensTest {
    @get:Rule(order = 0) val graph = GraphRule()
    @get:Rule(order = 1) val compose = hostComposeRule()

    /** Discover shows the seed's hero work, today's event count and the curated programmes; tapping the hero opens its work. */
    @Test
    fun discoverShowsTheSeedsSectionsAndOpensTheHeroWork() {
        val vm = graph.c.viewModel<DiscoverViewModel>(8)
        waitFor { (vm.uiState.value as? Ready)?.offline == false }
        val opened = mutableListOf<String>()
        compose.setContent { DiscoverScreen(vm, onOpenWork = { opened += it }, onOpenEvent = {}) }

        compose.onNodeWithText("Events today", substring = true).assertExists()
        compose.onNodeWithText("Curated programmes").assertExists()
        compose.onAllNodesWithText("命运交响曲")[0].performClick()
        assertEquals(listOf("wrk-beethoven-5"), opened)
    }
}
