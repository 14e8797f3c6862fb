package app.badge

import kotlin.jvm.internal.Lambda

class ListLambda(
    private val kind: Int,
    private val items: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Kind 11 was Sentry's OkHttp listener code (the proxy list as span data), folded in by R8: library
     * code, not the app's, and no caller passes 11. Each kind from 0 to 9 and from 12 up, plus else, reads items at p0 and drops the element. p0
     * must be a Number, or a ClassCastException is thrown. An index outside 0 until items.size
     * throws IndexOutOfBoundsException.
     */
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                items[(p0 as Number).toInt()]
            }
            1 -> {
                items[(p0 as Number).toInt()]
            }
            2 -> {
                items[(p0 as Number).toInt()]
            }
            3 -> {
                items[(p0 as Number).toInt()]
            }
            4 -> {
                items[(p0 as Number).toInt()]
            }
            5 -> {
                items[(p0 as Number).toInt()]
            }
            6 -> {
                items[(p0 as Number).toInt()]
            }
            7 -> {
                items[(p0 as Number).toInt()]
            }
            8 -> {
                items[(p0 as Number).toInt()]
            }
            9 -> {
                items[(p0 as Number).toInt()]
            }
            // Every item must be a one-argument function. The items are called in list order and
            // their results are dropped. An empty list calls nothing.
            10 -> {
                // Forward the argument to every listener in the list
                for (i in 0 until items.size) {
                    (items[i] as (Any?) -> Any?).invoke(p0)
                }
                // Kind 10 returns Unit. Every other kind falls through to null.
                return Unit
            }
            12 -> {
                items[(p0 as Number).toInt()]
            }
            13 -> {
                items[(p0 as Number).toInt()]
            }
            14 -> {
                items[(p0 as Number).toInt()]
            }
            15 -> {
                items[(p0 as Number).toInt()]
            }
            16 -> {
                items[(p0 as Number).toInt()]
            }
            17 -> {
                items[(p0 as Number).toInt()]
            }
            18 -> {
                items[(p0 as Number).toInt()]
            }
            19 -> {
                items[(p0 as Number).toInt()]
            }
            20 -> {
                items[(p0 as Number).toInt()]
            }
            21 -> {
                items[(p0 as Number).toInt()]
            }
            22 -> {
                items[(p0 as Number).toInt()]
            }
            23 -> {
                items[(p0 as Number).toInt()]
            }
            24 -> {
                items[(p0 as Number).toInt()]
            }
            25 -> {
                items[(p0 as Number).toInt()]
            }
            26 -> {
                items[(p0 as Number).toInt()]
            }
            27 -> {
                items[(p0 as Number).toInt()]
            }
            28 -> {
                items[(p0 as Number).toInt()]
            }
            else -> {
                items[(p0 as Number).toInt()]
            }
        }
        // Content type lookups resolve to no specific type
        return null
    }
}
