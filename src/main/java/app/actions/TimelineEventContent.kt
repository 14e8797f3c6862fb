/*
 * Draws a single timeline entry card and a bottom action bar for timeline events.
 * TimelineEventContent stacks a header, a title, a location and star row, and an optional comment
 * in a column. It places inline entry actions over that column's bottom-end corner when a star
 * callback is supplied. isAttendedExpanded is the shared switch: it picks the header label and
 * icon, gates the eye toggle, and sets the middle icon of TimelineEventActionBar. Titles and
 * locations are chosen by language through the imported helpers.
 */
package app.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixrolin.xiang.cn.R

import app.timeline.TimelineEntry
import app.timeline.Visibility

import app.util.languageKey as LocalLanguageKey
import app.util.pickByLanguageFor as localizedOrFallback

/**
 * Empty or blank data drops whole rows rather than leaving gaps: a blank location, a missing
 * rating and a blank comment each remove their own element. A null title still shows, as an empty
 * string. The visibility and star callbacks are optional, and passing null hides the eye toggle or
 * the inline actions.
 */
@Composable
internal fun TimelineEventContent(
    event: TimelineEntry,
    isAttendedExpanded: Boolean,
    onAddStar: ((Int) -> Unit)?,
    onSetVisibility: ((Boolean) -> Unit)?,
) {
    // A Box rather than a Column lets the entry actions be aligned to the bottom-end corner on top
    // of the content column instead of taking a row of their own.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding, vertical = verticalSpacing),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Header row with action label and eye toggle
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When isAttendedExpanded is true the button reads as the rate-event action;
                // otherwise it shows the attended label, with the icon given the same flag.
                EvaluateOrAttendedButton(
                    { TimelineActionIcon(isAttendedExpanded) },
                    if (isAttendedExpanded) {
                        stringResource(R.string.timeline_action_rate_event)
                    } else {
                        stringResource(R.string.timeline_action_attended)
                    },
                )
                // Eye icon only when the entry carries visibility and activity data
                if (isAttendedExpanded && onSetVisibility != null && event.isVisibleToFollowers != null && event.activityId != null) {
                    // The weighted spacer takes all free width in the row, pushing the eye icon to
                    // the far end.
                    Spacer(modifier = Modifier.weight(1f))
                    EventEyeIcon(event, onSetVisibility)
                }
            }

            val eventTitle = event.eventTitle
            val commentVisibility = event.commentVisibility
            // eventTitleEn is passed alongside the default title so the helper can pick one for
            // the current language.
            val localizedEventTitle = localizedOrFallback(eventTitle, event.eventTitleEn)

            // Event title
            Text(
                text = localizedEventTitle ?: "",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = commentTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            // Second row: location and star rating
            val localizedLocation = event.getLocalizedLocation(LocalLanguageKey.current)
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With a blank location no text is emitted, so the stars move to the start of the
                // row.
                if (localizedLocation.isNotBlank()) {
                    // weight(1f, fill = false) lets a long location shrink and ellipsize to leave
                    // room for the stars, while a short one keeps its natural width instead of
                    // stretching.
                    Text(
                        text = localizedLocation,
                        fontSize = 13.sp,
                        color = secondaryTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.weight(1f, fill = false),
                    )
                }

                // Stars if rated
                event.starRating?.toInt()?.let { stars ->
                    StarRating(rating = stars)
                }
            }

            // ifBlank maps an empty or whitespace-only comment to null, so such comments draw
            // neither the bar nor the text.
            val commentText = event.comment?.ifBlank { null }
            // Third row: comment with its visibility marker
            if (commentText != null) {
                // The two padding calls add up: the outer top of 4dp plus the inner top of 6dp
                // puts 10dp above the comment, and the text is indented 10dp from the start.
                Box(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth()
                        .padding(start = 10.dp, top = 6.dp, bottom = 6.dp)
                ) {
                    Row(
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The accent bar has a fixed 36dp height, so it does not follow the
                        // comment's actual line count.
                        Box(
                            modifier = Modifier
                                .width(2.5.dp)
                                .height(36.dp)
                                .clip(RoundedCornerShape(1))
                                .background(barColor.copy(alpha = 0.5f))
                        )
                        Spacer(modifier = Modifier.width(8.dp))

                        // Show the visibility icon only if there is no actor and the visibility is explicitly non-Public.
                        if (event.actor == null && commentVisibility != null && commentVisibility != Visibility.Public) {
                            Box(
                                modifier = Modifier.padding(top = 4.dp, end = 6.dp),
                            ) {
                                // A null visibility also hides this icon, so the marker appears
                                // only for a known, non-Public value on an entry with no actor.
                                VisibilityIcon(commentVisibility)
                            }
                        }

                        // Comment text
                        Text(
                            text = commentText,
                            fontSize = 14.sp,
                            color = commentTextColor,
                            lineHeight = 20.sp,
                        )
                    }
                }
            }
        }

        if (onAddStar != null) {
            // The actions are placed inline at the bottom-end corner, inset by the same horizontal
            // padding as the column and 12dp from the bottom.
            TimelineEntryActions(
                event,
                onAddStar = onAddStar,
                displayMode = DisplayMode.Inline,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = horizontalPadding, bottom = 12.dp),
            )
        }
    }
}

/**
 * Lays out three icon buttons, one at the start and two grouped at the end. navigationBarsPadding
 * keeps them clear of the system navigation bar. Only the middle icon depends on
 * isAttendedExpanded, in step with the header label in TimelineEventContent.
 */
@Composable
internal fun TimelineEventActionBar(
    onStartClick: () -> Unit,
    onMiddleClick: () -> Unit,
    onEndClick: () -> Unit,
    isAttendedExpanded: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onStartClick) {
            StartActionIcon()
        }
        // Pushes the remaining buttons to the end of the bar
        Spacer(modifier = Modifier.weight(1f))
        IconButton(onClick = onMiddleClick) {
            MiddleActionIcon(isAttendedExpanded)
        }
        IconButton(onClick = onEndClick) {
            EndActionIcon()
        }
    }
}
