/*
 * Runs one product-details query as a suspending call. The built params go to the shared billing
 * client with a ProductDetailsCallback that completes a CompletableDeferred, and run awaits that
 * value. A missing list is logged, tracked with size 0 and returned as an empty list. A present
 * list is tracked with its size and added to GoogleBillingClientWrapper.productDetailsCache before
 * it is returned.
 */
package billing

import billing.productdetails.ProductDetailsCallback
import billing.productdetails.ProductDetailsResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CompletableDeferred
import logging.AppLogger

class QueryProductDetailsCoroutine(private val params: QueryProductDetailsParams.Builder) {

    suspend fun run(): List<ProductDetails> {
        val details = params.build()
        // The billing client reports every outcome to the listener, failures to start the query
        // included, so the await further down always gets a value.
        val deferred = CompletableDeferred<ProductDetailsResult>(null)
        val listener = ProductDetailsCallback(deferred)
        val productDetailsList: List<ProductDetails>
        GoogleBillingClientWrapper.billingClient.queryProductDetailsAsync(details, listener)
        val result = deferred.await()
        // An empty but non-null list takes the success path, so it is logged as success and
        // tracked with size 0.
        productDetailsList = result.productDetailsList ?: run {
            AppLogger.log("GoogleBillingClientWrapper", "queryProductDetails failed")
            GoogleBillingClientWrapper.trackEvent("queryProductDetails", "size" to "0")
            return emptyList()
        }
        AppLogger.log("GoogleBillingClientWrapper", "queryProductDetails success")
        GoogleBillingClientWrapper.trackEvent("queryProductDetails", "size" to productDetailsList.size.toString())

        productDetailsList.forEach {
            GoogleBillingClientWrapper.productDetailsCache.add(it)
        }

        return productDetailsList
    }
}
