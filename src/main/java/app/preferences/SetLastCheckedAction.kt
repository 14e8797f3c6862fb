package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

/** The DataStore edit that records [checkedAt] as the last update check. */
class SetLastCheckedAction(
    private val checkedAt: Long,
    private val completion: Any?,
    private val kind: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PushPromptStore.LAST_CHECKED] = checkedAt
    }
}
