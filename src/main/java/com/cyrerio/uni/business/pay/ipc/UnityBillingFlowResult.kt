/*
 * A bean pairing a result code with a product, both defaulted.
 */
package com.cyrerio.uni.business.pay.ipc

import com.cyrerio.core.platform.BaseBean

data class UnityBillingFlowResult(
		val code: Int = 0,
		val product: UnityProduct = UnityProduct()
) : BaseBean
