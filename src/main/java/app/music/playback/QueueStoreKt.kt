package app.music.playback

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The preferencesDataStore delegate keeps one DataStore named queue_snapshot for the process,
 * shared by every Context that reads this property.
 */
val Context.queueSnapshotStore: DataStore<Preferences> by preferencesDataStore("queue_snapshot")
