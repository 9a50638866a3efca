/*
 * Wraps a list of PayFlow entries, which defaults to an empty list.
 */
package com.cyrerio.uni.business.pay

import com.cyrerio.core.platform.BaseBean

data class PayFlowHistoryResult(
    val flows: List<PayFlow> = emptyList(),
) : BaseBean
