/*
 * A data bean for a product: its id, local currency, currency name and a type code that defaults
 * to 1.
 */
package com.cyrerio.uni.business.pay

import com.cyrerio.core.platform.BaseBean

data class InnerProduct(
    val product_id: String = "",
    val local_currency: String = "",
    val currency_name: String = "",
    val product_type: Int = 1
) : BaseBean
