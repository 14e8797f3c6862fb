package app.liveevent

import androidx.datastore.preferences.core.Preferences
import app.event.EventInfo
import app.music.playback.PlaybackState
import app.music.playback.QueueState
import app.preferences.BooleanPreferenceKeys
import app.preferences.LongPreferenceKeys
import app.preferences.PreferenceKeys
import app.preferences.UserPreferencesRepository
import app.preferences.UserPreferencesState
import app.version.AvailableUpdate
import app.version.ForcedUpdate
import app.version.InstallResult
import app.version.InstallStatus
import app.version.UpToDate
import app.version.UpdateStatus
import com.ixrolin.xiang.core.music.listening.ListeningStoreBlob
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each value to [downstream] after applying the mapping or filter selected by [mode].
 */
class MappingCollector(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val mode: Int,
) : FlowCollector<Any?> {

    /**
     * This constructor always selects mode 24, which builds a UserPreferencesState from raw
     * Preferences.
     */
    constructor(downstream: FlowCollector<Any?>, repository: UserPreferencesRepository) : this(downstream, 24)

    /**
     * Each mode casts value to the type it expects, so a value of any other type throws
     * ClassCastException here.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            // Only true is forwarded; false values are dropped. Mode 20 does the opposite.
            0 -> if (value as Boolean) downstream.emit(value)
            1 -> {
                // A value goes downstream for every status: true for available, forced, up to date
                // or a blocked install, false otherwise.
                val status = value as UpdateStatus
                downstream.emit(
                    status is AvailableUpdate || status is ForcedUpdate ||
                        status == UpToDate ||
                        (status is InstallResult && status.status == InstallStatus.InstallBlocked)
                )
            }
            2 -> downstream.emit((value as UserPreferencesState).language)
            3 -> downstream.emit((value as ListeningStoreBlob).records)
            4 -> downstream.emit((value as UserPreferencesState).extraOptionEnabled)
            5 -> downstream.emit((value as UserPreferencesState).language)
            6 -> downstream.emit((value as UserPreferencesState).categories)
            // The state's class is emitted instead of the state, so two states of the same class
            // yield equal values.
            7 -> downstream.emit((value as PlaybackState)::class)
            8 -> downstream.emit((value as QueueState).current?.key)
            9 -> downstream.emit((value as UserPreferencesState).optionEnabled)
            10 -> {
                val state = value as UserPreferencesState
                downstream.emit(Pair(state.selectedName, state.selectedIds))
            }
            11 -> downstream.emit((value as UserPreferencesState).selectedIds)
            // Emits the count of selected ids, not the ids.
            12 -> downstream.emit((value as UserPreferencesState).selectedIds.size)
            13 -> downstream.emit((value as EventInfo).id)
            14 -> downstream.emit((value as UserPreferencesState).variant)
            15 -> downstream.emit((value as UserPreferencesState).language)
            16 -> downstream.emit((value as UserPreferencesState).categories)
            17 -> downstream.emit((value as UserPreferencesState).variant)
            18 -> {
                // Only the l4.c_2 case reaches downstream; l4.m0_2 rethrows its stored throwable
                // and the other two throw IllegalStateException.
                val state = value as l4.t0_2
                when (state) {
                    is l4.m0_2 -> throw state.b
                    is l4.c_2 -> downstream.emit(state.b)
                    is l4.k0_2, is l4.w0_2 -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }
            }
            19 -> downstream.emit((value as UserPreferencesState).language)
            20 -> if (!(value as Boolean)) downstream.emit(value)
            // A missing timestamp reads as 0L.
            21 -> downstream.emit((value as Preferences)[LongPreferenceKeys.TIMESTAMP] ?: 0L)
            22 -> downstream.emit((value as Preferences)[BooleanPreferenceKeys.DEFAULT_OFF] == true)
            // A missing key reads as true; only an explicit false gives false.
            23 -> downstream.emit((value as Preferences)[BooleanPreferenceKeys.DEFAULT_ON] != false)
            24 -> {
                val preferences = value as Preferences
                val region = preferences[PreferenceKeys.REGION] ?: "cn"
                val language = preferences[PreferenceKeys.LANGUAGE] ?: "zh-CN"
                // Non-numeric entries are dropped, so {"3", "x", "7"} gives {3, 7}; a missing key
                // gives an empty set.
                val selectedIds = preferences[PreferenceKeys.SELECTED_IDS]
                    ?.mapNotNull { it.toIntOrNull() }
                    ?.toSet()
                    ?: emptySet()
                // Left null when unset; unlike the other fields it has no default.
                val selectedName = preferences[PreferenceKeys.SELECTED_NAME]
                val optionEnabled = preferences[PreferenceKeys.OPTION_ENABLED] ?: false
                val variant = preferences[PreferenceKeys.VARIANT] ?: "xyz"
                val extraOptionEnabled = preferences[PreferenceKeys.EXTRA_OPTION_ENABLED] ?: false
                // Unknown categories are dropped; an empty or missing selection falls back to all allowed ones
                val categories = preferences[PreferenceKeys.CATEGORIES]
                    ?.filter { it in UserPreferencesRepository.ALLOWED_CATEGORIES }
                    ?.toSet()
                    ?.takeIf { it.isNotEmpty() }
                    ?: UserPreferencesRepository.ALLOWED_CATEGORIES
                val hintsEnabled = preferences[PreferenceKeys.HINTS_ENABLED] ?: true
                downstream.emit(
                    UserPreferencesState(
                        region,
                        language,
                        selectedIds,
                        selectedName,
                        optionEnabled,
                        variant,
                        extraOptionEnabled,
                        categories,
                        hintsEnabled,
                    )
                )
            }
            // Null values are dropped.
            25 -> if (value != null) downstream.emit(value)
            26 -> {
                val packedSize = (value as q1.f_2).a
                // Packed value of an unspecified size
                val size: e9.g_2? = if (packedSize == 9205357640488583168L) {
                    e9.g_2.c
                } else if (q1.f_2.d(packedSize) >= 0.5 && q1.f_2.b(packedSize) >= 0.5) {
                    val width = q1.f_2.d(packedSize)
                    // A finite width is rounded to the nearest integer, so 12.5 becomes 13;
                    // infinity and NaN map to e9.b_2.c.
                    val widthDimension: g8.u_2 = if (!width.isInfinite() && !width.isNaN()) {
                        e9.a_2(q1.f_2.d(packedSize).roundToInt())
                    } else {
                        e9.b_2.c
                    }
                    val height = q1.f_2.b(packedSize)
                    val heightDimension: g8.u_2 = if (!height.isInfinite() && !height.isNaN()) {
                        e9.a_2(q1.f_2.b(packedSize).roundToInt())
                    } else {
                        e9.b_2.c
                    }
                    e9.g_2(widthDimension, heightDimension)
                } else {
                    null
                }
                if (size != null) downstream.emit(size)
            }
            27 -> {
                val packedConstraints = (value as e3.a_2).a
                // Nothing is emitted when e3.a_2.k holds for the packed value.
                if (!e3.a_2.k(packedConstraints)) {
                    val widthDimension: g8.u_2 = if (e3.a_2.d(packedConstraints)) {
                        // Each dimension uses e3.a_2.h or g only when its check passes, and
                        // e9.b_2.c otherwise.
                        e9.a_2(e3.a_2.h(packedConstraints))
                    } else {
                        e9.b_2.c
                    }
                    val heightDimension: g8.u_2 = if (e3.a_2.c(packedConstraints)) {
                        e9.a_2(e3.a_2.g(packedConstraints))
                    } else {
                        e9.b_2.c
                    }
                    downstream.emit(e9.g_2(widthDimension, heightDimension))
                }
            }
            else -> downstream.emit((value as EventInfo).startTime)
        }
    }
}
