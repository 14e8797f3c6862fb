/*
 * Serves items to a lazy list: the count comes from content.D().b, and keys come from keyIndexMap
 * with content.E as the fallback. Each item is composed through a_2.i, and the provider then
 * registers itself as the restart block for that item. Equality depends on content only.
 */
package app.compose.lazy

import c0.n_2
import app.compose.lazy.c0_2
import app.compose.lazy.j_2
import f0.a0_2
import f0.x0_2
import io.sentry.config.a_2
import y0.k1_2

/**
 * object for lazy load component
 */
class LazyItemProvider(
    val state: c0_2,
    val content: j_2,
    val keyIndexMap: x0_2,
) : a0_2 {
    override fun a(): Int = content.D().b

    override fun b(key: Any?): Int = keyIndexMap.b(key)

    override fun c(index: Int): Any? = keyIndexMap.p(index) ?: content.E(index)

    override fun d(index: Int): Any? = content.x(index)

    // Composes the item at [index] with the given [key].
    override fun e(index: Int, key: Any?, composer: y0.o_2?, changed: Int) {
        val composerImpl = composer as y0.r_2
        composerImpl.T(1493551140)
        val dirty = (if (composerImpl.d(index)) 4 else 2) or changed or
            (if (composerImpl.h(key)) 32 else 16) or
            (if (composerImpl.f(this)) 256 else 128)
        // With changed = 0 and all three checks false, dirty is 2|16|128 = 146. That passes this
        // test, so K() runs whenever x() is true.
        if ((dirty and 0x93) == 146 && composerImpl.x()) {
            composerImpl.K()
        } else {
            a_2.i(
                key,
                index,
                state.o,
                g1.c_2.d(726189336, n_2(this, index, 3), composerImpl),
                composerImpl,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70),
            )
        }
        // The restart block rebuilds the same call with the original changed value, so
        // recomposition repeats it unchanged.
        val scope: k1_2? = composerImpl.r()
        if (scope != null) {
            scope.d = d0.j_2(index, changed, 1, this, key)
        }
    }

    override fun equals(other: Any?): Boolean {
        if(this===other) return true
        if(other !is LazyItemProvider) return false
        // keyIndexMap and state are ignored, so providers sharing a content compare equal.
        return content == other.content
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }
}
