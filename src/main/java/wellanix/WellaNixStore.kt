/*
 * Persists an event-ID-to-playlist-ID map as one JSON string in private SharedPreferences; callers
 * read it through loadMap and write it back through prefs and mapAdapter under the key
 * event_playlist_map.
 */
package wellanix

import android.content.Context
import android.content.SharedPreferences

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class WellaNixStore(context: Context, moshi: Moshi) {
    private companion object {
        private const val PREFS_NAME = "xiang_event_playlists"
        private const val MAP_KEY = "event_playlist_map"
    }

    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val mapAdapter = moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))

    /**
     * A missing key or unparseable JSON yields an empty map, and so does a JSON null, which parses
     * to null and reaches the elvis.
     */
    fun loadMap(): Map<String, String> = prefs.getString(MAP_KEY, null)?.let {
        runCatching { mapAdapter.fromJson(it) }
            .getOrDefault(emptyMap())
    } ?: emptyMap()

}
