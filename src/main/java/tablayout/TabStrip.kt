/*
 * A tab's position, a strip with optional host and items, and select and reselect callbacks.
 */
package tablayout

class Tab(val position: Int)

class TabStrip(val host: Any?, val items: List<Any?>?)

interface TabSelectedListener {
    fun onTabSelected(tab: Tab)

    fun onTabReselected(tab: Tab)
}
