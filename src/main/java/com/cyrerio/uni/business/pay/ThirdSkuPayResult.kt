/*
 * Holds the result of paying for a store item: a status code, order and supplier identifiers, and
 * the local currency, each with a default value.
 */
package com.cyrerio.uni.business.pay

import com.cyrerio.core.platform.BaseBean

data class ThirdSkuPayResult(
    val resultCode: Int = 0,
    val type: Long = 1,
    val orderToken: String = "",
    val paymentOrderID: String = "",
    val paymentSupplier: Long = 1,
    val supplierOrderId: String = "",
    val supplierProductId: String = "",
    val localCurrencyName: String = "USD",
    val localCurrency: Long = 0
) : BaseBean
