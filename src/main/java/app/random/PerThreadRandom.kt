/*
 * Gives each thread its own lazily created Random through a ThreadLocal, served as random.
 */
package app.random

import java.util.Random

/** A thread-local [Random]. */
internal class PerThreadRandom : BaseRandom() {
    @JvmField
    val threadRandom: ThreadLocal<Random> = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override val random: Random
        get() = threadRandom.get()
}
