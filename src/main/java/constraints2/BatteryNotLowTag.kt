/*
 * Holds the battery-not-low log tag, built with WorkManager's Logger prefix helper.
 */
package constraints2

import androidx.work.Logger

object BatteryNotLowTag {

  @JvmField
  val TAG: String = Logger.tagWithPrefix("BatteryNotLowTracker")
}
