/*
 * Pairs a loaded ad with the request data it was loaded for.
 */
package adcore

import adclient.AdRequestData

class LoadedAd(val data: AdRequestData)
