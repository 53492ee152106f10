package divmodel

import expression.Evaluable
import org.json.JSONObject

class ClickAction(val enabled: Evaluable, val payload: JSONObject?)

class DivElement(val action: ClickAction?, private val extensions: List<Any>?) {
    fun getExtensions() = extensions
}
