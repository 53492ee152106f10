/*
 * Acts as one multi-role adapter whose single field, target, holds whatever object the current
 * role needs, and most methods cast target to that role's type before delegating to it. The
 * constructors decide what target holds: an empty Uri, a concurrent map, an ArrayStore or ad
 * request data chosen by a kind number, a gesture detector wrapped in a Holder, a Holder's
 * unwrapped value, or any value given directly. Because the casts happen at call time, a holder
 * must be built for one role and then called only through the methods of that role; otherwise a
 * cast throws. The companion object adds stateless helpers for ordering comparisons, ad load
 * dispatch and numeric coercion of expression arguments.
 */
package app.wrapper

import actions.ActionHandler
import adclient.AdRequestData
import adclient.AdsConfig
import adcore.AdComponentFactory
import adcore.LoadedAd
import adexec.BackgroundExecutors
import adload.LoadCallback
import adrequest.LoadRequest
import adtask.AdListenerHost
import adtask.LoadTask
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import banner.BannerAdapter
import collection.ArrayStore
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.ads.Ge
import com.google.android.gms.internal.ads.L7
import com.google.android.gms.internal.ads.ej
import com.google.android.gms.internal.ads.k7
import com.google.android.gms.internal.ads.ne
import com.google.android.gms.internal.ads.py
import com.google.android.gms.internal.ads.tz
import com.google.android.gms.internal.ads.vE
import com.google.android.gms.internal.ads.zb
import com.google.android.gms.internal.ads.zy
import com.google.android.gms.internal.play_billing.o0_2
import com.yandex.mobile.ads.impl.bu1
import dispatch.ActionDispatcher
import divmodel.ClickAction
import divmodel.DivElement
import divview.BindingContext
import divview.BoundView
import expression.Evaluable
import expression.EvaluableException
import expression.EvaluableType
import flow.ValueCollector
import flow.ValueFlow
import flowimpl.SafeValueCollector
import inject.Provider
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import logging.TagLogger
import menu.MenuCallback
import menu.MenuModel
import operators.ComparisonOperator
import operators.GreaterOrEqual
import operators.GreaterThan
import operators.LessOrEqual
import operators.LessThan
import org.json.JSONArray
import org.json.JSONObject
import provider.TemplateProvider
import resolve.ExpressionResolver
import signals.PendingSignal
import status.StatusCallback
import tablayout.Tab
import tablayout.TabSelectedListener
import tablayout.TabStrip
import tabs.TabItem
import tabs.TabsController
import templates.Template
import validation.TypeValidator
import values.ColorValue
import values.DateTimeValue
import values.UrlValue
import viewaction.ViewAction

