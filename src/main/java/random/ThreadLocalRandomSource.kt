/*
 * Implements a_2 with the calling thread's ThreadLocalRandom.
 */
package random

import app.random.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/** Random source backed by the platform's [ThreadLocalRandom]. */
class ThreadLocalRandomSource : a_2() {
    /**
     * upper is exclusive; nextInt throws IllegalArgumentException unless lower is below upper.
     */
    override fun h(
        lower: Int,
        upper: Int,
    ): Int = ThreadLocalRandom.current().nextInt(lower, upper)

    override fun k(): Random = ThreadLocalRandom.current()
}
