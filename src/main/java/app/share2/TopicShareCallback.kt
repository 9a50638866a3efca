/*
 * Receives the user picked as a share target and sends the held topic summary to them through
 * UniShare, passing the result on to an optional callback. Unlike the feed share call, this call
 * passes the user before the topic and view model.
 */
package app.share2

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.share.UniShare
import app.topic.ui.TopicViewModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.topic.TopicSummary

/**
 * 分享话题的回调处理类
 */
class TopicShareCallback(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val topicSummary: TopicSummary?,
    private val topicViewModel: TopicViewModel?,
    private val callback: ((Boolean) -> Unit)?
) : (UserInfo) -> Unit {

    /**
     * If the topic summary or the view model is null, the share is skipped and the callback is
     * never called.
     */
    override fun invoke(info: UserInfo) {
        topicSummary?.let { ts ->
            topicViewModel?.let { tvm ->
                UniShare.shareTopicToUser(
                    context,
                    lifecycleOwner,
                    info,
                    ts,
                    tvm
                ) { success -> callback?.invoke(success) }
            }
        }
    }
}
