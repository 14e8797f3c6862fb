package app.di

import com.ixrolin.xiang.XiangApplication

/** Loads the preferences held by a [XiangApplication]. */
object UserPreferencesLoader {
  /** Reads the preferences through [XiangApplication.userPreferences]. */
  suspend fun load(application: XiangApplication): UserPreferences {
    // Suspends until the preferences are read; nothing is cached here.
    return application.userPreferences.readPreferences()
  }
}
