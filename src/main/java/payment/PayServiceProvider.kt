/*
 * Sends purchase and product-detail requests to the PayImpl whose channelName matches the given
 * PaymentChannel, and wraps the server calls that create and deliver orders. The channel
 * implementations are found through ServiceLoader on the first lookup. The API client is created
 * on its first use. Server errors are not thrown to callers: they come back as null, false or an
 * empty list.
 */
package payment

import billing.CreateOrderResult
import com.android.billingclient.api.ProductDetails
import com.cyrerio.uni.business.pay.UserBalance
import app.network.support.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import logging.AppLogger
import app.flow3.PayApi
import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext

object PayServiceProvider: CoroutineScope{
    val TAG = this::class.java.simpleName

    /**
     * The getter reads scope on each access, so it works even though scope is declared further
     * down.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val payApi = lazy {
        ApiClient.api.create(PayApi::class.java)
    }

    // Pay implementations registered through ServiceLoader
    private val payImpls = lazy {
        // The list is built once, on the first findPayImpl call. Providers registered after that
        // are never seen.
        val serviceLoader = ServiceLoader.load(PayImpl::class.java)
        val payImpls = mutableListOf<PayImpl>()
        for (i in serviceLoader) {
            payImpls.add(i)
            AppLogger.log(AppLogger.instance, "PayCoreServiceProvider", "getPayCoreApiImpl: " + i.javaClass.simpleName)
        }
        payImpls
    }

    /**
     * Gives the first implementation whose channelName matches exactly, or null. If two match, the
     * earlier one in ServiceLoader order wins.
     */
    private fun findPayImpl(channel: String) = payImpls.value.find { it.channelName == channel }

    fun startPurchase(productId: String, paymentOrderId: String, paymentChannel: PaymentChannel) {
        with(paymentChannel.channelName) {
            // A missing implementation is only logged, and the call returns normally, so the
            // caller gets no sign that no purchase started.
            if (findPayImpl(this) == null) {
                AppLogger.log(AppLogger.instance, TAG, "startPurchase: no payImpl found for $this")
                return
            }
            findPayImpl(this)?.let { it.startPurchase(productId, paymentOrderId) }
        }
    }

    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Code 0 returns the order id, or "" when data or its id is null. Any other code, or any
     * Throwable (including a failed cast of data), returns null.
     */
    suspend fun createOrder(productId: String): String? {
        try {
            val response = payApi.value.createOrder(mapOf("productId" to productId))
            if (response.code == 0) {
                return (response.data as CreateOrderResult?)?.paymentOrderId ?: ""
            }
            AppLogger.log(AppLogger.instance, TAG, "createOrder failed: $productId")
        } catch (_: Throwable) {
        }
        return null
    }

    suspend fun deliveryOrder(
        orderId: String,
        deliveryPayload: Map<String, Any>
    ): Boolean {
        // Success depends only on data being a non-null UserBalance. response.code is not checked.
        return try {
            val response = payApi.value.deliverOrder(orderId, deliveryPayload)
            (response.data as UserBalance?)?.let {
                AppLogger.log(AppLogger.instance, TAG, "deliveryOrder: $it")
                true
            } ?: false
        } catch (_: Throwable) {
            false
        }
    }

    suspend fun queryThirdProductsDetails(productIds: List<String>, paymentChannel: PaymentChannel):List<ProductDetails> {
        with(paymentChannel) {
            if (findPayImpl(channelName) == null) {
                AppLogger.log(AppLogger.instance, TAG, "queryThirdProductsDetails: no payImpl found for $channelName")
                return emptyList()
            }
        }

        // An empty list comes back both when no implementation matches and when its query finds
        // nothing.
        return findPayImpl(paymentChannel.channelName)?.queryProducts(productIds)?:emptyList()
    }
}
