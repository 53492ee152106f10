/*
 * Mutable box for any value, exposed to Java as a public field.
 */
package app.wrapper

class Holder(@JvmField var value: Any? = null)
