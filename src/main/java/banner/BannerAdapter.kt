/*
 * Records the format, request data and extras that a banner was built from.
 */
package banner

import adclient.AdRequestData
import android.os.Bundle

class BannerAdapter(val format: String, val request: AdRequestData, val extras: Bundle)
