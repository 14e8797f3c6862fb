/*
 * Renders a comment input card with a text field that takes focus on first composition, a row of
 * visibility choices with an optional length counter, and a row holding the cancel and submit
 * actions. All state is hoisted: the caller owns the text, the visibility and the submitting flag,
 * and receives every change through the callbacks. Whether submitting is allowed is worked out
 * again on each recomposition. VisibilityOptions draws one pill per Visibility entry and passes
 * taps straight to the caller's onVisibilityChange. While isSubmitting is true, cancel and submit
 * both ignore taps, and the submit pill shows a spinner and a different label.
 */
@file:JvmName("CommentEditorKt")

package app.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.RemoveRedEye
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.timeline.Visibility
import com.ixrolin.xiang.cn.R

private val unusedColor = Color(4293870660L)

/**
 * These colors are internal, so other files in the same module can use them as well as this one.
 */
internal val inputBackgroundColor = Color(4294638330L)

internal val inputBorderColor = Color(4293257195L)

internal val hintTextColor = Color(4288455599L)

internal val inputTextColor = Color(4278848010L)

internal val cancelTextColor = Color(4285231744L)

/**
 * Besides the submit pill, this color fills the selected visibility pill, and it has the same
 * value as inputTextColor.
 */
internal val submitEnabledColor = Color(4278848010L)

internal val unselectedOptionColor = Color(4294178038L)

internal val unselectedIconColor = Color(4283127139L)

internal val disabledSubmitColor = Color(4291941851L)

/**
 * Every shown value comes from the parameters, so a keystroke appears only after the caller passes
 * the new text back in. The modifier parameter is applied only to the outer Column.
 */
@Composable
fun CommentEditor(
    text: String,
    onTextChange: (String) -> Unit,
    visibility: Visibility,
    onVisibilityChange: (Visibility) -> Unit,
    isSubmitting: Boolean,
    onSubmit: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier,
) {
    // Because it is remembered, the same FocusRequester survives recompositions, so the effect
    // below targets the instance that is attached to the text field.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, this effect runs once when the editor enters composition, not on every
    // keystroke.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // This is recomputed only when text changes. Trimming makes whitespace-only input count as
    // empty: "  \n " trims to length 0, so canSubmit is false.
    val trimmed = remember(text) { text.trim() }
    // With text "hi" and no submit in flight this is true; with the same text while isSubmitting
    // is true it is false, which greys out the submit pill and disables its click.
    val canSubmit = trimmed.length > 0 && !isSubmitting
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(inputBackgroundColor, RoundedCornerShape(14.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 96.dp, max = 160.dp)
                .border(1.dp, inputBorderColor, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 10.dp),
        ) {
            // This check uses the untrimmed length, so typing a single space hides the placeholder
            // even though submit stays disabled.
            if (text.length == 0) {
                Text(
                    text = stringResource(R.string.social_comment_editor_placeholder),
                    color = hintTextColor,
                    fontSize = 14.sp,
                )
            }
            // The field and the placeholder share the Box's top-start position, and the field is
            // drawn after it, on top.
            BasicTextField(
                value = text,
                onValueChange = { onTextChange(it) },
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                textStyle = TextStyle(
                    color = inputTextColor,
                    fontSize = 14.sp,
                ),
                cursorBrush = SolidColor(inputTextColor),
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            VisibilityOptions(
                selected = visibility,
                onVisibilityChange = onVisibilityChange,
            )

            // The weighted spacer takes up the leftover width and pushes the counter to the right
            // edge.
            Spacer(Modifier.weight(1f))

            // Counter is shown only for longer comments.
            if (text.length > 400) {
                // At 401 characters this reads "401 / 500".
                Text(
                    text = text.length.toString() + " / 500",
                    color = hintTextColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.common_cancel),
                modifier = Modifier
                    .clickable(enabled = !isSubmitting, onClick = { onCancel() })
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                color = cancelTextColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )

            Spacer(Modifier.weight(1f))

            // The background and clickable come before padding, so both the fill and the touch
            // target cover the padded area of the pill.
            Row(
                modifier = Modifier
                    .background(
                        if (canSubmit) submitEnabledColor else disabledSubmitColor,
                        CircleShape,
                    )
                    .clickable(enabled = canSubmit, onClick = { onSubmit() })
                    .padding(horizontal = 18.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When shown, the spinner sits 6 dp to the left of the label.
                if (isSubmitting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(12.dp),
                        color = Color.White,
                        strokeWidth = 1.5.dp,
                    )
                }

                val label = if (isSubmitting) {
                    stringResource(R.string.social_comment_editor_submitting)
                } else {
                    stringResource(R.string.social_comment_editor_post)
                }

                Text(
                    text = label,
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

@Composable
fun VisibilityOptions(
    selected: Visibility,
    onVisibilityChange: (Visibility) -> Unit,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Entries are iterated in declaration order, so the order of the pills follows the enum.
        for (visibility in Visibility.entries) {
            val isSelected = visibility == selected
            val rowModifier = Modifier
                .background(
                    if (isSelected) submitEnabledColor else unselectedOptionColor,
                    CircleShape,
                )
                .clickable { onVisibilityChange(visibility) }
                .padding(horizontal = 10.dp, vertical = 6.dp)
            Row(
                modifier = rowModifier,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is picked by ordinal, so the mapping depends on declaration order:
                // first entry eye, second people, third lock. A fourth entry would throw at
                // runtime here.
                val icon = when (visibility.ordinal) {
                    0 -> Icons.Outlined.RemoveRedEye
                    1 -> Icons.Outlined.People
                    2 -> Icons.Outlined.Lock
                    else -> throw NoWhenBranchMatchedException()
                }
                // The icon and the label share one tint, so both turn white together on the
                // selected fill.
                val tintColor = if (isSelected) Color.White else unselectedIconColor

                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = tintColor,
                )

                // The label uses the same ordinal order as the icon. The first and third entries
                // reuse strings stored under event purchase confirmation keys.
                val label = when (visibility.ordinal) {
                    0 -> stringResource(R.string.event_purchase_confirm_public_title)
                    1 -> stringResource(R.string.social_comment_visibility_mutual)
                    2 -> stringResource(R.string.event_purchase_confirm_private_title)
                    else -> throw NoWhenBranchMatchedException()
                }
                Text(
                    text = label,
                    color = tintColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
