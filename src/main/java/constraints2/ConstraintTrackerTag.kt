/*
 * Holds the constraint tracker log tag, built with WorkManager's Logger prefix helper.
 */
package constraints2

import androidx.work.Logger

object ConstraintTrackerTag {

  @JvmField
  val TAG: String = Logger.tagWithPrefix("ConstraintTracker")
}
