// Stand-in for Play Billing's internal helpers: a list of purchases and the result intent's parser.
package com.google.android.gms.internal.play_billing

import android.content.Intent
import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.o_2

class B_2(purchases: List<o_2>) : ArrayList<o_2>(purchases)

object o0_2 {
    // RESPONSE_CODE of the extras, 0 when absent; 6 (error) for a null intent or one without extras.
    fun d(intent: Intent?, tag: String): BillingResult {
        val extras = intent?.extras ?: return BillingResult(6).also { Log.w(tag, "No extras in the result") }
        return BillingResult(extras.getInt("RESPONSE_CODE"))
    }
}
