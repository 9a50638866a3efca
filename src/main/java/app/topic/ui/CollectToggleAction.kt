/*
 * Applies a successful collect toggle to the open topic's summary, refreshes its views and
 * broadcasts the change.
 */
package app.topic.ui

import com.cyrerio.uni.business.TopicCollectEvent
import com.cyrerio.uni.business.topic.TopicDetailActivity
import org.greenrobot.eventbus.EventBus

internal class CollectToggleAction(private val activity: TopicDetailActivity) : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        // The count moves before the flag flips, so a collected topic with 5 collects ends up
        // uncollected with 4.
        if (activity.summary!!.collected) {
            activity.summary!!.collects--
        } else {
            activity.summary!!.collects++
        }
        activity.summary!!.collected = !activity.summary!!.collected
        TopicDetailActivity.updateCollectButton(activity, activity.summary!!)
        TopicDetailActivity.updateCounts(activity, activity.summary!!)
        EventBus.getDefault().post(TopicCollectEvent(activity.summary!!))
    }
}
