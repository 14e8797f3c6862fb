package com.ixrolin.xiang.core.widget

import android.content.Context
import androidx.glance.appwidget.updateAll
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.preferences.UserPreferencesRepository
import app.repository.EventApiService
import app.repository.FeedRepository
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import widget.HeroWork
import widget.UpcomingEvent
import widget.WidgetStore
import widget.XiangWidget

/**
 * Periodic work "xiang-widget-refresh" (every 2 hours, on a network): puts the next upcoming event,
 * or else the feed's hero work, into [WidgetStore] for the home-screen widget. A failed fetch retries.
 */
class WidgetRefreshWorker(
    context: Context,
    params: WorkerParameters,
    private val eventApi: EventApiService,
    private val feedRepository: FeedRepository,
    private val widgetStore: WidgetStore,
    private val userPreferences: UserPreferencesRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val today = LocalDate.now().toString()
        val content = try {
            val next = eventApi.fetchEvents()
                .filter { (it.eventDate ?: "") >= today }
                .minByOrNull { it.eventDate!! }
            if (next != null) {
                UpcomingEvent(next.id, next.titleZh, next.title_en, next.eventDate, next.venue?.name_zh ?: next.venue?.name_en, next.imageUrl)
            } else {
                val city = userPreferences.preferencesFlow.first().followedCityIds.firstOrNull()?.toString()
                feedRepository.feedApi.fetchFeed(city).heroWork?.let {
                    HeroWork(it.work_mbid, it.work_title_zh, it.composer_name_zh, it.composer_profile_image_url)
                }
            }
        } catch (e: Exception) {
            return Result.retry()
        }
        if (content != null) {
            widgetStore.save(content)
            // XiangWidget reads the store once per provideGlance, so placed widgets are redrawn now.
            XiangWidget().updateAll(applicationContext)
        }
        return Result.success()
    }
}
