package app.testing

import java.lang.reflect.Proxy

/**
 * A Retrofit interface answered in memory: [answer] gets the method name and its arguments
 * (a suspend method's trailing Continuation removed) and returns the result.
 */
inline fun <reified T> fakeApi(crossinline answer: (String, List<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "toString" -> "fake ${T::class.java.simpleName}"
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            else -> answer(method.name, args?.toList()?.dropLast(1) ?: emptyList())
        }
    } as T
