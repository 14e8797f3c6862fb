package widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * The manifest's app-widget receiver for [XiangWidget]. Its content comes from WidgetStore, which
 * WidgetRefreshWorker fills.
 */
class XiangWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = XiangWidget()
}
