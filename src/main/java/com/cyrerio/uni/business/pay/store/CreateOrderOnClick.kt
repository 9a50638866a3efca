/*
 * Handles a click on a coin product. It shows loading, asks the pay view model to create an order,
 * and on success starts a Google Pay purchase with the returned payment order id. Loading is
 * hidden on both the success and the error branch. The click is tracked at once, without waiting
 * for the order result.
 */
package com.cyrerio.uni.business.pay.store

import analytics.TrackEvent
import com.cyrerio.uni.business.pay.InnerProduct
import com.cyrerio.uni.business.pay.ThirdStoreSku
import app.network.support.handleError
import app.network.support.onSuccess
import payment.PayServiceProvider
import payment.PaymentChannel
import app.ui4.copyToClipboard

// click handler for third store item
class CreateOrderOnClick(private val activity: UniStoreActivity) : (ThirdStoreSku, Int) -> Unit {

    override fun invoke(product: ThirdStoreSku, pos: Int) {

        val a = activity
        a.showLoading()

        val viewModel = a.payViewModel

        val bean = InnerProduct(
            product.productId,
            product.localCurrency.toString(),
            product.localCurrencyName,
            1
        )

        // Every order sends payment_supplier 1 and an empty payment_detail; only the product
        // differs between clicks.
        val live = viewModel.createOrder(
            mapOf(
                "product" to bean,
                "payment_supplier" to 1,
                "payment_detail" to ""
            )
        )

        live.observe(a) { res ->

            res.onSuccess {
                a.hideLoading()
                // A success with a null body hides loading but starts no purchase.
                if (it != null) {
                    PayServiceProvider.startPurchase(
                        product.productId,
                        it.paymentOrderId,
                        PaymentChannel.GOOGLE_PAY
                    )
                }
            }

            res.handleError { e, code, msg: String? ->
                a.hideLoading()
                // A null error message copies nothing, though loading is still hidden.
                msg?.copyToClipboard()
            }
        }

        // The event is sent right after the observer is attached, so it is recorded even if order
        // creation later fails.
        TrackEvent("click").apply {
            setPageName("app_recharge")
            setPageElement("recharge_coins")
            putString("source", a.sourceTag)
            putLong(product.currency, "coins")
            putString("local_currency", product.price)
            putString("currency_name", product.priceCurrency)
            putString("source", a.sourceTag)
            putInt(pos, "idx")
            track()
        }
    }
}
