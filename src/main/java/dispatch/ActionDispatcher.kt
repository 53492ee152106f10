/*
 * Keeps no state: each call passes the ClickAction, its view and the reason straight to the
 * caller's ActionHandler, and the Boolean result tells the caller whether a handler took it.
 */
package dispatch

import actions.ActionHandler
import android.view.View
import divmodel.ClickAction
import resolve.ExpressionResolver

class ActionDispatcher {
    // Hands the action to the handler; false when there is none.
    fun handleAction(
        view: View,
        resolver: ExpressionResolver,
        action: ClickAction,
        reason: String,
        actionUid: String?,
        handler: ActionHandler?,
    ): Boolean {
        handler ?: return false
        handler.handleAction(action, view, reason)
        return true
    }
}
