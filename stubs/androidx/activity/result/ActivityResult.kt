// Stand-in for AndroidX Activity's result types, under the obfuscated names the code uses.
package androidx.activity.result

import android.content.Intent

class ActivityResult(@JvmField val b: Int, @JvmField val c: Intent?)

interface a_2 {
    fun e(result: Any?)
}
