/*
 * Shows one banner message at a time over the screen. RootOverlay collects messages from the error
 * view model's bus, keeps the latest in remembered state and animates it in and out. bannerContent
 * draws the pill with an optional icon, the text and an optional action label. A new message
 * replaces the current one and sets it visible; tapping the action label is the one place in this
 * file that clears visibility. The latest message's position picks both the alignment and whether
 * the status-bar inset applies.
 */
package overlay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.error.ErrorAction
import app.error.ErrorIcon
import app.error.ErrorMessage
import app.error.ErrorPosition
import app.event.ui.ErrorViewModel
import com.ixrolin.xiang.ui.graphViewModel

/*
 * The root's error/confirmation banner (RootContent draws it last, above the nav host and the mini
 * player): the first commit's compiled overlay, which app/search/ui/SearchComponentsKt.kt held as
 * bannerHost/bannerContent over BannerViewModel/BannerMessage, joined here to the names the app
 * pushes through: ErrorViewModel (the graph's recipe 54) and app.error's ErrorChannel messages.
 */

@Composable
public fun RootOverlay(
  viewModel: ErrorViewModel? = null,
): Unit {
  // A view model passed in is used as is; only when the argument is null is one looked up with
  // graphViewModel.
  val errorViewModel = viewModel ?: graphViewModel<ErrorViewModel>(54)
  // The message and its visibility are held apart so that, while the banner hides, the exit
  // animation can still draw the last message, which is never cleared.
  val currentBanner = remember { mutableStateOf<ErrorMessage?>(null) }
  val visible = remember { mutableStateOf(false) }
  // Keyed on the view model, so passing a different one cancels this collection and starts a new
  // one. A message that arrives while one is showing only swaps the text, because visible is
  // already true and no new enter animation runs.
  LaunchedEffect(errorViewModel) {
    errorViewModel.errorBus.messages.collect { banner ->
      currentBanner.value = banner
      visible.value = true
    }
  }
  // Before the first message arrives there is no banner, so the position defaults to TopCenter.
  val position = currentBanner.value?.position ?: ErrorPosition.TopCenter
  var modifier: Modifier = Modifier.fillMaxSize()
  // Only the top position pads for the status bar, so the banner sits below it; a centred banner
  // needs no inset.
  if (position == ErrorPosition.TopCenter) {
    modifier = modifier.statusBarsPadding()
  }
  // This when is used as a value, so it must cover every ErrorPosition; a new position would need
  // its own alignment here.
  val alignment = when (position) {
    ErrorPosition.TopCenter -> Alignment.TopCenter
    ErrorPosition.Center -> Alignment.Center
  }
  Box(
    modifier = modifier,
    contentAlignment = alignment,
  ) {
    // Enter and exit each take 200 ms. Entering fades in while scaling up from 92% of full size.
    AnimatedVisibility(
      visible = visible.value,
      enter = fadeIn(animationSpec = tween(200)) + scaleIn(animationSpec = tween(200), initialScale = 0.92f),
      exit = fadeOut(animationSpec = tween(200)) + scaleOut(animationSpec = tween(200)),
    ) {
      // The let skips drawing until a message exists. The action's run lambda, if there is one,
      // runs before the banner hides.
      currentBanner.value?.let { banner ->
        bannerContent(
          text = banner.text,
          icon = banner.icon,
          action = banner.action,
          onAction = {
            banner.action?.run?.invoke()
            visible.value = false
          },
        )
      }
    }
  }
}

/**
 * Draws one banner pill: a rounded black box at 85% opacity with a shadow, and white icon and
 * text.
 */
@Composable
public fun bannerContent(
  text: String,
  icon: ErrorIcon,
  action: ErrorAction?,
  onAction: () -> Unit,
): Unit {
  Row(
    modifier = Modifier
      .padding(top = 16.dp)
      .shadow(elevation = 12.dp, shape = RoundedCornerShape(16.dp))
      .background(Color.Black.copy(alpha = 0.85f), RoundedCornerShape(16.dp))
      .padding(horizontal = 20.dp, vertical = 12.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // With None no icon is drawn, so the text starts the row.
    when (icon) {
      ErrorIcon.None -> Unit
      ErrorIcon.CheckCircle -> {
        Icon(
          imageVector = Icons.Filled.CheckCircle,
          contentDescription = null,
          modifier = Modifier.size(14.dp),
          tint = Color.White,
        )
      }
      ErrorIcon.Heart -> {
        Icon(
          imageVector = Icons.Filled.Favorite,
          contentDescription = null,
          modifier = Modifier.size(14.dp),
          tint = Color.White,
        )
      }
    }
    Text(
      text = text,
      color = Color.White,
      fontSize = 14.sp,
      fontWeight = FontWeight.Medium,
    )
    // The separator and label appear only with an action. Tapping the label calls onAction with no
    // argument; RootOverlay runs the action and hides the banner.
    if (action != null) {
      // A dimmed middle dot separates the message from the action label.
      Text(
        text = "\u00b7",
        modifier = Modifier.padding(horizontal = 4.dp),
        color = Color.White.copy(alpha = 0.6f),
        fontSize = 14.sp,
      )
      // Only this label is clickable. Because the padding comes after clickable, its 2 dp margins
      // are part of the tap target.
      Text(
        text = action.label,
        modifier = Modifier.clickable { onAction() }.padding(horizontal = 2.dp),
        color = Color(0xFF60A5FA),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
      )
    }
  }
}
