/*
 * Single-method callback that receives a Google Play services Status value.
 */
package status

import com.google.android.gms.common.api.Status

interface StatusCallback {
    fun onStatus(status: Status)
}
