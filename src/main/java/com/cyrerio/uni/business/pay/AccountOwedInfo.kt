/*
 * A data bean with banned and owed flags, a supplier product id and two message strings, each with
 * a default.
 */
package com.cyrerio.uni.business.pay

import com.cyrerio.core.platform.BaseBean

data class AccountOwedInfo(
    val is_banned: Boolean = false,
    val is_owed: Boolean = false,
    val supplier_product_id: String = "",
    val msg: String = "",
    val button_msg: String = ""
) : BaseBean {

}
