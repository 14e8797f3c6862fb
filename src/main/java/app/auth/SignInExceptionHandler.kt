/*
 * Handles uncaught sign-in coroutine failures. It resets the view model to LikeCallback so a new
 * sign-in can start, shows a formatted error and reports to Sentry tagged with the provider.
 */
package app.auth

import com.ixrolin.xiang.cn.R
import io.sentry.Hint
import io.sentry.Sentry
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine exception handler for [SignInViewModel]. Resets the state and reports
 * the failure on the error bus and to Sentry.
 */
class SignInExceptionHandler(
    val vm: SignInViewModel,
    val provider: String,
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {

    override fun handleException(callbacks: CoroutineContext, throwable: Throwable) {
        vm.mutableState.value = LikeCallback
        // The message falls back to the exception's class name, then to an empty string.
        vm.errorBus.show(
            vm.appContext.getString(
                R.string.auth_sign_in_failed_format,
                throwable.message ?: throwable::class.simpleName ?: "",
            ),
        )
        // runCatching keeps a Sentry failure from escaping the handler.
        runCatching {
            Sentry.captureException(
                throwable,
                Hint(),
                { scope -> scope.setTag("auth_stage", "viewmodel_$provider") },
            )
        }
    }
}
