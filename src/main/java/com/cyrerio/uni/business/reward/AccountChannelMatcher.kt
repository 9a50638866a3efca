package com.cyrerio.uni.business.reward

import com.cyrerio.uni.business.reward.bean.AccountBean
import com.cyrerio.uni.business.reward.bean.PaymentChannelBean
import com.cyrerio.uni.business.reward.bean.WithdrawAccountBean

// Finds the payment channel that belongs to the given account and hands it to the activity
class AccountChannelMatcher(
    private val activity: RewardAddAccountActivity,
    private val bean: WithdrawAccountBean
) : (AccountBean) -> Unit {
    override fun invoke(account: AccountBean) {
        // Picks the first channel whose id matches; null when none matches, and that null is still
        // passed on.
        val channel: PaymentChannelBean? = bean.channel_form_fields.firstOrNull { it.channel_id == account.channel_id }
        RewardAddAccountActivity.bindChannelFields(activity, channel)
    }
}
