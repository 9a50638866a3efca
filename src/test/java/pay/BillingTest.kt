/*
 * Calls GoogleBillingClientWrapper and PayServiceProvider directly inside a bare Application. The
 * test registers itself on the default EventBus before each test and unregisters after it. That
 * way every ThirdSkuPayResult the wrapper posts during a test lands in results, in posting order,
 * and three tests assert on that list. The last test runs against the stub pay backend instead: it
 * creates an order, then delivers it.
 */
package pay

import billing.GoogleBillingClientWrapper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.cyrerio.uni.business.pay.ThirdSkuPayResult
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.PayServiceProvider

/** Purchases through Google Play billing, which cannot be reached here: the store answers unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BillingTest {
    /**
     * Filled by onResult. JUnit makes a fresh instance for each test, so the list starts empty
     * every time.
     */
    private val results = mutableListOf<ThirdSkuPayResult>()

    @Subscribe
    fun onResult(result: ThirdSkuPayResult) {
        results.add(result)
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    /**
     * Builds a BillingResult with the given response code; the debug message only labels it, so 6
     * gives "m6".
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("m$code").build()

    @Test
    fun productQueryThroughBillingAnswersNothingToBuy() = runBlocking {
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId("coins_100").setProductType("inapp").build()
        val details = GoogleBillingClientWrapper.queryProductDetails(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)))
        assertTrue(details.isEmpty())
        assertTrue(GoogleBillingClientWrapper.productDetailsCache.isEmpty())
        assertTrue(results.isEmpty())
    }

    @Test
    fun cancelAndErrorAreReportedWithTheirCodes() {
        GoogleBillingClientWrapper.currentProductId = "o7"
        // Play's codes 1 (user cancelled) and 6 (error) come out as result codes -1 and 1.
        // currentProductId, set just above, is what reaches the first result as paymentOrderID.
        GoogleBillingClientWrapper.onPurchasesUpdated(result(1), null)
        GoogleBillingClientWrapper.onPurchasesUpdated(result(6), null)
        assertEquals(listOf(-1, 1), results.map { it.resultCode })
        assertEquals("o7", results[0].paymentOrderID)
    }

    @Test
    fun purchaseWithoutOrderIdIsNotConsumed() {
        // Only this test's own call says Play answered OK; the purchase has no order id.
        val purchase = Purchase("{\"productId\":\"coins_100\",\"purchaseToken\":\"t1\"}", "sig")
        GoogleBillingClientWrapper.onPurchasesUpdated(result(0), listOf(purchase))
        assertTrue(results.isEmpty())
    }

    @Test
    fun orderIsDeliveredOnlyAfterPaymentIsVerified() = runBlocking {
        val backend = payBackend()
        backend.addProduct("coins_100", "0.99", 100)
        // A product the backend doesn't hold yields no order, so only coins_100 (priced 0.99,
        // worth 100) can be ordered.
        assertNull(PayServiceProvider.createOrder("unknown"))
        val orderId = PayServiceProvider.createOrder("coins_100")
        assertNotNull(orderId)
        // Before markPaid, delivering with token t1 fails and credits nothing. After it, the same
        // delivery succeeds and the balance goes from 0 to exactly the product's 100.
        assertFalse(PayServiceProvider.deliveryOrder(orderId!!, mapOf("token" to "t1")))
        backend.markPaid(orderId)
        assertTrue(PayServiceProvider.deliveryOrder(orderId, mapOf("token" to "t1")))
        assertEquals(100L, backend.balance)
    }
}
