/*
 * Suspending push stream: collect feeds each value to a collector's emit.
 */
package flow

fun interface ValueCollector {
    suspend fun emit(value: Any?)
}

interface ValueFlow {
    suspend fun collect(collector: ValueCollector)
}
