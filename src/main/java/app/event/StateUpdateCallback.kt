package app.event

/**
 * Mode 0 writes p1, cast to String, into target. Any other mode ignores p1 and resumes target with
 * a successful Unit.
 */
public class StateUpdateCallback(public val target: Any?, public val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (this.mode) {
            0 -> {
                val next = p1 as String
                (target as y0.v0_2<String>).value = next
            }
            else -> {
                (target as pg.k_2<Unit>).resumeWith(Result.success(Unit))
            }
        }
    }
}
