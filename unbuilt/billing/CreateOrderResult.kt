package billing

import je.b_2

/**
 * Both fields default to empty strings, so absent keys yield "" rather than null.
 */
data class CreateOrderResult(
    @field:b_2("payment_order_id") val paymentOrderId: String = "",
    @field:b_2("link_url") val linkUrl: String = ""
)
