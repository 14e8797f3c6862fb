package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

private val Context.consentDataStore: DataStore<Preferences> by preferencesDataStore(name = "consent")

/** The consent DataStore behind [PreferencesRepository]: the privacy consent and the analytics switch. */
object ConsentDataStores {
    /** Privacy consent; closed until the user accepts. */
    @JvmField val PRIVACY_ACCEPTED: Preferences.Key<Boolean> = booleanPreferencesKey("privacy_accepted")
    /** Analytics upload; on unless switched off. */
    @JvmField val ANALYTICS_ENABLED: Preferences.Key<Boolean> = booleanPreferencesKey("analytics_enabled")

    @JvmStatic
    fun get(context: Context): DataStore<Preferences> = context.applicationContext.consentDataStore

    @JvmStatic
    fun flag(store: DataStore<Preferences>, key: Preferences.Key<Boolean>, default: Boolean): Flow<Boolean> =
        store.data.map { it[key] ?: default }.distinctUntilChanged()
}
