/*
 * Exposes a single ProvidableCompositionLocal<LifecycleOwner>, resolved once by reflection when
 * the object initializes. If that fails, a static local whose default throws is used instead.
 */
package app.callbacks

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

object LocalLifecycleOwnerHolder {
    // reuse the ui module's local unless its getter carries a Deprecated annotation
    @JvmField
    val LocalLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> = runCatching {
        // Any thrown failure, or a result of another type that as? turns into null, falls through
        // to the static local.
        val classLoader = LifecycleOwner::class.java.classLoader!!
        val getter = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            .getMethod("getLocalLifecycleOwner")
        if (getter.annotations.none { it is Deprecated }) {
            @Suppress("UNCHECKED_CAST")
            getter.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
        } else {
            null
        }
    }.getOrNull() ?: staticCompositionLocalOf(MissingLifecycleOwnerProvider)
}
