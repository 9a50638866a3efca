/*
 * Connects the payment interface to Google Play in-app billing: queryProducts asks the wrapper for
 * details of the given ids, and startPurchase launches the billing flow from the top activity.
 * startPurchase only finds products already in the wrapper's productDetailsCache and stores the
 * order id on the shared wrapper before launching.
 */
package app.payment.google

import billing.GoogleBillingClientWrapper

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.blankj.utilcode.util.ActivityUtils
import com.cyrerio.uni.business.login.LoginModel

import logging.AppLogger

import payment.PayImpl

class GooglePayImpl: PayImpl {

    override val channelName: String
        get() = "GooglePay"

    override suspend fun queryProducts(productIds: List<String>): List<ProductDetails> {
        val products = mutableListOf<QueryProductDetailsParams.Product>()
        // Every id is queried with product type "inapp".
        for (productId in productIds){
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType("inapp")
                .build()
            products.add(product)
        }

        // The builder is passed without build(), leaving that step to the wrapper.
        return GoogleBillingClientWrapper.queryProductDetails(
            QueryProductDetailsParams.newBuilder()
                .setProductList(products)
        )
    }

    override fun startPurchase(productId: String, paymentOrderId: String) {
        AppLogger.logMessages("GooglePayImpl", "purchase $productId")
        val activity = ActivityUtils.getTopActivity()
        // With no top activity, nothing beyond the first log happens.
        if (activity != null) {
            val googleBillingClient = GoogleBillingClientWrapper
            // This is set before the cache lookup, so it stays set even when the product is not
            // found.
            googleBillingClient.currentProductId = paymentOrderId
            // An uncached productId makes the method return silently, with no event and no billing
            // flow.
            val productDetails = googleBillingClient.productDetailsCache.find { it.productId == productId } ?: return
            val currentProductId = productDetails.productId
            GoogleBillingClientWrapper.trackEvent(
                "launchBillingFlow",
                "order_id" to paymentOrderId,
                "product_id" to currentProductId
            )
            val flowParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            flowParams.setProductDetails(productDetails)
            val productDetailsParamsList = listOf(flowParams.build())
            // The account id links the purchase to the user and the payment order
            val obfuscateId = (LoginModel.userInfo.uid ?: "") + "_" + paymentOrderId
            val billingParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(
                    obfuscateId
                )

            // The result is only tracked and logged, so callers of startPurchase never see it.
            val responseCode = googleBillingClient.billingClient.launchBillingFlow(activity, billingParams.build())
            GoogleBillingClientWrapper.trackEvent(
                "billingFlowRes",
                "order_id" to paymentOrderId,
                "product_id" to currentProductId,
                "billingResult" to responseCode.responseCode.toString()
            )
            AppLogger.logMessages("GoogleBillingClientWrapper", "billingResult: $responseCode")
        }
    }
}
