/*
 * Models a click action gated by an Evaluable, and an element with an optional action and
 * extension list.
 */
package divmodel

import expression.Evaluable

class ClickAction(val enabled: Evaluable)

class DivElement(val action: ClickAction?, private val extensions: List<Any>?) {
    fun getExtensions() = extensions
}
