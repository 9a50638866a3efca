/*
 * Pairs a Double amount with its currency, and neither property has a default.
 */
package com.cyrerio.uni.business.reward.bean

import com.cyrerio.core.platform.BaseBean

data class RewardItemBean(
	val amount: Double,
	val currency: String
):BaseBean
