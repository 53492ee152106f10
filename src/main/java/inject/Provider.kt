/*
 * Single-method source that returns a non-null Any from provide.
 */
package inject

interface Provider {
    fun provide(): Any
}
