package app.liveevent


/**
 * 按 kind 分派的启动阶段协程任务。
 */
@Suppress("UNCHECKED_CAST")
class StartupContinuation(
  private val receiver: Any,
  @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
  private val kind: Int,
) : suspend (Any?) -> Unit {
  /**
   * receiver must match kind, or the cast throws ClassCastException.
   */
  override suspend fun invoke(p1: Any?) {
    when (kind) {
      4 -> {
        val pool = receiver as app.sync.ClientPool
        // Idle sockets kept while the app was in the background are dropped on return.
        pool.backendClient.connectionPool.evictAll()
        pool.appleMusicClient.connectionPool.evictAll()
      }

      6 -> (receiver as () -> Any?).invoke()
      else -> {
        val viewModel = receiver as app.social.SocialViewModel2
        // Loading more needs a keyword and a next cursor, and is skipped while a load is running.
        viewModel.loadMore()
      }
    }
  }
}
