/*
 * Builds an AdComponent that holds a supplier, not an adapter: each get() on adViewProvider
 * creates a fresh BannerAdapter from the format, request and extras passed to createComponent.
 */
package adcore

import adclient.AdRequestData
import android.content.Context
import android.os.Bundle
import banner.BannerAdapter
import java.util.function.Supplier

class AdComponentFactory(val defaults: AdRequestData) {
    fun createComponent(
        request: AdRequestData,
        context: Context?,
        format: String,
        adUnitId: String?,
        listener: Any?,
        flags: Int,
        size: Any?,
        extras: Bundle,
        executor: Any?,
    ) = AdComponent { BannerAdapter(format, request, extras) }
}

class AdComponent(val adViewProvider: Supplier<BannerAdapter>)
