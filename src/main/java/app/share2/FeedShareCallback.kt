/*
 * Receives the user picked as a share target and sends the held feed item to them through
 * UniShare, passing the success flag on to an optional callback. The context, lifecycle owner and
 * view model are fixed at construction and passed through unchanged.
 */
package app.share2

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.login.entity.UserInfo
import app.share.UniShare

/**
 * 分享 Feed 的回调处理类
 */
class FeedShareCallback(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val feedBean: FeedBean?,
    private val feedViewModel: FeedViewModel?,
    private val callback: ((Boolean) -> Unit)?
) : (UserInfo) -> Unit {

    /**
     * If the feed item or the view model is null, nothing is shared and the callback is never
     * called.
     */
    override fun invoke(info: UserInfo) {
        feedBean?.let { fb ->
            feedViewModel?.let { fvm ->
                UniShare.shareFeedToUser(
                    context,
                    lifecycleOwner,
                    fb,
                    fvm,
                    info
                ) { success -> callback?.invoke(success) }
            }
        }
    }
}
