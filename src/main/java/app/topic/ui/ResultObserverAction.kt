/*
 * Observer body that hands successful results to the collect toggle, which ignores the payload
 * itself.
 */
package app.topic.ui

import app.network.support.Result
import app.network.support.onSuccess
import com.cyrerio.uni.business.topic.TopicDetailActivity

internal class ResultObserverAction(private val activity: TopicDetailActivity) : Function1<Result<*>, Unit> {
    override fun invoke(result: Result<*>) {
        result.onSuccess(CollectToggleAction(activity))
    }
}
