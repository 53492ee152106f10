/*
 * Robolectric tests of TypedHolder, whose behaviour is expected to depend on what it is built
 * around: an int picks a variant (0 exposes an AdRequestData target, 3 validates Uri values, 28
 * keeps templates in an ArrayStore), while an object makes the holder forward calls to that
 * object. Each test builds one holder around one target and checks one forwarding path through
 * stub classes with fixed, predictable behaviour. The flags L7.j and k7.La are global singletons,
 * so the load test resets them in a finally block. Load outcomes are recorded together with the
 * thread that delivered them, which lets a test tell synchronous delivery from background
 * delivery.
 */
package app.wrapper

import actions.ActionHandler
import adclient.AdRequestData
import adcore.AdComponentFactory
import adcore.LoadedAd
import adload.LoadCallback
import adrequest.LoadRequest
import adtask.AdListenerHost
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.a_2
import androidx.appcompat.widget.ActionMenuView
import androidx.viewpager2.widget.p_2
import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.billingclient.api.o_2
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.ads.L7
import com.google.android.gms.internal.ads.ej
import com.google.android.gms.internal.ads.k7
import com.google.android.gms.internal.ads.tz
import com.google.android.gms.internal.ads.zb
import com.google.android.gms.internal.play_billing.B_2
import com.google.android.play.core.appupdate.ContextModule
import com.google.android.play.core.appupdate.f_2
import com.google.android.play.core.appupdate.l_2
import com.yandex.mobile.ads.impl.bu1
import dispatch.ActionDispatcher
import divmodel.ClickAction
import divmodel.DivElement
import divview.BindingContext
import divview.BoundView
import expression.Evaluable
import expression.EvaluableException
import expression.EvaluableType.INTEGER
import expression.EvaluableType.NUMBER
import expression.FunctionArgument
import flow.ValueCollector
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import logging.TagLogger
import menu.MenuCallback
import menu.MenuModel
import operators.ComparisonOperator
import operators.GreaterOrEqual
import operators.GreaterThan
import operators.LessOrEqual
import operators.LessThan
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import resolve.ExpressionResolver
import signals.PendingSignal
import tablayout.Tab
import tablayout.TabStrip
import tabs.TabClickHandler
import tabs.TabItem
import tabs.TabsController
import templates.Template

@RunWith(RobolectricTestRunner::class)
class TypedHolderTest {
    /**
     * Robolectric's application Context, passed to views, loaders and modules that need one.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Records each load outcome together with the thread that delivered it, so a test can tell
     * same-thread delivery from background delivery.
     */
    private class Outcomes : LoadCallback {
        // A blocking queue, so a test can poll with a timeout for outcomes added from another
        // thread.
        val queue = LinkedBlockingQueue<Pair<Any, Thread>>()

        override fun loaded(ad: LoadedAd) {
            queue.add(ad to Thread.currentThread())
        }

        override fun failed(error: tz) {
            queue.add(error to Thread.currentThread())
        }
    }

