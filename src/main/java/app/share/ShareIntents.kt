package app.share

import android.content.Context
import android.content.Intent

/** The system share sheet launcher injected into the share actions. */
class ShareIntents {
    /** Shares a link to the event through the system chooser (app.navigation.DeferredAction's kind 0). */
    fun shareEvent(context: Context, eventId: String) {
        val url = "https://app.example/share/event/$eventId"
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_SUBJECT, "Xiang")
        // The shared text is the app name on one line, followed by the URL.
        intent.putExtra(Intent.EXTRA_TEXT, "Xiang\n" + url)
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a Context that is not an
        // Activity.
        val chooser = Intent.createChooser(intent, "Xiang").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
