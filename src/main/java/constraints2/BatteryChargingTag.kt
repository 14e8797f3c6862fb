package constraints2

import app.dispatch3.w_2

object BatteryChargingTag {

  /**
   * Exposed as a plain static field, so Java callers skip a getter.
   */
  @JvmField
  val TAG: String = w_2.f("BatteryChrgTracker")
}
