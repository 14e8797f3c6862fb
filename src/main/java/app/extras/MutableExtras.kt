package app.extras

import app.extras.a_2
import app.extras.b_2

/**
 * Creation extras that start out as a copy of [initialExtras]; empty by default.
 */
class MutableExtras(initialExtras: b_2 = a_2.b) : b_2() {
    init {
        // Entries are copied once, at construction.
        a.putAll(initialExtras.a)
    }
}
