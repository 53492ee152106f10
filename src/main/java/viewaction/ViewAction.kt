/*
 * A single operation performed on a given View.
 */
package viewaction

import android.view.View

interface ViewAction {
    fun perform(view: View)
}
