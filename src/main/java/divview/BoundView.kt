/*
 * Defines a FrameLayout carrying a data tag and an optional action handler, plus a BindingContext
 * that pairs such a view with its expression resolver.
 */
package divview

import actions.ActionHandler
import android.content.Context
import android.widget.FrameLayout
import resolve.ExpressionResolver

class BoundView(
    context: Context,
    private val dataTag: String,
    private val actionHandler: ActionHandler?,
) : FrameLayout(context) {
    fun getDataTag() = dataTag

    fun getActionHandler() = actionHandler
}

class BindingContext(val view: BoundView, val resolver: ExpressionResolver)
