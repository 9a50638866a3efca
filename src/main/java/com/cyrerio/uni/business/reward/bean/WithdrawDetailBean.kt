/*
 * Carries a Double revenue amount, its currency and a list of integer gear_positions.
 */
package com.cyrerio.uni.business.reward.bean

import com.cyrerio.core.platform.BaseBean

data class WithdrawDetailBean(
	val revenue_amount: Double,
	val currency: String,
	val gear_positions: List<Int>
):BaseBean
