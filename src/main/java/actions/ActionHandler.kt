/*
 * Single-method interface that receives the fired action, its view and a reason string.
 */
package actions

import android.view.View
import divmodel.ClickAction

/** The app's callback for an action that fired on a view. */
fun interface ActionHandler {
    fun handleAction(action: ClickAction, view: View, reason: String)
}
