/*
 * Base for trackers that cache a state of type T. Subclasses supply readState, startTracking and
 * stopTracking. updateState stores a changed value under the lock and sends the listeners to the
 * task executor.
 */
package constraints2

import android.content.Context
import app.startup.DispatchTask
import app.ui.common.n_2
import th.a_2

abstract class ConstraintTracker<T>(context: Context, val taskExecutor: n_2) {
  val appContext: Context = context.applicationContext
  val lock = Any()
  val listeners = linkedSetOf<Any>()
  var currentState: T? = null

  abstract fun readState(): T

  abstract fun startTracking()

  abstract fun stopTracking()

  fun updateState(state: T) {
    synchronized(lock) {
      // An equal value is dropped, so listeners hear only of changes; a null cached state always
      // lets the value through.
      if (currentState != null && currentState == state) return
      currentState = state
      val listenersList = listeners.toList()
      // Hands a snapshot of the listeners to the task executor.
      (taskExecutor.d as a_2).execute(DispatchTask(5, listenersList, this))
    }
  }
}
