package widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * The manifest's app-widget receiver for [XiangWidget] (the recovered code had the widget but no
 * receiver, so the launcher could not place it). Its content comes from WidgetStore, which
 * WidgetRefreshWorker fills.
 */
class XiangWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = XiangWidget()
}
