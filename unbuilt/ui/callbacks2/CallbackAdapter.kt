package ui.callbacks2

import android.database.sqlite.SQLiteDatabase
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
import lambdas.MergedFunction
import logging.AppLogger
import priority.EventPriority
import transport.EventContext

/**
 * One class serves three callbacks; target and argument are cast per callback, so a mismatched
 * pair fails with ClassCastException.
 */
class CallbackAdapter(
    val target: Any?,
    val argument: Any?
) : EventStore.Function<Any?, Any?>, OnUserEarnedRewardListener, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Loads one batch of events, primary priority first, then attaches their metadata.
     */
    override fun apply(obj: Any?): Any? {
        val store = this.target as EventStore
        val eventContext = this.argument as EventContext
        val database = obj as SQLiteDatabase
        val config = store.config
        val list = store.loadEvents(database, eventContext, config.batchSize())
        // Fill the remaining batch with events of the other priorities
        for (priority in EventPriority.values()) {
            if (priority != eventContext.priority()) {
                // Example: batchSize 100 and 70 loaded gives 30 taken from the next priority.
                val remaining = config.batchSize() - list.size
                if (remaining <= 0) {
                    break
                }
                list.addAll(store.loadEvents(database, eventContext.withPriority(priority), remaining))
            }
        }
        val map = HashMap<Long, Set<EventStore.Metadata>>()
        // With an empty list this yields "event_id IN ()".
        val builder = StringBuilder("event_id IN (")
        for (i in 0 until list.size) {
            builder.append(list[i].id())
            // Comma only between ids, e.g. three events give "event_id IN (4,7,9)".
            if (i < list.size - 1) {
                builder.append(',')
            }
        }
        builder.append(')')
        EventStore.tryWithCursor(
            database.query(
                "event_metadata", arrayOf("event_id", "name", "value"), builder.toString(), null,
                null, null, null
            ), MergedFunction(map, 3)
        )
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            // Events without metadata rows keep their original object.
            if (!map.containsKey(event.id())) {
                continue
            }
            val eventBuilder = event.event().toBuilder()
            for (metadata in map[event.id()]!!) {
                eventBuilder.addMetadata(metadata.key, metadata.value)
            }
            // Replaced in place through the iterator, so list order stays the batch order.
            iterator.set(PersistedEventImpl(event.id(), event.context(), eventBuilder.build()))
        }
        return list
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val activity = this.target as CreatorAcademyActivity
        val academyCategoryList = this.argument as AcademyCategoryList
        val binding = HomeTopTabItemBinding.inflate(LayoutInflater.from(activity))
        // position indexes category_list directly; it must be in range of that list.
        binding.textView.text = academyCategoryList.category_list[position]
        // The binding is kept in the tag for later access to the tab views.
        tab.tag = binding
        tab.customView = binding.root
        val tabView = tab.view
        tabView.isLongClickable = false
        // tooltipText exists from API 26; it is cleared so long press shows nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            tab.view.tooltipText = null
        }
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val rewardListener = this.target as RewardedAdHelper.RewardListener
        val rewardedId = this.argument as String
        val amount = rewardItem.amount
        val type = rewardItem.type
        // The listener is told first; logging, the ad_complete event and the state reset follow.
        rewardListener.onUserEarnedReward(rewardedId, rewardItem)
        AppLogger.log(AppLogger.instance, "RewardedAdHelper", "User earned the reward. Reward amount: " + amount + " Reward type: " + type)
        RewardedAdHelper.createEvent("ad_complete").report()
        // Marks the rewarded ad as no longer pending.
        RewardedAdHelper.rewardedState.update(false)
    }
}
