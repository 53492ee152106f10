/*
 * An empty menu model plus a callback that is handed the changed menu.
 */
package menu

class MenuModel

fun interface MenuCallback {
    fun onMenuChanged(menu: MenuModel)
}
