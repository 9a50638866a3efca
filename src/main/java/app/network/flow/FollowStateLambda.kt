/*
 * Ignores its result, posts a PairEvent pairing targetId with 1 or 0, then stores followType in
 * loadingLiveData, which must happen on the main thread.
 */
package app.network.flow

import app.event.PairEvent
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import org.greenrobot.eventbus.EventBus

class FollowStateLambda(
    val targetId: String,
    val followType: Boolean,
    val model: FeedViewModel
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        EventBus.getDefault().post(
            PairEvent(
                Pair(
                    targetId,
                    if (followType) 1 else 0
                )
            )
        )
        model.loadingLiveData.value = followType
    }
}
