/*
 * Holds the broadcast receiver tracker log tag, built with WorkManager's Logger prefix.
 */
package constraints2

import androidx.work.Logger

object BroadcastReceiverTag {

  @JvmField
  val TAG: String = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}
