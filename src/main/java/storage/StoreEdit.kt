package storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** One edit of a preferences DataStore. */
fun interface StoreEdit {
    fun apply(preferences: MutablePreferences)
}

/** Applies [edit] to this DataStore in one transaction. */
suspend fun DataStore<Preferences>.withStore(edit: StoreEdit): Preferences = edit { edit.apply(it) }
