/*
 * Adapts one upstream flow to another by casting each incoming value to the type its integer mode
 * expects and then forwarding a field of it, a value derived from it, or nothing. The mode is
 * fixed at construction and selects one branch of a single when in emit, so each collector wraps
 * one downstream and applies the same transformation to every value. Some modes filter rather than
 * map, others read Preferences keys with defaults, and two convert Compose sizes or constraints
 * into coil sizes. A value of the wrong type for the mode fails at its cast, and that exception
 * propagates out of emit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.liveevent

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.unit.Constraints
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.UnInitialized
import androidx.datastore.preferences.core.Preferences
import coil.size.Dimension
import app.event.EventInfo
import app.music.playback.PlaybackState
import app.music.playback.QueueState
import app.preferences.ConsentDataStores
import app.preferences.PreferenceKeys
import app.preferences.PushPromptStore
import app.preferences.UserPreferencesRepository
import app.preferences.UserPreferencesState
import app.update.UpdateState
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
     * Fixes the mode at 24, so values are read as Preferences and rebuilt into a
     * UserPreferencesState.
     */
    constructor(downstream: FlowCollector<Any?>, repository: UserPreferencesRepository) : this(downstream, 24)

    /**
     * Each call emits at most once; a filtered value returns without calling downstream.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            // Passes only true and drops false; mode 20 does the reverse.
            0 -> if (value as Boolean) downstream.emit(value)
            1 -> {
                // A value goes downstream for every status: true for available (forced ones too), up to date
                // or a blocked install, false otherwise.
                val status = value as UpdateState
                downstream.emit(
                    status is UpdateState.Available ||
                        status == UpdateState.UpToDate ||
                        (status is UpdateState.Error && status.reason == UpdateState.ErrorReason.InstallBlocked)
                )
            }
            // Modes 2, 5, 15 and 19 all forward the language field; likewise 6 and 16 forward
            // categories, and 14 and 17 forward variant.
            2 -> downstream.emit((value as UserPreferencesState).language)
            3 -> downstream.emit((value as ListeningStoreBlob).composers)
            4 -> downstream.emit((value as UserPreferencesState).extraOptionEnabled)
            5 -> downstream.emit((value as UserPreferencesState).language)
            6 -> downstream.emit((value as UserPreferencesState).categories)
            // Forwards the runtime class of the playback state instead of the state itself, so two
            // states of the same subclass give equal values whatever they hold.
            7 -> downstream.emit((value as PlaybackState)::class)
            // Null when the queue has no current item.
            8 -> downstream.emit((value as QueueState).nowPlaying?.id)
            9 -> downstream.emit((value as UserPreferencesState).optionEnabled)
            10 -> {
                val state = value as UserPreferencesState
                // Emits the name and the id set together as one pair.
                downstream.emit(Pair(state.selectedName, state.selectedIds))
            }
            11 -> downstream.emit((value as UserPreferencesState).selectedIds)
            // Only the count is forwarded, so a different set of ids with the same size gives the
            // same number.
            12 -> downstream.emit((value as UserPreferencesState).selectedIds.size)
            13 -> downstream.emit((value as EventInfo).id)
            14 -> downstream.emit((value as UserPreferencesState).variant)
            15 -> downstream.emit((value as UserPreferencesState).language)
            16 -> downstream.emit((value as UserPreferencesState).categories)
            17 -> downstream.emit((value as UserPreferencesState).variant)
            18 -> {
                // Only the Data case reaches downstream; ReadException rethrows its stored throwable
                // and the other two throw IllegalStateException.
                val state = value as androidx.datastore.core.State<*>
                when (state) {
                    is ReadException<*> -> throw state.readException
                    is Data<*> -> downstream.emit(state.value)
                    is Final<*>, is UnInitialized -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }
            }
            19 -> downstream.emit((value as UserPreferencesState).language)
            20 -> if (!(value as Boolean)) downstream.emit(value)
            // A missing timestamp gives 0L.
            21 -> downstream.emit((value as Preferences)[PushPromptStore.LAST_CHECKED] ?: 0L)
            // A missing key and a stored false both give false; only a stored true counts as
            // accepted.
            22 -> downstream.emit((value as Preferences)[ConsentDataStores.PRIVACY_ACCEPTED] == true)
            // The default runs the other way here: a missing key counts as enabled, and only a
            // stored false gives false.
            23 -> downstream.emit((value as Preferences)[ConsentDataStores.ANALYTICS_ENABLED] != false)
            24 -> {
                val preferences = value as Preferences
                val region = preferences[PreferenceKeys.REGION] ?: "cn"
                val language = preferences[PreferenceKeys.LANGUAGE] ?: "zh-CN"
                // Stored ids are strings; entries that do not parse as Int are dropped, so {"3",
                // "x"} becomes {3}.
                val selectedIds = preferences[PreferenceKeys.SELECTED_IDS]
                    ?.mapNotNull { it.toIntOrNull() }
                    ?.toSet()
                    ?: emptySet()
                // No default is applied, so selectedName stays null when the key is absent.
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
                // Unlike the other flags, hints default to on.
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
            // Drops nulls and forwards every other value unchanged.
            25 -> if (value != null) downstream.emit(value)
            26 -> {
                val packedSize = value as Size
                // Packed value of an unspecified size
                val size: coil.size.Size? = if (packedSize.isUnspecified) {
                    // An unspecified size maps to coil's ORIGINAL size instead of being dropped.
                    coil.size.Size.ORIGINAL
                } else if (packedSize.width >= 0.5 && packedSize.height >= 0.5) {
                    val width = packedSize.width
                    // A finite width is rounded to the nearest integer, so 12.5 becomes 13;
                    // infinity and NaN map to Dimension.Undefined.
                    val widthDimension: Dimension = if (!width.isInfinite() && !width.isNaN()) {
                        Dimension(packedSize.width.roundToInt())
                    } else {
                        Dimension.Undefined
                    }
                    val height = packedSize.height
                    // Height follows the same rule as width, independently, so a finite width with
                    // an infinite height gives Size(w, Undefined).
                    val heightDimension: Dimension = if (!height.isInfinite() && !height.isNaN()) {
                        Dimension(packedSize.height.roundToInt())
                    } else {
                        Dimension.Undefined
                    }
                    coil.size.Size(widthDimension, heightDimension)
                } else {
                    null
                }
                if (size != null) downstream.emit(size)
            }
            27 -> {
                val packedConstraints = value as Constraints
                // Nothing is emitted when isZero holds for the packed value.
                if (!packedConstraints.isZero) {
                    // With a bounded maxWidth of 300 and an unbounded height, this emits Size(300,
                    // Undefined).
                    val widthDimension: Dimension = if (packedConstraints.hasBoundedWidth) {
                        // Each dimension uses maxWidth or maxHeight only when its check passes, and
                        // Dimension.Undefined otherwise.
                        Dimension(packedConstraints.maxWidth)
                    } else {
                        Dimension.Undefined
                    }
                    val heightDimension: Dimension = if (packedConstraints.hasBoundedHeight) {
                        Dimension(packedConstraints.maxHeight)
                    } else {
                        Dimension.Undefined
                    }
                    downstream.emit(coil.size.Size(widthDimension, heightDimension))
                }
            }
            else -> downstream.emit((value as EventInfo).startTime)
        }
    }
}
