/*
 * Contract each payment channel implements to list product details and start purchases.
 */
package payment

import com.android.billingclient.api.ProductDetails

interface PayImpl {
    suspend fun queryProducts(productIds: List<String>): List<ProductDetails>
    val channelName: String
    fun startPurchase(itemId: String, orderId: String)
}
