/*
 * Default provider for the lifecycle-owner local; reading it without a provider throws
 * IllegalStateException.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda

object MissingLifecycleOwnerProvider : Lambda<Nothing>(0), Function0<Nothing> {
    override fun invoke(): Nothing {
        error("CompositionLocal LocalLifecycleOwner not present")
    }
}
