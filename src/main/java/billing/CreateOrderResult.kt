/*
 * Gson fills these from payment_order_id and link_url, and absent fields stay empty.
 */
package billing

import com.google.gson.annotations.SerializedName

data class CreateOrderResult(
    @field:SerializedName("payment_order_id") val paymentOrderId: String = "",
    @field:SerializedName("link_url") val linkUrl: String = ""
)
