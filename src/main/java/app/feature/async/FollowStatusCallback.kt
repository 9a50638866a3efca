/*
 * Reports a finished follow or unfollow. The response is ignored, and only the stored follow flag
 * decides what is broadcast and posted.
 */
package app.feature.async

import app.event.PairEvent
import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import org.greenrobot.eventbus.EventBus

class FollowStatusCallback(
    private val uid: String,
    private val follow: Boolean,
    private val model: FeatureDetailModel
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        // With follow=true the status is 1: the PairEvent carries uid to 1, and true is posted to
        // likeStatusLiveData.
        val status = if (follow) 1 else 0
        EventBus.getDefault().post(PairEvent(uid to status))
        model.likeStatusLiveData.postValue(status != 0)
    }
}
