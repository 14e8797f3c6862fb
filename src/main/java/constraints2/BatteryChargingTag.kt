/*
 * Holds the battery charging log tag, built with WorkManager's Logger prefix helper.
 */
package constraints2

import androidx.work.Logger

object BatteryChargingTag {

  @JvmField
  val TAG: String = Logger.tagWithPrefix("BatteryChrgTracker")
}
