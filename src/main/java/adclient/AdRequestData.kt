/*
 * Holds an ad request's mutable set of test device ids and its network extras bundle.
 */
package adclient

import android.os.Bundle

class AdRequestData {
    val testDevices = HashSet<String>()
    val networkExtras = Bundle()
}
