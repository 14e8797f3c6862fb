/*
 * Renders the app widget with Glance. It gets the widget store through a Hilt entry point, reads
 * its current state once, and draws the matching component inside a theme built from the app's
 * light and dark color schemes.
 */
package widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.material3.ColorProviders
import app.di.AppComponent
import dagger.hilt.EntryPoints
import app.theme.AppColors
import com.ixrolin.xiang.cn.R

class XiangWidget : GlanceAppWidget() {

  override suspend fun provideGlance(context: Context, id: GlanceId) {
    val container = EntryPoints.get(context.applicationContext, WidgetEntryPoint::class.java) as AppComponent
    val dataSource = container.widgetStoreProvider.get() as WidgetStore

    // The value is read before provideContent, so the content shows this snapshot and does not
    // follow later changes to the state.
    val state = dataSource.state.value

    provideContent {
      GlanceTheme(colors = ColorProviders(AppColors.LightColorScheme, AppColors.DarkColorScheme)) {
        // A SectionHeaderKt state shows the app name centered in place of a card.
        when (state) {
          is SectionHeaderKt -> WidgetComponents.CenteredText(
            text = context.getString(R.string.app_name),
          )
          is UpcomingEvent -> WidgetComponents.UpcomingEventItem(event = state)
          is HeroWork -> WidgetComponents.HeroWorkItem(work = state)
        }
      }
    }
  }
}
