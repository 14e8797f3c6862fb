package widget

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

/** Shared Glance composable components for widgets. */
object WidgetComponents {
  @Composable
  fun CenteredText(text: String) {
    Box(
      modifier = GlanceModifier.fillMaxSize().padding(12.dp),
      contentAlignment = Alignment.Center,
    ) {
      // The box fills the widget with 12 dp padding, so the text sits centered.
      Text(text = text)
    }
  }

  @Composable
  fun UpcomingEventItem(event: UpcomingEvent) {
    val eventUri = Uri.parse("xiang://event/${event.eventId}")
    // setPackage(null) leaves the intent implicit, so any activity that handles the URI can
    // receive it.
    val clickAction = actionStartActivity(Intent(Intent.ACTION_VIEW, eventUri).setPackage(null))

    Column(
      modifier = GlanceModifier.fillMaxSize().padding(12.dp).clickable(clickAction),
    ) {
      // A null date removes only the date line; the 4 dp spacer below still appears.
      if (event.eventDate != null) {
        Text(
          text = event.eventDate,
          style = TextStyle(fontWeight = FontWeight.Medium),
        )
      }
      Spacer(modifier = GlanceModifier.height(4.dp))
      // The title falls back from Chinese to English, then to an empty string.
      Text(
        text = event.titleZh ?: event.titleEn ?: "",
        maxLines = 2,
        style = TextStyle(fontWeight = FontWeight.Bold),
      )
      // A null or blank venue skips both its 2 dp spacer and its text.
      event.venueName?.takeIf { it.isNotBlank() }?.let { venue ->
        Spacer(modifier = GlanceModifier.height(2.dp))
        Text(
          text = venue,
          maxLines = 1,
        )
      }
    }
  }

  @Composable
  fun HeroWorkItem(work: HeroWork) {
    val workUri = Uri.parse("xiang://work/${work.workMbid}")
    val clickAction = actionStartActivity(Intent(Intent.ACTION_VIEW, workUri).setPackage(null))

    Column(
      modifier = GlanceModifier.fillMaxSize().padding(12.dp).clickable(clickAction),
    ) {
      Row(
        modifier = GlanceModifier.fillMaxWidth(),
      ) {
        // with brings HeroWorkLabel into scope, so its RowScope extension Content can be called
        // inside this Row.
        with(HeroWorkLabel) { Content() }
      }
      Spacer(modifier = GlanceModifier.height(4.dp))
      // HeroWork has no other title, so a missing Chinese title leaves the line empty.
      Text(
        text = work.titleZh ?: "",
        maxLines = 2,
        style = TextStyle(fontWeight = FontWeight.Bold),
      )
      // A null or blank composer skips both its spacer and its text.
      work.composerName?.takeIf { it.isNotBlank() }?.let { composer ->
        Spacer(modifier = GlanceModifier.height(2.dp))
        Text(
          text = composer,
          maxLines = 1,
        )
      }
    }
  }
}
