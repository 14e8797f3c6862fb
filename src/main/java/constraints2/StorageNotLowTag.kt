package constraints2

import app.dispatch3.w_2

object StorageNotLowTag {

  /**
   * Plain static field; Java code reads it without calling a getter.
   */
  @JvmField
  val TAG: String = w_2.f("StorageNotLowTracker")
}
