package constraints2

import app.dispatch3.w_2

object BatteryNotLowTag {

  /**
   * A static field without a getter, readable directly from Java code.
   */
  @JvmField
  val TAG: String = w_2.f("BatteryNotLowTracker")
}
