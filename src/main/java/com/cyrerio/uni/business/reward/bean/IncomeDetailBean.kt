/*
 * Groups three income figures of the same RewardItemBean shape: total, yesterday, revenue.
 */
package com.cyrerio.uni.business.reward.bean

import com.cyrerio.core.platform.BaseBean

data class IncomeDetailBean(
    val total_income:RewardItemBean,
    val yesterday_income:RewardItemBean,
    val revenue_income:RewardItemBean
):BaseBean
