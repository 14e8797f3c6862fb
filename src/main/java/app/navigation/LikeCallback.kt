/*
 * LikeCallback is one callable whose behaviour is fixed by the integer kind given at construction.
 * Each branch casts the argument to the type it expects and then does one of three things: returns
 * a 180 ms fade transition, sets options on a navigation builder, or pulls a value out of a DTO.
 * The class keeps no state besides kind.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.ixrolin.xiang.data.dto.BadgeDto
import com.ixrolin.xiang.data.dto.PerformerCatalogueAlbumDto
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import com.ixrolin.xiang.ui.navigation.Route
import app.timeline.Visibility

/** Shared single-argument callback; [kind] selects which navigation or mapping lambda it acts as. */
class LikeCallback(val kind: Int) : Function1<Any?, Any?> {
    /**
     * A kind outside 0 to 28 falls through to the else branch, which expects a
     * RecordingCandidateDto. In every branch an argument of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Returns the Int unchanged, so 7 gives 7.
        0 -> {
            value as Int
        }

        1 -> {
            value as AnimatedContentTransitionScope<*>
            // Kinds 1 and 3 build the same fade-in, and kinds 2 and 4 build the same fade-out.
            fadeIn(tween(180))
        }

        2 -> {
            value as AnimatedContentTransitionScope<*>
            fadeOut(tween(180))
        }

        3 -> {
            value as AnimatedContentTransitionScope<*>
            fadeIn(tween(180))
        }

        4 -> {
            value as AnimatedContentTransitionScope<*>
            fadeOut(tween(180))
        }

        5 -> {
            value as NavOptionsBuilder
            value.launchSingleTop = true
            Unit
        }

        // Negates the value and then divides by 4 with Int division, which truncates toward zero:
        // 100 gives -25 and 6 gives -1.
        6 -> {
            -(value as Int) / 4
        }

        7 -> {
            -(value as Int) / 4
        }

        8 -> {
            value as NavOptionsBuilder
            // Kinds 8 and 10 are identical. Each pops up to destination id 0 inclusively and also
            // sets launchSingleTop.
            value.popUpTo(0) { inclusive = true }
            value.launchSingleTop = true
            Unit
        }

        // Kinds 9 and 11 configure only the popUpTo block itself.
        9 -> {
            (value as PopUpToBuilder).inclusive = true
            Unit
        }

        10 -> {
            value as NavOptionsBuilder
            value.popUpTo(0) { inclusive = true }
            value.launchSingleTop = true
            Unit
        }

        11 -> {
            value as PopUpToBuilder
            value.inclusive = true
            Unit
        }

        12 -> {
            value as NavOptionsBuilder
            // Because inclusive is true, the Onboarding entry is popped along with everything
            // above it.
            value.popUpTo(route = Route.Onboarding) { inclusive = true }
            Unit
        }

        13 -> {
            value as NavOptionsBuilder
            value.popUpTo(route = Route.Root) { inclusive = true }
            Unit
        }

        14 -> {
            value as NavOptionsBuilder
            // Picks the destination by type parameter, not by a route instance.
            value.popUpTo<Route.PerformerDetail> { inclusive = true }
            Unit
        }

        15 -> {
            value as NavOptionsBuilder
            value.popUpTo(route = Route.Onboarding) { inclusive = true }
            Unit
        }

        16 -> {
            value as NavOptionsBuilder
            value.popUpTo(route = Route.Onboarding) { inclusive = true }
            Unit
        }

        17 -> {
            value as NavOptionsBuilder
            value.popUpTo(route = Route.Root) { inclusive = true }
            Unit
        }

        18 -> {
            value as NavOptionsBuilder
            value.popUpTo(route = Route.WelcomeBack) { inclusive = true }
            Unit
        }

        19 -> {
            value as NavOptionsBuilder
            value.popUpTo(route = Route.WelcomeBack) { inclusive = true }
            Unit
        }

        20 -> {
            value as NavOptionsBuilder
            value.popUpTo(route = Route.TrialWelcome) { inclusive = true }
            Unit
        }

        21 -> {
            value as NavOptionsBuilder
            value.popUpTo(route = Route.Root) { inclusive = true }
            Unit
        }

        22 -> {
            // Returns the badge's badgeType.
            value as BadgeDto
            value.badgeType
        }

        // Kinds 23 to 26 only check the argument's type and return Unit.
        23 -> {
            value as String
            Unit
        }

        24 -> {
            value as String
            Unit
        }

        25 -> {
            value as String
            Unit
        }

        26 -> {
            value as Visibility
            Unit
        }

        // The !! throws NullPointerException when upc is null. Otherwise surrounding whitespace is
        // trimmed, so " 123 " becomes "123".
        27 -> (value as PerformerCatalogueAlbumDto).upc!!.trim()
        28 -> (value as PerformerCatalogueAlbumDto).providerAlbumId
        else -> (value as RecordingCandidateDto).recordingId
    }
}
