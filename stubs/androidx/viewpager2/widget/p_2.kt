// Stand-in for AndroidX ViewPager2 under an obfuscated name: keeps the current page only.
package androidx.viewpager2.widget

import android.content.Context
import android.widget.FrameLayout

class p_2(context: Context) : FrameLayout(context) {
    // User input enabled.
    @JvmField
    var s = true

    var currentItem = 0
        private set

    /**
     * Stores any index even when there is no adapter, unlike ViewPager2, which ignores the call
     * without an adapter and otherwise clamps the index to the item range.
     */
    fun setCurrentItem(item: Int) = d(item, true)

    fun d(item: Int, smoothScroll: Boolean) {
        currentItem = item
    }
}
