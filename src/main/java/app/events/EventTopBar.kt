/*
 * Renders a top-bar action area: when a ready state is present it shows an icon button and then a
 * dropdown, both driven by one remembered Boolean state. The two actions that act on that state
 * are built once and reused. onNavigate and the same state are handed to the dropdown's content
 * lambda.
 */
package app.events

import layout.ButtonScope

import functions.Action
import functions.ComposeFunction3

import lambdas.ComposableLambdaKt

import app.ui.coroutine.IconColors
import material.NavigationButton

import runtime.ComposeStateHelper
import androidx.compose.runtime.Composer
import runtime.ComposerCompanion
import androidx.compose.runtime.ComposerImpl
import runtime.CompositionEmpty
import androidx.compose.runtime.MutableState

import app.ui.coroutine.NavigationIcon
import app.workdetail.SupportUtils

class EventTopBar(
    @JvmField val state: ReadyState?,
    @JvmField val containerColor: Long,
    @JvmField val onNavigate: AlbumDetailViewModel
) : ComposeFunction3<ButtonScope, Composer, Int, Unit> {

    override fun invoke(scope: ButtonScope, composer: Composer, i: Int) {
        // When the flags masked with 17 give 16 and the composer allows skipping, the whole body
        // is skipped; otherwise nothing is drawn while state is null.
        if (i and 17 == 16 && (composer as ComposerImpl).isSkipping()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else if (state != null) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startReplaceGroup(276610391)
            var open = composerImpl.rememberedValue()
            val empty = ComposerCompanion.Empty
            // The flag is created as false only on first composition; storing it keeps its value
            // across recompositions instead of resetting it each time.
            if (open == empty) {
                open = ComposeStateHelper.mutableStateOf(false, CompositionEmpty.structuralPolicy)
                composerImpl.updateRememberedValue(open)
            }
            val open2 = open as MutableState<Boolean>
            var goBack = SupportUtils.nextGroupRemembered(276613864, composerImpl, false)
            if (goBack == empty) {
                // Created once and bound to the shared flag, so the icon button and the dropdown
                // act on the same state.
                goBack = NavigationIcon(10, open2)
                composerImpl.updateRememberedValue(goBack)
            }
            composerImpl.end(false)
            IconColors.iconButton(goBack as Action, null, false, IconColors.iconButtonColors(containerColor, composerImpl), TimelineKt.iconContent, composerImpl, 196614, 22)
            // Reading value here subscribes this body to the flag, so a change to it recomposes
            // the dropdown with the new value.
            val value = open2.value
            composerImpl.startReplaceGroup(276631145)
            var toggle = composerImpl.rememberedValue()
            if (toggle == empty) {
                toggle = NavigationIcon(11, open2)
                composerImpl.updateRememberedValue(toggle)
            }
            composerImpl.end(false)
            NavigationButton.dropdown(value, toggle as Action, null, 0L, null, null, null, 0L, 0f, 0f,
                ComposableLambdaKt.rememberLambda(-439816874, EventTopBarIcon(0, onNavigate, open2), composerImpl), composerImpl, 48, 2044)
        }
    }

    companion object {
        @JvmStatic
        fun setFlag(flag: MutableState<Boolean>, value: Boolean) {
            // Plain setter for a Boolean state, callable from Java as a static method.
            flag.value = value
        }
    }
}
