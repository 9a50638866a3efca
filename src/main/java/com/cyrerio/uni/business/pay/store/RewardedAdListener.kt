/*
 * Reacts to rewarded-ad outcomes on the store page. On a reward it syncs the action button's
 * selected state with the ad manager, loads the next ad, and asks the pay view model to award the
 * user for the rewarded id. A successful award opens the reward dialog with the granted delta and
 * then re-observes the balance. On failure it copies a retry message with the error text and does
 * the same button sync and ad load.
 */
package com.cyrerio.uni.business.pay.store

import app.ui.binding.PageListBinding
import com.google.android.gms.ads.rewarded.RewardItem
import com.cyrerio.uni.R
import app.network.support.handleError
import app.network.support.onSuccess
import logging.AppLogger
import app.rewards.RewardDialogFragment
import app.rewards.RewardedAdHelper
import app.ui4.copyToClipboard

class RewardedAdListener(private val activity: UniStoreActivity) :
    RewardedAdHelper.RewardListener {
    override fun onUserEarnedReward(rewardedId: String, rewardItem: RewardItem) {

        val a = activity

        val pb = a.binding as PageListBinding
        val rewardedReady = a.adManager.rewardedState.value == true
        // Selected mirrors whether a rewarded ad is ready; a null state counts as not ready.
        pb.actionText.setSelected(rewardedReady)
        a.adManager.loadAd(0, a)

        AppLogger.log("UniStoreActivity",
            "rewardItem: ${rewardItem.type} ${rewardItem.amount}")

        val viewModel = a.payViewModel
        val live = viewModel.awardUser(
            mapOf(
                "rewarded_id" to rewardedId
            )
        )

        live.observe(a) { res ->
            res.onSuccess {
                if (it != null) {
                    AppLogger.log("UniStoreActivity", "awardUser success ${it.delta}")
                    RewardDialogFragment.start(
                        a,
                        it.delta
                    )
                }

                a.observeBalance()
            }
            res.handleError(AwardUserErrorHandler)
        }
    }

    fun onRewardFailed(errMsg: String) {

        val a = activity

        (a.getString(R.string.fail_try_later) + ":" + errMsg)
            .copyToClipboard()

        val pb = a.binding as PageListBinding
        val rewardedReady = a.adManager.rewardedState.value == true
        pb.actionText.setSelected(rewardedReady)
        a.adManager.loadAd(0, a)
    }
}
