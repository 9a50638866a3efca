/*
 * Wraps one Play Billing client for the app. Product details are queried through it and cached.
 * Each purchase update is logged, tracked and turned into a ThirdSkuPayResult posted on the
 * default EventBus. On a successful update each purchase is consumed first, and only a consume
 * that answers response code 0 lets PurchaseSuccessTask post the paid result. Cancel and error
 * updates post their result at once. All three paths read currentProductId, so it must hold the
 * order being paid before the billing client calls back.
 */
package billing

import analytics.TrackEvent
import app.store.Registry
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.blankj.utilcode.util.Utils
import billing.productdetails.PurchaseToken
import com.cyrerio.uni.business.pay.ThirdSkuPayResult
import com.cyrerio.uni.business.pay.ThirdStoreSku
import logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.CoroutineContext
import billing.productdetails.PurchasesUpdatedListener

object GoogleBillingClientWrapper : PurchasesUpdatedListener, CoroutineScope {
    // Built on first use and connected right away; BillingResponseListener logs the outcome.
    val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(Utils.getApp())
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { it.startConnection(BillingResponseListener()) }
    }

    /**
     * QueryProductDetailsCoroutine adds every list it gets back to this set. An entry equal to one
     * already held is kept only once.
     */
    val productDetailsCache = HashSet<ProductDetails>()

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * The object is its own CoroutineScope, backed by an IO-dispatcher scope, so callers can
     * launch billing work on it, for example a call to the suspending queryProductDetails.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private var consumeCount = 0
    /**
     * Passed as paymentOrderID in every ThirdSkuPayResult posted from this object.
     */
    var currentProductId = ""

    /**
     * Suspends until the billing client answers, and gives an empty list when no details come
     * back.
     */
    suspend fun queryProductDetails(params: QueryProductDetailsParams.Builder): List<ProductDetails> =
        QueryProductDetailsCoroutine(params).run()

    fun consumePurchase(purchaseToken: PurchaseToken, purchase: Purchase, ) {
        // For a missing orderId, null != false is true; for "" isEmpty is true. Both cases return
        // before anything is consumed, so only a non-empty id goes on.
        if (purchase.orderId?.isEmpty() != false) {
            AppLogger.log("GoogleBillingClientWrapper", "purchase orderId is null, consume failed")
            return
        }

        consumeCount++
        // Receives the result of the consume request: a consumed purchase is reported as paid.
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken.token).build()
        billingClient.consumeAsync(params) { result, _ ->
            if (result.responseCode == 0) {
                // run() is called directly, so the paid result is posted from inside the consume
                // callback.
                PurchaseSuccessTask(this, purchase).run()
            }
        }
    }

    fun trackEvent(action: String, vararg pairs: Pair<String, String>) {
        // Event in the "tech" category for Google Pay
        val event: TrackEvent = TrackEvent.create("tech", "google_pay").put("action", action)
        // Each pair is put on the event after action, in the order given, before the event is
        // tracked.
        for (pair in pairs) {
            event.put(pair.first, pair.second)
        }
        event.track()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        when {
            // Code 0 with a null list matches neither this branch nor the cancel branch, so it
            // ends in the error branch and posts resultCode 1.
            billingResult.responseCode == 0 && list != null -> {
                AppLogger.log("GoogleBillingClientWrapper", "purchases: $list")
                for (purchase in list) {
                    AppLogger.log("GoogleBillingClientWrapper", "purchase: $purchase")
                    val purchaseId = purchase.orderId ?: ""
                    trackEvent("purchase success", "id" to purchaseId)

                    // A purchase without a token throws here, which ends the loop before any later
                    // purchases are consumed.
                    val token = purchase.purchaseToken
                        ?: throw IllegalArgumentException("Purchase token must be set")
                    val purchaseToken = PurchaseToken().apply {
                        this.token = token
                    }
                    consumePurchase(purchaseToken, purchase)
                }
            }
            // The posted result carries resultCode -1 and the first product of the first purchase
            // when the list has one, otherwise an empty id.
            billingResult.responseCode == 1 -> {
                AppLogger.log("GoogleBillingClientWrapper", "user canceled")
                trackEvent("purchase cancel")
                EventBus.getDefault().post(ThirdSkuPayResult(resultCode = -1, paymentOrderID = currentProductId, supplierProductId = list?.get(0)?.products?.get(0) ?: ""))
            }
            else -> {
                AppLogger.log("GoogleBillingClientWrapper", "other error")
                // For any other code, the debug message and the numeric code go into the tracked
                // event, and a result with resultCode 1 is posted.
                val message = billingResult.debugMessage
                val responseCode = billingResult.responseCode.toString()
                trackEvent("purchase error", "error" to message, "responseCode" to responseCode)
                EventBus.getDefault().post(ThirdSkuPayResult(resultCode = 1, paymentOrderID = currentProductId, supplierProductId = list?.get(0)?.products?.get(0) ?: ""))
            }
        }
    }

    /**
     * Goes through consumePurchase, so the same orderId check and consume-then-report flow apply.
     */
    class ConsumeProductCoroutine(val purchaseToken: PurchaseToken, val purchase: Purchase) {
        fun run() {
            consumePurchase(purchaseToken, purchase)
        }
    }

    class PurchaseSuccessTask(val wrapper: GoogleBillingClientWrapper, val purchase: Purchase) : Runnable {
        override fun run() {
            // Currency data comes from the Registry entry keyed by the first product id. With no
            // entry, the name is "USD" and the amount 0. The token, the orderId (or "") and
            // currentProductId are sent along.
            EventBus.getDefault().post(ThirdSkuPayResult(0, 1, purchase.purchaseToken, currentProductId, 1, purchase.orderId ?: "", purchase.products[0], (Registry.entries.get(purchase.products[0]) as ThirdStoreSku?)?.localCurrencyName ?: "USD", (Registry.entries.get(purchase.products[0]) as ThirdStoreSku?)?.localCurrency ?: 0))
        }
    }
}
