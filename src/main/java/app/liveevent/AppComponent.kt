package app.liveevent

import android.content.Context
import app.repository.AuthTokenSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 持有上下文、认证来源与后台协程作用域。
 */
class AppComponent(
  /** Android 上下文。 */
  val context: Context,
  /** 认证状态来源。 */
  val authRepository: AuthTokenSource,
) {
  /** 后台协程作用域，负责脱离 UI 生命周期的异步任务。 */
  val scope: CoroutineScope =
    CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineErrorHandler(CoroutineExceptionHandler.Key, 1))
}