    /**
     * Runs the block on the calling thread with an empty context; it.getOrThrow() rethrows a
     * failure, so a block that never suspends raises its exception straight out of runSuspend,
     * which assertThrows relies on.
     */
    private fun runSuspend(block: suspend () -> Unit) =
        block.startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })

    @Test
    fun adRequestListsTheEmulatorUntilLiveAdsAreAsked() {
        // Variant 0 is expected to expose an AdRequestData as target; after putAdapterExtras with
        // an empty bundle, the fixed id checked next must be in testDevices.
        val holder = TypedHolder(0)
        val data = holder.target as AdRequestData
        holder.putAdapterExtras(Bundle())
        assertTrue("B3EEABB8EE11C2BE770B684D95219ECB" in data.testDevices)
        // With _emulatorLiveAds set to true, the bundle is expected under AdMobAdapter's class
        // name in networkExtras, and the test device set is expected to be emptied.
        val extras = Bundle().apply { putBoolean("_emulatorLiveAds", true) }
        holder.putAdapterExtras(extras)
        assertSame(extras, data.networkExtras.getBundle(AdMobAdapter::class.java.name))
        assertTrue(data.testDevices.isEmpty())
    }

    @Test
    fun requestAdLoadsInTheBackgroundOnlyWhenBothFlagsAreSet() {
        val data = AdRequestData()
        val outcomes = Outcomes()
        try {
            // Three (L7.j, k7.La) pairs; g7.r returns the stored value, so each pass changes what
            // the next requestAd reads.
            for ((j, la) in listOf(false to true, true to false, true to true)) {
                L7.j.value = j
                k7.La.value = la
                TypedHolder.requestAd(context, LoadRequest(data), outcomes)
            }
            // The two loads made with one flag off are expected on the test thread during the
            // loop, and the load with both flags on later from another thread, hence [true, true,
            // false]; the 5-second poll waits for that one.
            val loads = List(3) { outcomes.queue.poll(5, SECONDS)!! }
            // Every outcome must be a LoadedAd wrapping the same data, whichever path produced it.
            assertEquals(List(3) { data }, loads.map { (it.first as LoadedAd).data })
            assertEquals(listOf(true, true, false), loads.map { it.second == Thread.currentThread() })
        } finally {
            L7.j.value = false
            k7.La.value = false
        }
    }

    @Test
    fun loadOutcomeReachesTheCallback() {
        val outcomes = Outcomes()
        // ej's v1 forwards to loaded and its u1 to failed.
        val holder = TypedHolder(ej(outcomes))
        val ad = LoadedAd(AdRequestData())
        holder.b(ad)
        holder.k(RuntimeException("no fill"))
        // remove throws when the queue is empty, so both outcomes must arrive synchronously: the
        // ad first, unchanged, then a tz with the exception's message and code 7.
        assertSame(ad, outcomes.queue.remove().first)
        val error = outcomes.queue.remove().first as tz
        assertEquals("no fill" to 7, error.message to error.code)
    }

    @Test
    fun adEventCallsTheListener() {
        var called = false
        // ne is a fun interface, so the lambda is the listener; it must run synchronously, since
        // called is checked right after.
        TypedHolder(AdListenerHost { called = true }).h(0, null, null, false)
        assertTrue(called)
    }

    @Test
    fun bannerComesFromTheComponent() {
        val data = AdRequestData()
        // The adapter must hold the same AdRequestData that was given to the factory, so the
        // request passed to createComponent is expected to be the factory's defaults.
        val adapter = TypedHolder(AdComponentFactory(data)).q_6()
        assertEquals("BANNER", adapter.format)
        assertSame(data, adapter.request)
    }

    @Test
    fun skuIsTheFirstPurchasesProductId() {
        val purchases = B_2(listOf(o_2("""{"productId":"gold"}"""), o_2("""{"productId":"silver"}""")))
        // With two purchases, only the first one's productId, gold, is expected; o_2.a reads
        // productId from its JSON.
        assertEquals("gold", TypedHolder(Holder(purchases)).getSku())
    }

    @Test
    fun billingResultGoesToTheReceiverAndTheActivityFinishes() {
        val activity = Robolectric.buildActivity(ProxyBillingActivityV2::class.java).get()
        val unreceived = Robolectric.buildActivity(ProxyBillingActivityV2::class.java).get()
        val received = ArrayList<Any?>()
        // s is the receiver the result is expected to reach; the activity named unreceived keeps s
        // null.
        activity.s = object : ResultReceiver(null) {
            override fun onReceiveResult(code: Int, data: Bundle?) {
                received.addAll(listOf(code, data?.getString("INAPP_PURCHASE_DATA")))
            }
        }
        // The OK result carries code 7 and purchase data; the canceled result has a null intent,
        // which the o0_2 stub maps to code 6, with no bundle, so received ends as [7, "{}", 6,
        // null].
        val intent = Intent().putExtra("RESPONSE_CODE", 7).putExtra("INAPP_PURCHASE_DATA", "{}")
        TypedHolder(activity).onActivityResult(ActivityResult(RESULT_OK, intent))
        TypedHolder(activity).onActivityResult(ActivityResult(RESULT_CANCELED, null))
        TypedHolder(unreceived).onActivityResult(ActivityResult(RESULT_OK, intent))
        assertEquals(listOf(7, "{}", 6, null), received)
        // Both activities are expected to finish, including the one with no receiver, whose result
        // is dropped.
        assertTrue(activity.isFinishing && unreceived.isFinishing)
    }

    @Test
    fun statusSignals() {
        val first = PendingSignal()
        val second = PendingSignal()
        TypedHolder(first).onStatus(Status.RESULT_SUCCESS)
        TypedHolder(second).handleStatus(Status.RESULT_SUCCESS)
        // Each PendingSignal starts at count 1, so a count of 0 on both shows that onStatus and
        // handleStatus each release their latch.
        assertEquals(0L to 0L, first.count to second.count)
    }

    @Test
    fun updateManagerGetsTheModulesContextOrThrows() {
        // f_2.provide returns the module's Context through !!, so a null Context throws
        // NullPointerException; the holder is expected to wrap the Context in an l_2.
        assertSame(context, (TypedHolder(f_2(ContextModule(context))).provide() as l_2).context)
        assertThrows(NullPointerException::class.java) { TypedHolder(f_2(ContextModule(null))).provide() }
    }

    @Test
    fun evaluateWrapsAllButEvaluableException() {
        val holder = TypedHolder()
        // A normal result is expected to pass through unchanged.
        assertEquals(5, holder.evaluate { 5 })
        val plain = IllegalStateException()
        // Any other exception is expected to come back as an EvaluableException with an empty
        // message and the original exception as its cause.
        val wrapped = assertThrows(EvaluableException::class.java) { holder.evaluate { throw plain } }
        assertEquals("" to plain, wrapped.message to wrapped.cause)
        // An EvaluableException is expected to be rethrown as the same instance rather than
        // wrapped again.
        assertSame(wrapped, assertThrows(EvaluableException::class.java) { holder.evaluate { throw wrapped } })
    }

    /**
     * The unchecked casts let Ints match the Comparable<Any?> parameters; they cannot fail at run
     * time because generic types are erased.
     */
    @Suppress("UNCHECKED_CAST")
    private fun compare(operator: ComparisonOperator, lhs: Int, rhs: Int) =
        TypedHolder.compareWithOperator(operator, lhs as Comparable<Any?>, rhs as Comparable<Any?>)

    @Test
    fun comparesWithEachOperator() {
        // Trace: 1<2 true, 2<2 false, 2<=2 true, 2>2 false, 3>2 true, 2>=2 true; the equal
        // operands are what separate strict from non-strict operators.
        assertEquals(
            listOf(true, false, true, false, true, true),
            listOf(
                compare(LessThan, 1, 2), compare(LessThan, 2, 2), compare(LessOrEqual, 2, 2),
                compare(GreaterThan, 2, 2), compare(GreaterThan, 3, 2), compare(GreaterOrEqual, 2, 2),
            ),
        )
    }

    @Test
    fun coercesLongsToNumbersUsingTheLastTypeForExtraArguments() {
        // a_2 declares INTEGER then NUMBER, so arguments past the declared list are expected to
        // reuse the last type, NUMBER.
        val function = a_2(listOf(FunctionArgument(INTEGER), FunctionArgument(NUMBER)))
        // Trace: 1L stays a Long under INTEGER, 2L becomes 2.0 under NUMBER, the extra 3L also
        // becomes 3.0 under NUMBER, and the String "s" is left as it is.
        assertEquals(listOf(1L, 2.0, 3.0, "s"), TypedHolder.coerceToTypes(function, arrayListOf(1L, 2L, 3L, "s")))
        // A null or a plain Object has no evaluable type; the message is expected to name it as
        // null or by its class name.
        for ((arg, type) in listOf(null to "null", Any() to "java.lang.Object")) {
            val error = assertThrows(EvaluableException::class.java) {
                TypedHolder.coerceToTypes(function, arrayListOf(arg))
            }
            assertEquals("Unable to find type for $type", error.message)
        }
    }

    @Test
    fun uriTypeDefaultsToEmptyAndAcceptsOnlyUris() {
        // Variant 3 is expected to default to Uri.EMPTY and to accept a Uri but reject a String
        // with the same text.
        val holder = TypedHolder(3)
        assertSame(Uri.EMPTY, holder.getTypeDefault())
        assertTrue(holder.isTypeValid(Uri.parse("https://example.com")))
        assertFalse(holder.isTypeValid("https://example.com"))
    }

    @Test
    fun templatesAreLookedUpOrThrow() {
        // Variant 28 is expected to keep templates in an ArrayStore target; a missing key gives
        // null from get and a JSONException from getOrThrow.
        val holder = TypedHolder(28)
        val template = Template()
        (holder.target as collection.ArrayStore)["card"] = template
        assertSame(template, holder.get("card"))
        assertSame(template, holder.getOrThrow("card", JSONObject()))
        assertNull(holder.get("list"))
        assertThrows(JSONException::class.java) { holder.getOrThrow("list", JSONObject()) }
    }

    /**
     * Filled by the tab views' ActionHandler with each action followed by its reason; JUnit
     * creates a fresh test instance per method, so it starts empty in every test.
     */
    private val handled = ArrayList<Any>()

    /**
     * Builds the chain the holder is expected to walk: TabStrip.host is a Holder around a
     * TabsController, whose TabClickHandler carries the BindingContext and an ActionDispatcher
     * that forwards to the view's handler.
     */
    private fun tabStrip(pager: p_2, items: List<Any?>): TabStrip {
        val view = BoundView(context, "tag") { action, _, reason -> handled.addAll(listOf(action, reason)) }
        val clickHandler = TabClickHandler(BindingContext(view, ExpressionResolver(TypedHolder())), ActionDispatcher())
        return TabStrip(Holder(TabsController(pager, clickHandler)), items)
    }

    @Test
    fun selectingATabMovesThePager() {
        val pager = p_2(context)
        // Even with no items, selecting tab 2 is expected to move the pager to 2; the stub pager
        // accepts any index.
        TypedHolder(tabStrip(pager, listOf())).onTabSelected(Tab(2))
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun reselectingATabDispatchesItsEnabledAction() {
        val enabled = ClickAction { true }
        val disabled = ClickAction { false }
        // Position 0 has an action whose Evaluable gives true, position 1 one that gives false,
        // and position 2 is a null item, so only position 0 may dispatch.
        val items = listOf(TabItem(DivElement(enabled, null)), TabItem(DivElement(disabled, null)), null)
        val holder = TypedHolder(tabStrip(p_2(context), items))
        for (position in 0..2) holder.onTabReselected(Tab(position))
        // Exactly one dispatch is expected: the enabled action, with the reason "click".
        assertEquals(listOf(enabled, "click"), handled)
    }

    @Test
    fun menuChangeReachesTheCallback() {
        val menu = MenuModel()
        var changed: MenuModel? = null
        // v is the stub's MenuCallback field, and the holder is expected to forward the changed
        // menu to it.
        val view = ActionMenuView(context).apply { v = MenuCallback { changed = it } }
        TypedHolder(view).onMenuChanged(menu)
        assertSame(menu, changed)
    }

    @Test
    fun pageForwardOnlyWhileInputIsEnabled() {
        val pager = p_2(context)
        // zb's f field holds the pager that perform is expected to page.
        val holder = TypedHolder(zb(context, AdRequestData()).apply { f = pager })
        holder.perform(pager)
        pager.s = false
        // The first perform moves the pager from 0 to 1; once s, the stub's input flag, is false,
        // the second is expected to leave it at 1.
        holder.perform(pager)
        assertEquals(1, pager.currentItem)
    }

    /**
     * Records the phases it is called for; the match argument fixes what matches returns.
     */
    private class Extension(private val match: Boolean) : bu1 {
        val phases = ArrayList<String>()

        override fun matches(data: DivElement) = match

        override fun beforeBindView(view: BoundView, resolver: ExpressionResolver?, child: View, data: DivElement) {
            phases += "before"
        }

        override fun bindView(view: BoundView, resolver: ExpressionResolver, child: View, data: DivElement) {
            phases += "bind"
        }

        override fun unbindView(view: BoundView, resolver: ExpressionResolver, child: View, data: DivElement) {
            phases += "unbind"
        }
    }

    @Test
    fun extensionsRunEachPhaseOfMatchingHandlers() {
        val matching = Extension(true)
        val other = Extension(false)
        val holder = TypedHolder(listOf(matching, other))
        val view = BoundView(context, "tag", null)
        val resolver = ExpressionResolver(holder)
        // The first element lists an extension and the second lists none; phases are expected only
        // for the first element and only on the matching handler, in before, bind, unbind order.
        for (data in listOf(DivElement(null, listOf("sizing")), DivElement(null, null))) {
            holder.beforeBindViews(view, resolver, view, data)
            holder.bindViews(view, resolver, view, data)
            holder.unbindViews(view, resolver, view, data)
        }
        assertEquals(listOf("before", "bind", "unbind"), matching.phases)
        assertTrue(other.phases.isEmpty())
        // With no handlers, extensions are expected not to apply even when the element lists some.
        assertFalse(TypedHolder(listOf<bu1>()).shouldApplyExtensions(DivElement(null, listOf("sizing"))))
    }

    @Test
    fun logGoesUnderTheViewsDataTag() {
        val bindingContext = BindingContext(BoundView(context, "card", null), ExpressionResolver(TypedHolder()))
        // The message is expected under the BoundView's data tag, card, as captured by
        // Robolectric's ShadowLog.
        TypedHolder(TagLogger()).sendLog(bindingContext, "card bound")
        assertEquals("card bound", ShadowLog.getLogsForTag("card").single().msg)
    }

    @Test
    fun collectForwardsEmissionsUntilItEnds() {
        val received = ArrayList<Any?>()
        var collector: ValueCollector? = null
        // Keeps the collector so that it can be used again after collect has returned.
        val block: suspend (ValueCollector) -> Unit = {
            collector = it
            it.emit(1)
            it.emit(2)
        }
        runSuspend { TypedHolder(block).collect { received += it } }
        assertEquals(listOf<Any?>(1, 2), received)
        // Both runSuspend calls use EmptyCoroutineContext, so a plain context comparison would
        // pass; the expected IllegalStateException shows that the collector must refuse emissions
        // once collect has ended.
        assertThrows(IllegalStateException::class.java) { runSuspend { collector!!.emit(3) } }
    }
}
