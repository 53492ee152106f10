/*
 * A HashMap from nullable string keys to arbitrary values, nulls included.
 */
package collection

class ArrayStore : HashMap<String?, Any?>()
