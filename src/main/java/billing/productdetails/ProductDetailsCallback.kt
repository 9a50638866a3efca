/*
 * Bridges the billing library's product details callback to coroutines by wrapping the response
 * and list into one result that completes a deferred a caller awaits.
 */
package billing.productdetails

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlinx.coroutines.CompletableDeferred

class ProductDetailsCallback(
    val deferred: CompletableDeferred<ProductDetailsResult>
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        list: List<ProductDetails>
    ) {
        val result = ProductDetailsResult(
            billingResult = billingResult,
            productDetailsList = list
        )

        // If the deferred is already completed, complete returns false and this result is dropped.
        deferred.complete(result)
    }
}
