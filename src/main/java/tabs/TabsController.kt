/*
 * Plain holders tying a tab item's element, the pager, and a click handler's binding context and
 * dispatcher together.
 */
package tabs

import androidx.viewpager2.widget.p_2
import dispatch.ActionDispatcher
import divmodel.DivElement
import divview.BindingContext

class TabItem(val data: DivElement)

class TabsController(val pager: p_2, val clickHandler: TabClickHandler)

class TabClickHandler(val context: BindingContext, val dispatcher: ActionDispatcher)
