/*
 * A bean holding a product id and display price, both empty by default.
 */
package com.cyrerio.uni.business.pay.ipc

import com.cyrerio.core.platform.BaseBean

data class UnityProduct(
		val productId: String = "",
		val formattedPrice: String = "",
) : BaseBean
