// Stand-in for the Google Mobile Ads SDK's internals under their obfuscated names; no ad is fetched.
package com.google.android.gms.internal.ads

import adclient.AdRequestData
import adcore.LoadedAd
import adload.LoadCallback
import android.content.Context
import banner.BannerAdapter

// A flag with a settable value.
class g7(@JvmField var value: Any?) {
    fun r() = value
}

object k7 {
    @JvmField
    val La = g7(false)

    // Initialises the SDK; the stand-in has nothing to set up.
    fun a(context: Context) {}
}

object L7 {
    @JvmField
    val j = g7(false)
}

// A load error: its message and code.
class tz(val message: String?, val code: Int)

interface vE {
    fun u1(error: tz)
}

// Reports a load's outcome to the app's callback.
class ej(private val callback: LoadCallback) : vE {
    fun v1(ad: LoadedAd) = callback.loaded(ad)

    override fun u1(error: tz) = callback.failed(error)
}

// The app's ad listener.
fun interface ne {
    fun Z()
}

// An ad loader: hands the loaded ad for its request to the callback.
class zb(context: Context, private val data: AdRequestData) {
    @JvmField
    var f: Any? = null

    fun G(callback: LoadCallback) = callback.loaded(LoadedAd(data))
}

interface Ge {
    fun q_6(): BannerAdapter
}

interface py {
    fun b(response: Any?)

    fun k(e: Throwable)
}

interface zy {
    fun h(ctx: Int, ex: String?, msg: String?, skipped: Boolean)
}
