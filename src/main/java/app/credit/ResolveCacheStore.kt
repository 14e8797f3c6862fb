package app.credit

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * A top-level delegate, so all callers share one DataStore for this file name.
 */
internal val Context.composerResolveCache: DataStore<Preferences> by preferencesDataStore("composer_resolve_cache")

/** The one key holding the whole resolve cache as a JSON blob. */
internal object ResolveCacheKeys {
    val blobKey = stringPreferencesKey("blob")
}