class TypedHolder : TemplateProvider, ValueFlow, Ge, MenuCallback, androidx.appcompat.widget.n_2, ViewAction,
    StatusCallback, androidx.activity.result.ActivityResultCallback<ActivityResult>, Provider, TabSelectedListener, py, zy, TypeValidator {

    /**
     * The only state in the class; its runtime type decides which methods can run without a failed
     * cast, and JvmField exposes it to Java as a plain field.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so the field has to be assigned before any casting method is called.
     */
    constructor()

    // The kind selects which value the holder starts with.
    constructor(kind: Int) {
        // Kind 3 feeds getTypeDefault, and kind 28 feeds get; every other kind, including 0 and
        // negative values, falls through to the ad request branch.
        when (kind) {
            3 -> target = Uri.EMPTY
            13 -> target = ConcurrentHashMap<Any, Any>()
            28 -> target = ArrayStore()
            else -> {
                val data = AdRequestData()
                target = data
                // This literal must stay identical to the one putAdapterExtras removes, or the
                // removal would not match.
                data.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB")
            }
        }
    }

    constructor(holder: Holder) {
        // The Holder's value must already have this type; a mismatch throws here at construction
        // rather than later in getSku.
        this.target = holder.value as com.google.android.gms.internal.play_billing.B_2
    }

    constructor(
        context: Context,
        listener: GestureDetector.OnGestureListener,
        handler: Handler?,
    ) {
        // The detector is wrapped in a Holder, so for this constructor target is a Holder and not
        // the detector itself.
        val holder = Holder()
        holder.value = GestureDetector(context, listener, handler)
        this.target = holder
    }

    constructor(value: Any?) {
        this.target = value
    }

    fun getSku(): String {
        // Only the element at index 0 is read, so any further entries in the list are ignored.
        val purchase = (target as com.google.android.gms.internal.play_billing.B_2).get(0)
        return purchase.a()
    }

    fun putAdapterExtras(bundle: Bundle) {
        val data = target as AdRequestData
        // The bundle is stored under the AdMob adapter's class name, so a second call replaces the
        // extras from the first.
        val name = AdMobAdapter::class.java.name
        data.networkExtras.putBundle(name, bundle)
        // Live ads on an emulator drop the emulator from the test devices.
        if (bundle.getBoolean("_emulatorLiveAds")) {
            data.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB")
        }
    }

    override fun getTypeDefault(): Any {
        // Returns whatever Uri was stored, for example Uri.EMPTY from kind 3; isTypeValid below
        // accepts any Uri without looking at target.
        return target as Uri
    }

    /**
     * The status argument is ignored, and handleStatus below performs the same signal.
     */
    override fun onStatus(status: Status) {
        (target as PendingSignal).signal()
    }

    companion object {
        @JvmStatic
        fun compareWithOperator(operator: ComparisonOperator, lhs: Comparable<Any?>, rhs: Comparable<Any?>): Boolean {
            // The when has no else branch, so ComparisonOperator must have exactly these four
            // subtypes, and adding one breaks compilation here; for example, with lhs 2 and rhs 2,
            // LessOrEqual gives true and LessThan gives false.
            return when (operator) {
                is LessOrEqual -> lhs <= rhs
                is LessThan -> lhs < rhs
                is GreaterThan -> lhs > rhs
                is GreaterOrEqual -> lhs >= rhs
            }
        }

        @JvmStatic
        fun requestAd(
            context: Context,
            request: LoadRequest,
            callback: LoadCallback
        ) {
            // k7.a runs on every call, and the second flag is read only when the first one is
            // true.
            k7.a(context)
            if (L7.j.r() as Boolean) {
                if (AdsConfig.instance.flags.read(k7.La) as Boolean) {
                    // The return stops the request from also being handed to the fallback path
                    // below.
                    BackgroundExecutors.executor.execute(LoadTask(context, request, callback, 8))
                    return
                }
            }
            // This path is reached when either check is false, and only request.data is passed on.
            zb(context, request.data).G(callback)
        }

        // Converts integer arguments to doubles where the function expects a number.
        @JvmStatic
        fun coerceToTypes(function: androidx.appcompat.app.a_2, arguments: ArrayList<Any?>): ArrayList<Any?> {
            // The index is clamped to the last declared type, so extra arguments reuse it: with
            // declared types STRING and NUMBER and arguments "a", 1L, 2L, both longs are checked
            // against NUMBER.
            val argsRequiredTypes = function.y()
            return arguments.mapIndexedTo(ArrayList(arguments.size)) lambda@{ index, arg ->
                val expectedArgType = argsRequiredTypes[minOf(index, argsRequiredTypes.lastIndex)].type
                // Any argument whose type is outside this list throws before coercion begins, and
                // null gets its own message.
                val argType = when (arg) {
                    is Long -> EvaluableType.INTEGER
                    is Double -> EvaluableType.NUMBER
                    is Boolean -> EvaluableType.BOOLEAN
                    is String -> EvaluableType.STRING
                    is DateTimeValue -> EvaluableType.DATETIME
                    is ColorValue -> EvaluableType.COLOR
                    is UrlValue -> EvaluableType.URL
                    is JSONObject -> EvaluableType.DICT
                    is JSONArray -> EvaluableType.ARRAY
                    null -> throw EvaluableException("Unable to find type for null", null)
                    else -> throw EvaluableException("Unable to find type for ${arg::class.java.name}", null)
                }
                // Only a Long headed for a NUMBER slot is changed, so 5L becomes 5.0, while 5L for
                // a STRING slot and 5.0 for an INTEGER slot pass through unchanged; the result is
                // a new list, and the input list is left as it was.
                return@lambda when {
                    expectedArgType == argType -> arg
                    arg !is Long -> arg
                    expectedArgType == EvaluableType.NUMBER -> arg.toDouble()
                    else -> arg
                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as ProxyBillingActivityV2
        val intent = result.data
        // The response code is derived from the result intent, which may be null.
        val responseCode = o0_2.d(intent, "ProxyBillingActivityV2").a

        val receiver = activity.s
        if (receiver != null) {
            receiver.send(responseCode, intent?.extras)
        }
        // finish runs whether or not a receiver was set, so the activity closes after every
        // result.
        activity.finish()
    }

    override fun get(key: String?): Template? {
        // A missing key yields null through the default value, and a stored non-Template value
        // would fail the cast.
        return (target as ArrayStore).getOrDefault(key, null) as Template?
    }

    /**
     * Creates a banner component from the factory defaults with an empty Bundle and zero or null
     * for the other arguments, then returns the adapter supplied by its view provider.
     */
    override fun q_6(): BannerAdapter {
        val factory = target as AdComponentFactory
        return factory.createComponent(
            factory.defaults,
            null,
            "BANNER",
            null,
            null,
            0,
            null,
            Bundle(),
            null,
        ).adViewProvider.get()
    }

    override fun b(response: Any?) {
        (target as ej).v1(response as LoadedAd)
    }

    /**
     * All four parameters are ignored; the call only notifies the listener when one is present.
     */
    override fun h(ctx: Int, ex: String?, msg: String?, skipped: Boolean) {
        val listener: ne? = (target as AdListenerHost).listener
        if (listener != null) {
            listener.Z()
        }
    }

    override suspend fun collect(collector: ValueCollector) {
        // Wrapping the collector with the current coroutine context, and releasing it in finally,
        // happens even when the block throws or is cancelled.
        val safeCollector = SafeValueCollector(collector, coroutineContext)
        try {
            (target as suspend (ValueCollector) -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    override fun provide(): Any {
        // The elvis turns a null context into an exception, so a null context is never passed to
        // the constructed object.
        val context = (target as com.google.android.play.core.appupdate.f_2).b.b
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return com.google.android.play.core.appupdate.l_2(context)
    }

    override fun onTabSelected(tab: Tab) {
        // With no host, the selection is ignored; otherwise the tab position is used directly as
        // the pager item.
        val host = (target as TabStrip).host ?: return
        val position = tab.position
        ((host as Holder).value as TabsController).pager.setCurrentItem(position)
    }

    /**
     * Reselecting a tab does not move the pager; it runs the tab's click action instead.
     */
    override fun onTabReselected(tab: Tab) {
        val strip = target as TabStrip
        if (strip.host == null) {
            return
        }
        val position = tab.position
        val items = strip.items
        if (items != null) {
            // Items are indexed by tab position, and a missing item or a missing action ends the
            // handling silently.
            val item = items[position] as TabItem?
            val action: ClickAction? = if (item == null) null else item.data.action
            if (action != null) {
                val clickHandler = ((strip.host as Holder).value as TabsController).clickHandler
                val context = clickHandler.context
                val view = context.view
                val actionHandler: ActionHandler? = (view as? BoundView)?.getActionHandler()
                val dispatcher: ActionDispatcher = clickHandler.dispatcher
                val resolver = context.resolver
                // The enabled expression is evaluated again with the current resolver on each
                // reselection, and the action is dispatched as a click only while it is true.
                if (action.enabled.evaluate(resolver) as Boolean) {
                    dispatcher.handleAction(view, resolver, action, "click", null, actionHandler)
                }
            }
        }
    }

    override fun r() {
        val listener = (target as ActionMenuView).A
        if (listener != null) {
            (listener as TypedHolder).target as Toolbar
        }
    }

    override fun perform(view: View) {
        // The next index comes from the view passed in, for example item 2 gives 3, but it is
        // applied to the pager taken from target, and only while that pager's s flag is set.
        val next = (view as androidx.viewpager2.widget.p_2).currentItem + 1
        val pager = (target as zb).f as androidx.viewpager2.widget.p_2
        if (pager.s) {
            pager.d(next, true)
        }
    }

    override fun k(e: Throwable) {
        val callback: vE = target as ej
        val message = e.message
        // Locking on the callback keeps this u1 call from interleaving with other code that
        // synchronizes on the same object, and a null message is passed through as is.
        synchronized(callback) {
            callback.u1(
                tz(
                    message,
                    7
                )
            )
        }
    }

    override fun getOrThrow(key: String, json: JSONObject): Template {
        // Passes this holder itself as the provider argument.
        return androidx.recyclerview.widget.G_2.a(
            this,
            key,
            json
        )
    }

    override fun onMenuChanged(menu: MenuModel) {
        // When v is unset, the menu change is dropped.
        val callback = (target as ActionMenuView).v
        if (callback != null) {
            callback.onMenuChanged(menu)
        }
    }

    override fun isTypeValid(value: Any): Boolean {
        return value is Uri
    }

    fun handleStatus(status: Status) {
        (target as PendingSignal).signal()
    }

    fun beforeBindViews(
        view: BoundView,
        resolver: ExpressionResolver?,
        child: View,
        data: DivElement,
    ) {
        // The three bind methods share this gate, and matching extensions run in list order.
        if (!shouldApplyExtensions(data)) {
            return
        }
        (target as List<bu1>).forEach { extension ->
            if (extension.matches(data)) {
                extension.beforeBindView(view, resolver, child, data)
            }
        }
    }

    fun bindViews(
        view: BoundView,
        resolver: ExpressionResolver,
        child: View,
        data: DivElement,
    ) {
        if (!shouldApplyExtensions(data)) {
            return
        }
        (target as List<bu1>).forEach { extension ->
            if (extension.matches(data)) {
                extension.bindView(view, resolver, child, data)
            }
        }
    }

    fun unbindViews(
        view: BoundView,
        resolver: ExpressionResolver,
        child: View,
        data: DivElement,
    ) {
        if (!shouldApplyExtensions(data)) {
            return
        }
        (target as List<bu1>).forEach { extension ->
            if (extension.matches(data)) {
                extension.unbindView(view, resolver, child, data)
            }
        }
    }

    // Extensions apply only when the element declares some and handlers are registered.
    fun shouldApplyExtensions(data: DivElement): Boolean {
        // isNullOrEmpty treats missing extensions the same as an empty list.
        val extensions = data.getExtensions()
        return !extensions.isNullOrEmpty() && (target as List<*>).isNotEmpty()
    }

    fun sendLog(ctx: BindingContext, message: String) {
        // The log entry is tagged with the bound view's data tag, so messages can be grouped per
        // view.
        val dataTag = ctx.view.getDataTag()
        (target as TagLogger).log(dataTag, message)
    }

    @Throws(EvaluableException::class)
    fun evaluate(expr: Evaluable): Any? {
        return try {
            // The expression is evaluated with this holder as its evaluation context.
            expr.eval(this)
        } catch (e: EvaluableException) {
            // An EvaluableException is rethrown unchanged, so it is never wrapped twice.
            throw e
        } catch (e: Exception) {
            // Any other exception becomes an EvaluableException with the original as its cause,
            // and an empty string replaces a null message.
            throw EvaluableException(e.message ?: "", e)
        }
    }

}
