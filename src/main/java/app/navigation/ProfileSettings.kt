/*
 * Packs many small one-argument callbacks into one function type. Each instance holds an owner
 * object and a kind number, and invoke casts the owner, and usually the argument, to the types
 * that kind expects, then runs that case. ScreenLambda2 in this package uses kinds 0 and 1 to hand
 * fixed transitions to NavHost. The other cases build or format serialization descriptors, react
 * to PlaybackResult events by reloading a model or writing its state, or run small UI and view
 * model actions that launch coroutines or write state. Passing an owner or argument of the wrong
 * type for the kind throws ClassCastException.
 */
package app.navigation

import alerts.PendingBanner as _unusedPendingBanner
import analytics.AnalyticsSender
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.lifecycle.viewModelScope
import app.auth.SignInFinished
import app.auth.SignInReady
import app.auth.SignInViewModel
import app.music.playback.AuthViewModel
import app.music.playback.FailedResult
import app.music.playback.PlaybackCancelled
import app.music.playback.PlaybackResult
import app.music.playback.PlaybackSuccess
import app.music.playback.SubscriptionRequired
import com.apple.android.sdk.authentication.TokenError
import com.ixrolin.xiang.data.dto.AnalyticsEventRequest
import com.ixrolin.xiang.data.dto.CityDto
import content.Page
import editor.EditorModel
import editor.EditorState
import home.HomeModel
import imports.UriTask
import java.util.Locale
import jobs.TrackJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.TripleSerializer
import models.Identifiable
import models.KeyedList
import models.Track
import player.TrackDetailModel
import player.TrackListModel
import player.TrackUpdateTask
import screens.ConnectLoading
import screens.ConnectModel
import screens.LibraryModel
import screens.PagerModel
import screens.PlaylistsModel
import screens.RecentModel
import selection.SelectedTab
import tabs.TabsModel

/**
 * The class keeps no state beyond owner and kind, so one instance can be kept and invoked any
 * number of times; any kind not listed in invoke, including a negative one, reaches the
 * polymorphic descriptor branch at the end.
 */
