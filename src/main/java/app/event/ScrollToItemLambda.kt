/*
 * Runs one list scroll as a coroutine body for listState and index, with variant choosing the
 * behaviour. Variants 0 to 4 call listState.f(index, 0, this). Variant 5 calls d0.b0_2.j only when
 * i.a() is false and d.b.m() differs from index. Any other variant looks up index among the
 * entries of listState.h().j and, when it finds one and the upper half of d() is positive, passes
 * an offset computed from that entry's m. create and invoke produce a fresh instance for each run,
 * and label records where a suspended run resumes.
 */
package app.event

class ScrollToItemLambda(
    listState: d0.b0_2,
    index: Int,
    completion: uf.d_2?,
    variant: Int
) : wf.i_2(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * label is 0 before the first step. After a call it is 1, or 2 on the fallback path of the
     * default variant. invokeSuspend throws if it is resumed with any other value.
     */
    @JvmField var label: Int = 0
    @JvmField val variant: Int = variant
    @JvmField val listState: d0.b0_2 = listState
    @JvmField val index: Int = index

    /**
     * value is ignored. The new instance gets the same listState, index and variant plus the given
     * completion, with label back at 0. Any variant outside 0 to 5, negative ones included,
     * becomes 6.
     */
    override fun create(value: Any?, completion: uf.d_2): uf.d_2 {
        return when (variant) {
            0 -> ScrollToItemLambda(listState, index, completion, 0)
            1 -> ScrollToItemLambda(listState, index, completion, 1)
            2 -> ScrollToItemLambda(listState, index, completion, 2)
            3 -> ScrollToItemLambda(listState, index, completion, 3)
            4 -> ScrollToItemLambda(listState, index, completion, 4)
            5 -> ScrollToItemLambda(listState, index, completion, 5)
            else -> ScrollToItemLambda(listState, index, completion, 6)
        }
    }

    /**
     * All branches do the same thing: p1 must be a pg.z_2 and p2 a uf.d_2, and each call runs the
     * first step of a fresh instance with Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val variant = this.variant
        val scope = p1 as pg.z_2
        val continuation = p2 as uf.d_2
        return when (variant) {
            0 -> (create(scope, continuation) as ScrollToItemLambda).invokeSuspend(Unit)
            1 -> (create(scope, continuation) as ScrollToItemLambda).invokeSuspend(Unit)
            2 -> (create(scope, continuation) as ScrollToItemLambda).invokeSuspend(Unit)
            3 -> (create(scope, continuation) as ScrollToItemLambda).invokeSuspend(Unit)
            4 -> (create(scope, continuation) as ScrollToItemLambda).invokeSuspend(Unit)
            5 -> (create(scope, continuation) as ScrollToItemLambda).invokeSuspend(Unit)
            else -> (create(scope, continuation) as ScrollToItemLambda).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val variant = this.variant
        // outcome stays Unit unless a scroll call returns COROUTINE_SUSPENDED, which is then
        // returned so the caller waits for the resume.
        var outcome: Any? = Unit
        val suspended = vf.a_2.COROUTINE_SUSPENDED
        val listState = this.listState
        val index = this.index
        when (variant) {
            0 -> {
                val label = this.label
                // label 1 means the call has already finished, so result goes through a.a_2.S and
                // Unit is returned.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    a.a_2.S(result)
                } else {
                    a.a_2.S(result)
                    // label is set before the call, so a resume after suspension takes the label 1
                    // branch instead of scrolling again.
                    this.label = 1
                    if (listState.f(index, 0, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            1 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    a.a_2.S(result)
                } else {
                    a.a_2.S(result)
                    this.label = 1
                    if (listState.f(index, 0, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            2 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    a.a_2.S(result)
                } else {
                    a.a_2.S(result)
                    this.label = 1
                    if (listState.f(index, 0, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            3 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    a.a_2.S(result)
                } else {
                    a.a_2.S(result)
                    this.label = 1
                    if (listState.f(index, 0, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            4 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    a.a_2.S(result)
                } else {
                    a.a_2.S(result)
                    this.label = 1
                    if (listState.f(index, 0, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            5 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    a.a_2.S(result)
                } else {
                    a.a_2.S(result)
                    // Animate only when idle and not already at the target item
                    if (!listState.i.a() && listState.d.b.m() != index) {
                        this.label = 1
                        if (d0.b0_2.j(listState, index, this) === suspended) {
                            outcome = suspended
                        }
                    }
                }
                return outcome
            }
            else -> {
                val label = this.label
                if (label == 0) {
                    a.a_2.S(result)
                    val layoutInfo = listState.h()
                    // This is a linear search over layoutInfo.j. hasNext is tested before each
                    // next, so an empty list, or one with no entry whose a equals index, leaves
                    // found null.
                    val iterator = (layoutInfo.j as Iterable<*>).iterator()
                    var found: Any? = null
                    do {
                        if (!iterator.hasNext()) {
                            found = null
                            break
                        }
                        found = iterator.next()
                    } while ((found as d0.t_2).a != index)
                    val item = found as d0.t_2?
                    // Centers the target item in the viewport when it is visible
                    if (item != null && (layoutInfo.d() shr 32).toInt() > 0) {
                        // shr 32 takes the upper 32 bits of d(). With item.m = 101 and an upper
                        // half of 800, offset = 50 - 400 = -350, because integer division drops
                        // the remainders.
                        val offset = item.m / 2 - (layoutInfo.d() shr 32).toInt() / 2
                        this.label = 1
                        if (listState.f(index, offset, this) !== suspended) {
                            return outcome
                        }
                    } else {
                        // label 2 marks the fallback, which uses offset 0, and it resumes exactly
                        // like label 1.
                        this.label = 2
                        if (listState.f(index, 0, this) !== suspended) {
                            return outcome
                        }
                    }
                    // This is reached only when the chosen f call returned COROUTINE_SUSPENDED.
                    return suspended
                }
                // Labels 1 and 2 both end here with Unit after a.a_2.S(result); any other label
                // throws.
                if (label != 1 && label != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                a.a_2.S(result)
                return outcome
            }
        }
    }
}
