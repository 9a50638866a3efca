/*
 * Adds Google Play pricing to the SKUs of a store result. run suspends while it queries product
 * details for every SKU id. It then copies each SKU that matches a returned detail with that
 * detail's price data and passes the new list to the activity on the UI thread, so it must be
 * called from a coroutine.
 */
package com.cyrerio.uni.business.pay.store

import logging.AppLogger
import com.cyrerio.uni.business.pay.ThirdStoreSku
import com.cyrerio.uni.business.pay.ThirdStoreSkuResult
import payment.PayServiceProvider
import payment.PaymentChannel

class RefreshProductsCoroutine(
    private val result: ThirdStoreSkuResult,
    private val activity: UniStoreActivity,
) {

    suspend fun run() {
        val productIds = result.products.map { it.productId }.toMutableList()

        val list = PayServiceProvider.queryThirdProductsDetails(productIds, PaymentChannel.GOOGLE_PAY)

        val finList = mutableListOf<ThirdStoreSku>()
        list.forEach { googleDetail ->
            AppLogger.v("UniStoreActivity", "productId:${googleDetail.productId} name:${googleDetail.name} title:${googleDetail.title} description:${googleDetail.description} oneTimePurchaseOfferDetails:${googleDetail.oneTimePurchaseOfferDetails}")
            // Details whose id matches no SKU in the result are dropped, so finList keeps only
            // matched products, in the order the query returned them.
            val googleSku = result.products.find { it.productId == googleDetail.productId }
            googleSku?.let {
                // Without one-time offer details the copy gets an empty price and currency and 0
                // micros; originalPrice is cleared in every case.
                val thirdStoreSku = googleSku.copy(
                    price = googleDetail.oneTimePurchaseOfferDetails?.formattedPrice ?: "",
                    originalPrice = "",
                    currencyCode = googleDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "",
                    priceAmountMicros = googleDetail.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
                )
                finList.add(thirdStoreSku)
            }
        }

        // runOnUiThread keeps the adapter update on the main thread, whatever thread the coroutine
        // resumed on.
        activity.runOnUiThread {
            activity.updateProducts(finList)
        }
    }

}
