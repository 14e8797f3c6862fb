package constraints2

import androidx.work.Logger

/**
 * Holds the storage-not-low log tag, built with WorkManager's Logger prefix helper.
 */
object StorageNotLowTag {

  @JvmField
  val TAG: String = Logger.tagWithPrefix("StorageNotLowTracker")
}
