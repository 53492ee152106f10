/*
 * loaded takes the LoadedAd and failed takes the tz error value.
 */
package adload

import adcore.LoadedAd
import com.google.android.gms.internal.ads.tz

/** The app's callback for the outcome of an ad load. */
interface LoadCallback {
    fun loaded(ad: LoadedAd)
    fun failed(error: tz)
}
