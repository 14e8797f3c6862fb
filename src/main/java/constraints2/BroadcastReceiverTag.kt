package constraints2

import app.dispatch3.w_2

object BroadcastReceiverTag {

  @JvmField
  val TAG: String = w_2.f("BrdcstRcvrCnstrntTrckr")
}
