package payment

import com.android.billingclient.api.d_2

/**
 * Implementations are matched to a PaymentChannel by channelName, so the name must equal that
 * channel's channelName exactly.
 */
interface PayImpl {
    suspend fun queryProducts(productIds: List<String>): List<d_2>
    val channelName: String
    fun startPurchase(itemId: String, orderId: String)
}
