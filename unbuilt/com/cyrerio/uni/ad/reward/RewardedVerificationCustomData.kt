package com.cyrerio.uni.ad.reward

import com.cyrerio.core.platform.BaseBean
import json.JsonKey

/**
 * Custom data sent with a rewarded ad verification.
 */
data class RewardedVerificationCustomData(
    val uid: String,
    val timestamp: Long,
    val uuid: String,
    @field:JsonKey("rewarded_id") val rewardedId: String
) : BaseBean
