/*
 * Gives screens the last signed-in user from the store.
 */
package app.auth

import androidx.lifecycle.ViewModel
import app.auth2.LastUserInfo
import app.auth2.LastUserStore

class LastUserViewModel(
    val lastUserStore: LastUserStore,
) : ViewModel() {

    /**
     * This is read once at construction, so later store changes don't show here.
     */
    val lastUser: LastUserInfo? = lastUserStore.load()
}
