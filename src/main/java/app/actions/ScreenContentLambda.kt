/*
 * Renders one of several small Compose fragments, picked by an integer variant and fed by two
 * untyped slots: a medal row, retry blocks for several screens, an icon, dialog and search
 * buttons, profile rows, a sign-out button and follow-list or profile headers. The caller builds
 * an instance with the variant and both values, then calls it as a composable. invoke casts each
 * slot to the type that variant expects, so a mismatched pairing fails with a ClassCastException
 * during composition. Click handlers are either a view model's load reference or action objects
 * held in remember, so they survive recomposition until their keys change.
 */
package app.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.MilitaryTech
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.BadgeDto
import app.badge.badgeName
import app.common.ErrorView
import app.detail.DetailUiState
import app.detail.DetailViewModel
import app.home.HomeAction
import app.home.HomeComposables
import app.home.HomeErrorState
import app.home.DiscoverViewModel
import app.input.InputAction
import app.library.LibraryComposables
import app.library.LibraryErrorState
import app.library.LibraryViewModel
import app.navigation.ProfileRowAction
import app.player.PlayerComposables
import app.player.PlayerErrorState
import app.player.PlayerViewModel
import app.profile.ProfileUiState
import app.search.SearchComposables
import app.person.ui.SearchViewModel
import app.social.FollowListUiState
import app.social.UserProfileUiState
import app.social.UserProfileViewModel
import app.ui.ProfileRow
import app.ui.SignOutButton
import app.ui.icons.ProfileIcons

/**
 * Composable content shared by several screens; [variant] selects the block that is shown
 * and decides how [first] and [second] are read.
 */
class ScreenContentLambda(
    val variant: Int,
    val first: Any?,
    val second: Any?,
) {

    /**
     * Takes the same values with the slots in the opposite order. Kotlin picks this overload
     * whenever the second argument is statically a String, so ScreenContentLambda(2, "Close",
     * icon) stores icon in first and "Close" in second.
     */
    constructor(variant: Int, second: String, first: Any?) : this(variant, first, second)

    /**
     * Casts to generic types such as MutableState<DetailUiState> cannot check the type argument at
     * runtime. A wrong inner type therefore only fails later, when .value is read as that type.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Variants 0 to 11 each have their own branch, and every other value, including negatives,
        // falls through to the profile name header at the end.
        when (variant) {
            0 -> {
                // Variant 0 expects the badge in first and its title text in second.
                val badge = first as BadgeDto
                val badgeTitle = second as String
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = MedalRowDefaults.horizontalPadding,
                            vertical = MedalRowDefaults.verticalPadding,
                        ),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    badgeName(badge, 28)
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.MilitaryTech,
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = MedalRowDefaults.iconTint,
                        )
                        // The title is inserted as the argument of a format string resource.
                        Text(
                            text = stringResource(R.string.timeline_medal_earned_format, badgeTitle),
                            color = MedalRowDefaults.textColor,
                            fontSize = 15.sp,
                        )
                    }
                }
            }

            1 -> {
                val errorState = first as HomeErrorState
                val viewModel = second as DiscoverViewModel
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = errorState.message,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // The button receives the view model's load as a bound reference, so each tap
                    // calls load on that same instance again.
                    TextButton(onClick = viewModel::load, content = HomeComposables.retryLabel)
                }
            }

            2 -> {
                // Variant 2 uses first as the vector and second as its accessibility description.
                Icon(imageVector = first as ImageVector, contentDescription = second as String)
            }

            3 -> {
                val viewModel = first as DiscoverViewModel
                val state = second as MutableState<*>
                // The action object is remembered with viewModel as its only key. It is rebuilt
                // only when the view model changes, and it keeps the state it captured when it was
                // built.
                TextButton(
                    onClick = remember(viewModel) { HomeAction(viewModel, state, 2) },
                    content = HomeComposables.dialogActionLabel,
                )
            }

            4 -> {
                // errorMessage must be non-null whenever this variant is shown, or the !! throws a
                // NullPointerException.
                val message = (second as MutableState<DetailUiState>).value.errorMessage!!
                val viewModel = first as DetailViewModel
                ErrorView(message, viewModel::load)
            }

            5 -> {
                // Variant 5 reads its navigation callback from second, while variant 6 reads it
                // from first.
                val onNavigate = second as (String) -> Unit
                // Remembering the action under onNavigate keeps the same click object across
                // recompositions as long as the callback instance stays the same.
                ProfileRow(
                    icon = ProfileIcons.edit(),
                    title = stringResource(R.string.profile_row_edit),
                    value = (first as ProfileUiState).user.displayName,
                    onClick = remember(onNavigate) { ProfileRowAction(13, onNavigate) },
                )
            }

            6 -> {
                // Here first carries the callback and second carries the displayed value text.
                val onNavigate = first as (String) -> Unit
                ProfileRow(
                    icon = Icons.Outlined.LocationOn,
                    title = stringResource(R.string.profile_row_cities),
                    value = second as String,
                    onClick = remember(onNavigate) { ProfileRowAction(14, onNavigate) },
                )
            }

            7 -> {
                // The arguments are, in order, the label, the signing-out flag read from the
                // profile state, and the click callback taken from second.
                SignOutButton(
                    stringResource(R.string.profile_sign_out),
                    (first as ProfileUiState).isSigningOut,
                    second as () -> Unit,
                )
            }

            8 -> {
                val errorState = first as LibraryErrorState
                val viewModel = second as LibraryViewModel
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = errorState.message,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    TextButton(onClick = viewModel::load, content = LibraryComposables.retryLabel)
                }
            }

            9 -> {
                // Variant 9 emits a Text and a TextButton with no wrapping layout of its own, so
                // the caller's enclosing layout places them.
                val message = (first as PlayerErrorState).message
                // A blank error message falls back to the generic network error
                Text(
                    text = if (message.isBlank()) stringResource(R.string.playback_error_network) else message,
                    color = r1.w_2.d.copy(alpha = 0.8f),
                    fontSize = 14.sp,
                )
                val viewModel = second as PlayerViewModel
                TextButton(onClick = viewModel::load, content = PlayerComposables.retryLabel)
            }

            10 -> {
                val viewModel = second as SearchViewModel
                // Reading query.value here subscribes this branch to the state, so the button
                // appears or disappears as the text changes.
                val query = first as MutableState<String>
                // The action button only shows while there is a query
                if (query.value.isNotEmpty()) {
                    IconButton(
                        onClick = remember(query, viewModel) { InputAction(11, viewModel, query) },
                        content = SearchComposables.clearIcon,
                    )
                }
            }

            11 -> {
                val title = second as String
                val state = first as MutableState<FollowListUiState>
                Column {
                    Text(text = title, fontWeight = x2.r_2.h)
                    // The count line is omitted when totalCount is 0 or negative. A total of 5 is
                    // passed as the format argument of the people-count string.
                    if (state.value.totalCount > 0) {
                        Text(
                            text = stringResource(R.string.social_follow_list_people_count, state.value.totalCount),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 12.sp,
                        )
                    }
                }
            }

            else -> {
                // card is nullable. When it is null, the username from the view model in first is
                // used instead.
                val card = (second as MutableState<UserProfileUiState>).value.card
                // Without a public card the handle is shown instead of the name
                val name = card?.displayName ?: ("@" + (first as UserProfileViewModel).username)
                Text(text = name, fontWeight = x2.r_2.h)
            }
        }
    }
}
