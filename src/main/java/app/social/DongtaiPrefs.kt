/*
 * Declares a Preferences DataStore on Context, stored under the name dongtai_prefs, and a boolean
 * key handle_setup_shown that reads and writes go through.
 */
package app.social

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

// ═══════════════════════════════════════════════════════════
// 动态 DataStore
// ═══════════════════════════════════════════════════════════

val Context.dongtaiPrefs by preferencesDataStore("dongtai_prefs")
val handleSetupShownKey = booleanPreferencesKey("handle_setup_shown")
