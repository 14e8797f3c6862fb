package com.ixrolin.xiang

import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.LifecycleRegistry
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.preferences.ConsentDataStores
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Robolectric creates the manifest's XiangApplication: its graph is injected and onCreate registers its process observers. */
@RunWith(RobolectricTestRunner::class)
class XiangApplicationBootTest {
    @Test
    fun bootInjectsTheGraphAndRegistersTheProcessObservers() {
        val app = ApplicationProvider.getApplicationContext<XiangApplication>()
        val lifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val before = lifecycle.observerCount
        // Removing what onCreate added takes exactly these six away.
        listOf(app.analyticsFlusher, app.badgeLifecycleRefresher, app.entitlementLifecycleRefresher,
            app.appForegroundPoolEvictor, app.queueRestoreCoordinator, app.appForegroundRefresher).forEach { lifecycle.removeObserver(it) }
        assertEquals(before - 6, lifecycle.observerCount)

        // The privacy-gated work waits for consent, then schedules the widget refresh.
        runBlocking { ConsentDataStores.get(app).edit { it[ConsentDataStores.PRIVACY_ACCEPTED] = true } }
        val workManager = WorkManager.getInstance(app)
        var infos = emptyList<WorkInfo>()
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            infos = workManager.getWorkInfosForUniqueWork("xiang-widget-refresh").get()
            if (infos.isNotEmpty()) break
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.ENQUEUED, infos.single().state)
    }

    /** The next cold start's onCreate re-applies a saved language, leaves a blank one alone, and does not reconcile again. */
    @Test
    fun savedLanguageIsReappliedBlankLeftAloneAndReconcileStartsOncePerProcess() {
        val app = ApplicationProvider.getApplicationContext<XiangApplication>()
        val locales = app.getSystemService(android.app.LocaleManager::class.java)!!
        val reconciles = app.composerListeningLaunchReconciler.scope.coroutineContext[kotlinx.coroutines.Job]!!
        assertTrue(app.composerListeningLaunchReconciler.started)
        start.waitFor { reconciles.children.none() }
        locales.applicationLocales = android.os.LocaleList.getEmptyLocaleList()

        runBlocking { app.userPreferencesRepository.setMetadataLanguage(" ") }
        app.onCreate()
        assertTrue(locales.applicationLocales.isEmpty)
        assertTrue(reconciles.children.none())

        runBlocking { app.userPreferencesRepository.setMetadataLanguage("en") }
        app.onCreate()
        assertEquals("en", locales.applicationLocales.toLanguageTags())
    }
}

/**
 * The graph's view-model factory builds a view model for every provider of ViewModelFactories (ids 0..61); a route's
 * view model given no route arguments stops only at decoding them.
 */
@RunWith(RobolectricTestRunner::class)
class ViewModelFactoriesTest {
    @Test
    fun everyRecipeBuildsItsViewModel() {
        com.ixrolin.xiang.ui.AppGraph.init(ApplicationProvider.getApplicationContext())
        // Cleared at the end, as a closed screen's are: their jobs over the process-wide graph (the Search view model's
        // search-link collector, say) would outlive the test and take later tests' links.
        val store = androidx.lifecycle.ViewModelStore()
        val failed = (0..61).mapNotNull { id ->
            runCatching { store.put("$id", com.ixrolin.xiang.ui.AppGraph.viewModel<androidx.lifecycle.ViewModel>(id, androidx.lifecycle.SavedStateHandle())) }
                .exceptionOrNull()?.takeUnless { it is kotlinx.serialization.MissingFieldException }?.let { "$id: $it" }
        }
        store.clear()
        assertEquals(emptyList<String>(), failed)
    }
}
