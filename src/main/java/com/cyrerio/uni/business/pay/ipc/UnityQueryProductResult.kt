/*
 * The bean serialized to JSON for product query replies: code and products.
 */
package com.cyrerio.uni.business.pay.ipc

import com.cyrerio.core.platform.BaseBean

data class UnityQueryProductResult(
		val code: Int = 0,
		val productList: List<UnityProduct> = emptyList(),
) : BaseBean
