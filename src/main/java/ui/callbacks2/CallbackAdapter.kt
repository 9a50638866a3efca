/*
 * Serves two unrelated callbacks with one class holding a target and an argument: tab setup for a
 * TabLayoutMediator and a rewarded-ad reward.
 */
package ui.callbacks2

import android.os.Build
import android.view.LayoutInflater
import app.rewards.RewardedAdHelper
import app.ui.binding.HomeTopTabItemBinding
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.uni.business.creator.academy.CreatorAcademyActivity
import com.cyrerio.uni.business.creator.adapter.AcademyCategoryList
import logging.AppLogger

/**
 * One class serves two callbacks; target and argument are cast per callback, so a mismatched
 * pair fails with ClassCastException.
 */
class CallbackAdapter(
    val target: Any?,
    val argument: Any?
) : OnUserEarnedRewardListener, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * position indexes category_list directly, so more tabs than categories throws
     * IndexOutOfBoundsException.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val activity = this.target as CreatorAcademyActivity
        val academyCategoryList = this.argument as AcademyCategoryList
        val binding = HomeTopTabItemBinding.inflate(LayoutInflater.from(activity))
        binding.textView.text = academyCategoryList.category_list[position]
        // The binding is kept as the tab's tag so holders of the tab can reach its views without
        // inflating again.
        tab.tag = binding
        tab.customView = binding.root
        val tabView = tab.view
        // Long-press and, from API 26, the tooltip are turned off so pressing a custom tab shows
        // no popup.
        tabView.isLongClickable = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tab.view.tooltipText = null
        }
    }

    /**
     * The listener is told before the log and the ad_complete event are recorded.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val rewardListener = this.target as RewardedAdHelper.RewardListener
        val rewardedId = this.argument as String
        val amount = rewardItem.amount
        val type = rewardItem.type
        rewardListener.onUserEarnedReward(rewardedId, rewardItem)
        AppLogger.log(AppLogger.instance, "RewardedAdHelper", "User earned the reward. Reward amount: " + amount + " Reward type: " + type)
        RewardedAdHelper.createEvent("ad_complete").track()
        // postValue hands the value to the main thread, so this works from whichever thread the
        // ads SDK calls on.
        RewardedAdHelper.rewardedState.postValue(false)
    }
}
