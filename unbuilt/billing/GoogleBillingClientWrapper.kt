package billing

import analytics.TrackEvent
import app.store.Registry
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a_2
import com.android.billingclient.api.c_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.f_2
import com.cyrerio.uni.business.pay.ThirdSkuPayResult
import logging.AppLogger
import jr.g0_2
import kotlin.coroutines.CoroutineContext
import billing.productdetails.g_2

/**
 * Single instance that receives purchase updates and consumes each successful purchase.
 */
object GoogleBillingClientWrapper : g_2, g0_2 {
    lateinit var billingClient: a_2

    /**
     * A set, so a repeated query adds no duplicate entries for an equal item.
     */
    val productDetailsCache = HashSet<d_2>()

    private val scope = jr.h0_2.a(jr.u0_2.b)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private var consumeCount = 0
    var currentProductId = ""

    fun consumePurchase(purchaseToken: u6.c_2, purchase: Purchase, ) {
        // Purchases with a null or empty order id are never consumed; only a log line is written.
        if (purchase.a()?.isEmpty() != false) {
            AppLogger.log("GoogleBillingClientWrapper", "purchase orderId is null, consume failed")
            return
        }

        consumeCount++
        // Receives the result of the consume request
        val consumeInternalParams = androidx.fragment.app.g_2(6, purchase, purchaseToken)
        // When the client is not ready, the failure goes straight to the consume callback with the
        // same token.
        if (!billingClient.h()) {
            val result = f_2.g
            billingClient.j.b(df.a_2.r(2, 4, result))
            consumeInternalParams.b(result, purchaseToken.a)
        } else {
            // A null return from m means the request could not be scheduled; the result then
            // depends on the client state d.
            billingClient.m(
                u6.s_2(consumeInternalParams, billingClient, purchaseToken), 30000L, u6.t_2(consumeInternalParams, billingClient, purchaseToken), billingClient.j()
            ) ?: run {
                // States 0 and 3 report f_2.g, any other state reports f_2.e.
                val flowResult = if (billingClient.d != 0 && billingClient.d != 3) f_2.e else f_2.g
                billingClient.j.b(df.a_2.r(25, 4, flowResult))
                consumeInternalParams.b(flowResult, purchaseToken.a)
            }
        }
    }

    fun trackEvent(action: String, vararg pairs: Pair<String, String>) {
        // Event in the "tech" category for Google Pay
        val event: TrackEvent = TrackEvent("tech", "google_pay").putString("action", action)
        for (pair in pairs) {
            event.put(pair.first, pair.second)
        }
        event.report()
    }

    /**
     * Response code 0 consumes each purchase, 1 means the user cancelled, and any other code is
     * reported as an error.
     */
    override fun a(billingResult: c_2, list: List<Purchase>?) {
        when {
            billingResult.a == 0 && list != null -> {
                AppLogger.log("GoogleBillingClientWrapper", "purchases: $list")
                for (purchase in list) {
                    AppLogger.log("GoogleBillingClientWrapper", "purchase: $purchase")
                    val purchaseId = purchase.a() ?: ""
                    trackEvent("purchase success", "id" to purchaseId)

                    // Reads "token" first, falling back to "purchaseToken".
                    val token = purchase.c.optString("token", purchase.c.optString("purchaseToken"))
                        ?: throw IllegalArgumentException("Purchase token must be set")
                    val purchaseToken = u6.c_2().apply {
                        a = token
                    }
                    consumePurchase(purchaseToken, purchase)
                }
            }
            billingResult.a == 1 -> {
                AppLogger.log("GoogleBillingClientWrapper", "user canceled")
                trackEvent("purchase cancel")
                // Cancel reports code -1 and errors report code 1; the product id is the first
                // product of the first purchase, or "" when the list is null.
                org.greenrobot.eventbus.EventBus.getDefault().post(ThirdSkuPayResult(code = -1, paymentOrderId = currentProductId, productId = list?.get(0)?.b()?.get(0) ?: ""))
            }
            else -> {
                AppLogger.log("GoogleBillingClientWrapper", "other error")
                val message = billingResult.b
                val responseCode = billingResult.a.toString()
                trackEvent("purchase error", "error" to message, "responseCode" to responseCode)
                org.greenrobot.eventbus.EventBus.getDefault().post(ThirdSkuPayResult(code = 1, paymentOrderId = currentProductId, productId = list?.get(0)?.b()?.get(0) ?: ""))
            }
        }
    }

    class ConsumeProductCoroutine(val purchaseToken: u6.c_2, val purchase: Purchase) {
        fun run() {
            consumePurchase(purchaseToken, purchase)
        }
    }

    class PurchaseSuccessTask(val wrapper: GoogleBillingClientWrapper, val purchase: Purchase) : Runnable {
        override fun run() {
            // Currency falls back to "USD" and amount to 0 when the product has no entry in
            // Registry.
            org.greenrobot.eventbus.EventBus.getDefault().post(ThirdSkuPayResult(0, 1, purchase.c.optString("token", purchase.c.optString("purchaseToken")), currentProductId, 1, purchase.a() ?: "", purchase.b()[0], Registry.entries.get(purchase.b()[0])?.localCurrencyName ?: "USD", Registry.entries.get(purchase.b()[0])?.localCurrency ?: 0))
        }
    }
}
