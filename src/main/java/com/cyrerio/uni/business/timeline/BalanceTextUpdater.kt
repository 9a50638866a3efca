package com.cyrerio.uni.business.timeline

import com.cyrerio.uni.business.pay.UserBalance
import app.bud.util.formatWithCommas

class BalanceTextUpdater(private val timelineFragment: MeTimelineFragment) :
    (UserBalance?) -> Unit {
    override fun invoke(p1: UserBalance?) {
        // A null balance leaves the previous title text in place.
        p1?.let {
            timelineFragment.binding.coinBalanceText.text =
                p1.balance.formatWithCommas()
        }
    }
}
