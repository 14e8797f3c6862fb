package widget

/** The application component as the widget reaches it (EntryPoints.get); AppComponent implements it. */
interface WidgetEntryPoint
