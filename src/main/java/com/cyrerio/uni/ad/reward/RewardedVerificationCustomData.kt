package com.cyrerio.uni.ad.reward

import com.cyrerio.core.platform.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Custom data sent with a rewarded ad verification.
 */
data class RewardedVerificationCustomData(
    val uid: String,
    val timestamp: Long,
    val uuid: String,
    @SerializedName("rewarded_id") val rewardedId: String
) : BaseBean
