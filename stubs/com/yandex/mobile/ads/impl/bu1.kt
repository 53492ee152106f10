// Stand-in for the ads SDK's view extension handler type under its obfuscated name.
package com.yandex.mobile.ads.impl

import android.view.View
import divmodel.DivElement
import divview.BoundView
import resolve.ExpressionResolver

interface bu1 {
    fun matches(data: DivElement): Boolean

    fun beforeBindView(view: BoundView, resolver: ExpressionResolver?, child: View, data: DivElement)

    fun bindView(view: BoundView, resolver: ExpressionResolver, child: View, data: DivElement)

    fun unbindView(view: BoundView, resolver: ExpressionResolver, child: View, data: DivElement)
}
