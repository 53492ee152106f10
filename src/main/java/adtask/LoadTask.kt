/*
 * On run, builds a zb for the request's data and calls its G with the callback, so the outcome
 * arrives on whichever thread runs the task.
 */
package adtask

import adload.LoadCallback
import adrequest.LoadRequest
import android.content.Context
import com.google.android.gms.internal.ads.zb

/** Loads the request off the calling thread, as the direct path in requestAd does. */
class LoadTask(
    private val context: Context,
    private val request: LoadRequest,
    private val callback: LoadCallback,
    source: Int,
) : Runnable {
    override fun run() {
        zb(context, request.data).G(callback)
    }
}
