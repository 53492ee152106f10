/*
 * emit throws IllegalStateException unless the caller's coroutine context equals the stored one;
 * releaseIntercepted nulls the stored context, and since a running coroutine's context is never
 * null, every later emit then fails.
 */
package flowimpl

import flow.ValueCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/** Forwards emissions made in the collecting context until it is released. */
class SafeValueCollector(
    private val collector: ValueCollector,
    private var context: CoroutineContext?,
) : ValueCollector {
    override suspend fun emit(value: Any?) {
        check(coroutineContext == context) { "Emission after collect ended or from another context" }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        context = null
    }
}
