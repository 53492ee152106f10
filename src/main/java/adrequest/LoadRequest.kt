/*
 * Carries the AdRequestData that LoadTask hands to the zb loader.
 */
package adrequest

import adclient.AdRequestData

class LoadRequest(val data: AdRequestData)
