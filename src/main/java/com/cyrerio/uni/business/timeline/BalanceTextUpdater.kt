/*
 * Writes the user's balance into the timeline fragment's coin balance text, formatted with commas;
 * a null balance leaves the text unchanged.
 */
package com.cyrerio.uni.business.timeline

import com.cyrerio.uni.business.pay.UserBalance
import app.bud.util.formatWithCommas

class BalanceTextUpdater(private val timelineFragment: MeTimelineFragment) :
    (UserBalance?) -> Unit {
    override fun invoke(userBalance: UserBalance?) {
        userBalance?.let {
            timelineFragment.binding.coinBalanceText.text =
                userBalance.balance.formatWithCommas()
        }
    }
}
