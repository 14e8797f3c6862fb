package constraints2

import app.dispatch3.w_2

object ConstraintTrackerTag {

  /**
   * Built once when the object loads and shared as a static field.
   */
  @JvmField
  val TAG: String = w_2.f("ConstraintTracker")
}
