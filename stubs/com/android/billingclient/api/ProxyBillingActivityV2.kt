// Stand-in for Play Billing's client classes; no billing service is reached.
package com.android.billingclient.api

import android.app.Activity
import android.os.ResultReceiver
import org.json.JSONObject

class ProxyBillingActivityV2 : Activity() {
    @JvmField
    var s: ResultReceiver? = null
}

// A purchase, read from its JSON.
class o_2(json: String) {
    private val json = JSONObject(json)

    fun a(): String = json.getString("productId")
}

class BillingResult(@JvmField val a: Int)
