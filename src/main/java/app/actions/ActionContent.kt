/*
 * Renders one of two Compose screens through a single callable object, chosen by which constructor
 * built it. The timeline constructor stores a TimelineEntry and four callbacks, and invoke draws a
 * buy-event card with an overlaid menu. The other constructor stores an error string, a
 * MutableState, two lambdas and a FollowListViewModel, and invoke draws a TopAppBar. Every value
 * sits in an untyped field and is cast back in invoke, so each constructor's slot choices must
 * match the casts in the matching branch.
 */
package app.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixrolin.xiang.cn.R

import app.util.languageKey as LocalLanguage
import app.util.pickByLanguageFor as localizedText

import app.timeline.TimelineEntry

import app.social.FollowListViewModel

/**
 * Implements Function2 so an instance can be passed wherever a two-argument composable lambda is
 * expected; invoke ignores both arguments and always returns Unit.
 */
class ActionContent : Function2<Any?, Any?, Any?> {
    /**
     * Set to 0 by the timeline constructor and 1 by the error constructor; invoke treats any value
     * other than 0 as the second layout.
     */
    val mode: Int
    /**
     * data, extra, onBuy, onReply and onSelect are untyped holders whose meaning depends on mode,
     * so their names do not describe what each constructor puts in them.
     */
    val data: Any
    val extra: Any
    val onBuy: Function<*>
    val onReply: Any
    val onSelect: Function<*>

    constructor(
        entry: TimelineEntry,
        onAct: (TimelineEntry) -> Unit,
        onReply: (TimelineEntry) -> Unit,
        onFavorite: (TimelineEntry, String) -> Unit,
        onDelete: (TimelineEntry) -> Unit
    ) {
        // In this mode onBuy holds onReply, onSelect holds onFavorite and onReply holds onDelete;
        // the casts in the mode 0 branch read the same slots back.
        mode = 0
        this.data = entry
        this.extra = onAct
        this.onBuy = onReply
        this.onSelect = onFavorite
        this.onReply = onDelete
    }

    constructor(
        errorText: String,
        item: MutableState<*>,
        onSelect: () -> Unit,
        onRetry: FollowListViewModel,
        onDismiss: () -> Unit
    ) {
        // Here onBuy holds the onSelect lambda, onReply holds the view model and onSelect holds
        // onDismiss, which the casts in the else branch undo.
        mode = 1
        this.data = errorText
        this.extra = item
        this.onBuy = onSelect
        this.onReply = onRetry
        this.onSelect = onDismiss
    }

    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (mode) {
            0 -> {
                // Each cast is unchecked against generics, so a slot holding the wrong kind of
                // value fails with ClassCastException only here or when the lambda is called.
                val entry = data as TimelineEntry
                val onAct = extra as (TimelineEntry) -> Unit
                val onReply = onBuy as (TimelineEntry) -> Unit
                val onFavorite = onSelect as (TimelineEntry, String) -> Unit
                val onDelete = this.onReply as (TimelineEntry) -> Unit
                // The outer Box lets MenuSheet be aligned to the bottom-end corner on top of the
                // card row instead of being laid out after it.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp, vertical = 8.dp)
                    ) {
                        // Accent bar on the leading edge of the card
                        Box(
                            modifier = Modifier
                                .width(3.dp)
                                .height(72.dp)
                                .clip(RoundedCornerShape(1.5.dp))
                                .background(color = accentColor, shape = RectangleShape)
                        )
                        // weight(1f) gives the text column all width left after the 3dp accent bar
                        // and its 12dp start padding.
                        Column(
                            modifier = Modifier
                                .padding(start = 12.dp)
                                .weight(1f),
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                EventBadge(
                                    buyEventIcon,
                                    stringResource(R.string.timeline_action_buy_event),
                                    accentColor
                                )
                            }
                            // Passes the title and its English variant to localizedText; a null
                            // result becomes an empty string, so the Text still takes up its line.
                            Text(
                                text = localizedText(entry.eventTitle, entry.eventTitleEn) ?: "",
                                color = titleColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                            // The subtitle is built from the entry and the current LocalLanguage
                            // value, so it follows the active language.
                            val subtitle = eventSubtitle(entry, LocalLanguage.current)
                            // A blank subtitle is skipped entirely, which also avoids an extra 6dp
                            // gap from the column's spacedBy arrangement.
                            if (!subtitle.isBlank()) {
                                Text(
                                    text = subtitle,
                                    color = subtitleColor,
                                    fontSize = 13.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                    // onAct is passed as onDismiss and onReply as onFeedbackSubmitted;
                    // DisplayMode.Inline is passed so the menu is drawn within the card.
                    MenuSheet(
                        entry = entry,
                        onDismiss = onAct,
                        onFeedbackSubmitted = onReply,
                        onFavorite = onFavorite,
                        onDelete = onDelete,
                        displayMode = DisplayMode.Inline,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 16.dp, bottom = 8.dp)
                    )
                }
            }

            else -> {
                // Reached for mode 1 and any other nonzero mode.
                val errorText = data as String
                val item = extra as MutableState<*>
                val onSelect = onBuy as () -> Unit
                val onRetry = onReply as FollowListViewModel
                val onDismiss = this.onSelect as () -> Unit
                // item goes to both the title and the actions slot, so both read the same
                // MutableState.
                TopAppBar(
                    title = { TopBarTitle(errorText, item) },
                    navigationIcon = { BackButton(onSelect) },
                    actions = { TopBarActions(onRetry, onDismiss, item) }
                )
            }
        }
        // Unit is returned explicitly because the Function2 signature requires an Any? result.
        return Unit
    }
}
