/*
 * Runs one suspend step on the owning SearchViewModel, picked by stateIndex. Values 0 to 3 start a
 * load call, 4 clears the search history store, and any other value reloads suggestions with true
 * while the loading flag is held.
 */
package app.person.ui

import kotlinx.coroutines.CoroutineScope

/**
 * 搜索界面的协程任务，按 stateIndex 选择要执行的操作。
 */
class SearchContinuation(
    private val owner: SearchViewModel,
    private val stateIndex: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Negative values and values above 4 fall to else, so 5 and -1 both take the loading path.
        when (stateIndex) {
          0 -> {
            // Same call as the else branch, but with false and without setting the loading flag.
            owner.loadSuggestions(false)
          }
          1 -> {
            owner.loadComposers()
          }
          2 -> {
            owner.loadPerformers()
          }
          3 -> {
            owner.loadFavoriteComposers()
          }
          4 -> {
            owner.searchHistoryStore.clear()
          }
          else -> {
            // 加载期间将加载状态置为 true，结束（含异常）后恢复为 false
            owner.mutableLoadingState.value = true
            try {
              owner.loadSuggestions(true)
            } finally {
              owner.mutableLoadingState.value = false
            }
          }
        }
    }
}
