// Stand-in for AppCompat's ActionMenuView and Toolbar, under the obfuscated names the code uses.
package androidx.appcompat.widget

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import menu.MenuCallback

class ActionMenuView(context: Context) : LinearLayout(context) {
    @JvmField
    var A: Any? = null

    @JvmField
    var v: MenuCallback? = null
}

class Toolbar(context: Context) : FrameLayout(context)

interface n_2 {
    fun r()
}
