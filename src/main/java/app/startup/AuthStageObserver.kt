/*
 * Wraps a list of items and acts on it in one of three roles, chosen by kind: it resolves the
 * items through a factory, records the item count on a scope and its observers, or hands the items
 * to a player message.
 */
package app.startup

class AuthStageObserver(val kind: Int, val items: List<*>) : ResolverTask, j5.h_2, io.sentry.o2_2 {
    /**
     * The event argument is not read; this constructor always sets kind to 3.
     */
    constructor(event: o5.a_2, items: List<*>) : this(3, items)

    override fun resolve(factory: ResolverFactory, loader: HomeFeedLoader, ctx: Int): Any? {
        return when (kind) {
            0 -> factory.resolveItems(loader, items)
            else -> factory.resolveItems(loader, items)
        }
    }

    override fun e(scope: io.sentry.n2_2) {
        scope.d("auth_stage", "apple_launch")
        // The count is turned into one string, and that same value goes into the extras map and to
        // each observer.
        val count = items.size.toString()
        val extras = scope.h
        extras.put("resolvers", count)
        val options = scope.j
        for (observer in options.scopeObservers) {
            observer.f(count)
            observer.e(extras)
        }
    }

    override fun invoke(playerMessage: Any?) {
        when (kind) {
            2 -> {
                playerMessage as g5.w0_2
                playerMessage.I(items)
            }
            else -> {
                playerMessage as o5.b_2
            }
        }
    }
}
