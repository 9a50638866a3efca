/*
 * Runs a Google Pay purchase in order. It creates an order, fetches the product details, checks
 * that the returned product matches, dismisses the loading dialog on the main thread, and then
 * starts the purchase. An empty order number stops silently, and a missing or mismatched product
 * copies a message to the clipboard.
 */
package ban.notice

import app.ui.listing.LoadingDialogFragment
import app.ui4.copyToClipboard
import app.core.ThreadUtils
import payment.PaymentChannel
import payment.PayServiceProvider

suspend fun launchPurchase(productId: String, callback: LoadingDialogFragment?) {
    val orderNo = PayServiceProvider.createOrder(productId)
    if (orderNo.isNullOrEmpty()) {
        return
    }
    val productList = PayServiceProvider.queryThirdProductsDetails(arrayListOf(productId), PaymentChannel.GOOGLE_PAY)
    val product = productList.firstOrNull()
    if (product == null) {
        "Product not found".copyToClipboard()
        return
    }
    if (product.productId != productId) {
        "Product not match".copyToClipboard()
        return
    }
    ThreadUtils.runOnMainThread {
        callback?.dismiss()
    }
    PayServiceProvider.startPurchase(productId, orderNo, PaymentChannel.GOOGLE_PAY)
}
