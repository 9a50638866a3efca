/*
 * Holds one reward history entry as an immutable data class that implements BaseBean.
 */
package com.cyrerio.uni.business.reward.bean

import com.cyrerio.core.platform.BaseBean

/**
 * Every property has a default, so it can be built with no arguments; pay_channel_id then falls
 * back to -1.
 */
data class RewardHistoryBean(
	val reward_id: String = "",
	val reward_name: String = "",
	val withdrawal_id : String = "",
	val pay_channel_id: Int = -1,
	val pay_account_number: String = "",
	val pay_channel_name: String = "",
	val amount: String = "",
	val currency: String = "",
	val status: Int = 0,
	val time: String = "",
	val created_at: String = "",
) : BaseBean
