/*
 * Gives one shared config whose Flags read a g7 flag's current value through r().
 */
package adclient

import com.google.android.gms.internal.ads.g7

class AdsConfig {
    val flags = Flags()

    class Flags {
        fun read(flag: g7): Any? = flag.r()
    }

    companion object {
        val instance = AdsConfig()
    }
}