class ProfileSettings(
    val owner: Any,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * This constructor fixes the kind to 21 and keeps mutex as owner; waiter is accepted but not
     * stored.
     */
    constructor(mutex: xg.c_2, waiter: xg.b_2) : this(mutex, 21)

    /**
     * Returns the value the case computes, or Unit where the case only has an effect.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Kinds 0 and 1 ignore the argument and return the wrapped transition, so a fixed
        // transition can be passed where a function from a scope to a transition is taken.
        0 -> {
            val enterTransition = owner as EnterTransition
            enterTransition
        }

        1 -> {
            val exitTransition = owner as ExitTransition
            exitTransition
        }

        2 -> {
            val descriptor = owner as SerialDescriptorImpl
            val index = value as Int
            // Formats one element as its name and serial name, e.g. an element at index 0 named id
            // holding an Int gives "id: kotlin.Int"; an index outside the element range throws.
            descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName
        }

        3 -> {
            val viewModel = owner as AuthViewModel
            val activityResult = value as ActivityResult
            val intent = activityResult.data
            val state = viewModel.state
            // The outcome starts as cancelled, so a missing result intent and a user cancel both
            // report PlaybackCancelled.
            var outcome: PlaybackResult = PlaybackCancelled
            if (intent == null) {
                state.value = outcome
            } else {
                val result = viewModel.authManager.handleTokenResult(intent)
                if (result.isError) {
                    val error = result.error
                    when (error) {
                        TokenError.USER_CANCELLED -> Unit
                        // Both subscription errors map to SubscriptionRequired carrying the error;
                        // every other error, including a null one, becomes FailedResult with the
                        // error name or UNKNOWN.
                        TokenError.NO_SUBSCRIPTION, TokenError.SUBSCRIPTION_EXPIRED ->
                            outcome = SubscriptionRequired(error!!)
                        else -> outcome = FailedResult(error?.name ?: "UNKNOWN")
                    }
                    state.value = outcome
                } else {
                    // On success the state is not written here; the launched TokenTask gets the
                    // view model and the token. A null or blank token is reported as a failure
                    // instead.
                    val musicUserToken = result.musicUserToken
                    if (musicUserToken != null && !musicUserToken.isBlank()) {
                        viewModel.viewModelScope.launch(block = TokenTask(viewModel, musicUserToken, null, 4))
                    } else {
                        state.value = FailedResult("Empty user token")
                    }
                }
            }
            Unit
        }

        4 -> {
            val model = owner as HomeModel
            val event = value as PlaybackResult
            // Only a successful result reloads the model; cancelled, failed and subscription
            // results leave it as it is, and the cases below follow the same rule.
            if (event is PlaybackSuccess) {
                model.reload()
            }
            Unit
        }

        5 -> {
            // Builds a key from the list prefix and the item id, e.g. prefix row and id 7 give
            // "row-7"; two items with the same id get the same key.
            val list = owner as KeyedList
            val item = value as Identifiable
            "${list.prefix}-${item.id}"
        }

        6 -> {
            val serializer = owner as ObjectSerializer<*>
            val builder = value as ClassSerialDescriptorBuilder
            // Copies the object serializer's annotations into the descriptor being built.
            builder.annotations = serializer._annotations
            Unit
        }

        7 -> {
            val descriptor = owner as PluginGeneratedSerialDescriptor
            val index = value as Int
            // Gives the same "name: serialName" text as kind 2, read through the plugin-generated
            // descriptor.
            descriptor.names[index] + ": " + descriptor.getElementDescriptor(index).serialName
        }

        8 -> {
            val serializer = owner as TripleSerializer<*, *, *>
            val builder = value as ClassSerialDescriptorBuilder
            // Adding the elements in the order first, second, third gives them indexes 0, 1 and 2,
            // which the triple's encoding and decoding use for its parts.
            builder.element("first", serializer.aSerializer.descriptor)
            builder.element("second", serializer.bSerializer.descriptor)
            builder.element("third", serializer.cSerializer.descriptor)
            Unit
        }

        9 -> {
            val viewModel = owner as SignInViewModel
            val event = value as PlaybackResult
            val state = viewModel.mutableState
            // The signed-in flag is kept only if the state was SignInReady; any other state gives
            // false.
            val current = state.value as? SignInReady
            val signedIn = current?.signedIn ?: false
            state.value = SignInFinished(signedIn)
            // Every result, success included, ends sign-in the same way; this when only lists the
            // cases and does nothing with them.
            when (event) {
                PlaybackSuccess,
                PlaybackCancelled,
                is SubscriptionRequired,
                is FailedResult,
                -> Unit
            }
        }

        10 -> {
            val ranks = owner as LinkedHashMap<String?, Int>
            val dto = value as CityDto
            // Names are lowercased with Locale.ROOT so the lookup does not depend on the device
            // language; a city with no name looks up the null key.
            val key = dto.name?.lowercase(Locale.ROOT)
            // A city missing from ranks gets Int.MAX_VALUE, so in ascending order it comes after
            // every ranked city.
            ranks[key] ?: Int.MAX_VALUE
        }

        11 -> {
            val clicks = owner as MutableSharedFlow<Unit>
            // The Boolean from tryEmit is not used, so an emission the flow cannot take without
            // suspending is dropped.
            clicks.tryEmit(Unit)
            Unit
        }

        12 -> {
            val model = owner as TabsModel
            val index = value as Int
            model.state.value = SelectedTab(index)
            Unit
        }

        13 -> {
            val model = owner as PlaylistsModel
            val event = value as PlaybackResult
            if (event is PlaybackSuccess) {
                model.load(true)
            }
            Unit
        }

        14 -> {
            val model = owner as LibraryModel
            val event = value as PlaybackResult
            if (event is PlaybackSuccess) {
                model.load()
            }
            Unit
        }

        15 -> {
            val model = owner as PagerModel
            val index = value as Int
            // The page at the index must be a Page; a blank title falls back to the index, so page
            // 2 titled "  " is labelled "2".
            val title = (model.pages[index] as Page).title
            if (title.isBlank()) index.toString() else title
        }

        16 -> {
            val model = owner as RecentModel
            val event = value as PlaybackResult
            if (event is PlaybackSuccess) {
                model.load(true)
            }
            Unit
        }

        17 -> {
            val model = owner as ConnectModel
            val event = value as PlaybackResult
            if (event is PlaybackSuccess) {
                // The loading state is written before load starts, so observers see ConnectLoading
                // first.
                model.state.value = ConnectLoading
                model.load(true)
            }
            Unit
        }

        18 -> {
            val sender = owner as AnalyticsSender
            val request = value as AnalyticsEventRequest
            // Serializes the request with the sender's adapter and returns what the adapter
            // produces.
            sender.adapter.toJson(request)
        }

        19 -> {
            val model = owner as EditorModel
            val uri = value as Uri?
            if (uri != null) {
                val uiState = model.uiState
                val current = uiState.value as? EditorState
                // Only one import runs at a time.
                if (current != null && !current.processing) {
                    // processing is set before the coroutine starts, so a second Uri arriving
                    // meanwhile fails the check above and is ignored.
                    uiState.value = current.copy(processing = true)
                    model.viewModelScope.launch(block = UriTask(model, uri, null, 13))
                }
            }
            Unit
        }

        20 -> {
            val cache = owner as v8.d_2
            cache.k = true
            Unit
        }

        21 -> {
            val mutex = owner as xg.c_2
            mutex.e(null)
            Unit
        }

        22 -> {
            val colors = owner as List<Color>
            val drawScope = value as ContentDrawScope
            // The wrapped content is drawn first, so the gradient rectangle is painted over it
            // rather than under it.
            drawScope.drawContent()
            val size = drawScope.size
            // The gradient runs from the top-left corner to the bottom-right one; a 100 by 50 area
            // ends at (100, 50).
            val end = Offset(size.width, size.height)
            drawScope.drawRect(brush = Brush.linearGradient(colors = colors, start = Offset.Zero, end = end))
            Unit
        }

        23 -> {
            val model = owner as TrackListModel
            val track = value as Track
            // TrackJob is launched in the model's scope and this call returns without waiting for
            // it.
            model.viewModelScope.launch(block = TrackJob(model, track, null, 12))
            Unit
        }

        24 -> {
            val model = owner as TrackDetailModel
            val track = value as Track
            val externalId = track.externalId
            // Tracks without an external id are skipped; otherwise the task gets the liked value
            // read at this moment.
            if (externalId != null) {
                val liked = track.liked
                model.viewModelScope.launch(block = TrackUpdateTask(model, liked, externalId, null, 1))
            }
            Unit
        }

        else -> {
            val serializer = owner as PolymorphicSerializer<*>
            val builder = value as ClassSerialDescriptorBuilder
            // A polymorphic value is described as two elements: a type string and the value
            // itself.
            builder.element("type", StringSerializer.descriptor)
            // For a base class Animal this gives kotlinx.serialization.Polymorphic<Animal>; a
            // class whose simpleName is null puts the text null into the name.
            val serialName = "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">"
            val serialKind: SerialKind = SerialKind.CONTEXTUAL
            val typeParameters = arrayOf<SerialDescriptor>()
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            if (serialKind == StructureKind.CLASS) {
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            // The value builder gets no elements, so the value descriptor has zero elements.
            val valueBuilder = ClassSerialDescriptorBuilder(serialName)
            builder.element(
                "value",
                SerialDescriptorImpl(
                    serialName,
                    serialKind,
                    valueBuilder.elementNames.size,
                    typeParameters.toList(),
                    valueBuilder,
                ),
            )
            // Leaves the outer descriptor with no annotations.
            builder.annotations = emptyList()
            Unit
        }
    }
}
