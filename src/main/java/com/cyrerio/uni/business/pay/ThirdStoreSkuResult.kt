/*
 * Wraps a list of store items, and the list defaults to empty.
 */
package com.cyrerio.uni.business.pay

import com.cyrerio.core.platform.BaseBean

data class ThirdStoreSkuResult(
    val products: List<ThirdStoreSku> = emptyList()
) : BaseBean
