/*
 * Wraps a request to share one feed with one user as a no-argument function, so it can serve as a
 * click handler, and forwards it to UniShare, passing each result on to the optional callback.
 */
package app.share2

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.login.entity.UserInfo
import app.share.UniShare

class ShareFeedAction(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val feedBean: FeedBean?,
    private val feedViewModel: FeedViewModel?,
    private val userInfo: UserInfo,
    private val callback: ((Boolean) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // Without a feed or a view model, nothing is shared and the callback is never called.
        val bean = feedBean ?: return
        val viewModel = feedViewModel ?: return
        UniShare.shareFeedToUser(
        context,
        lifecycleOwner,
        bean,
        viewModel,
        userInfo,
        { callback?.invoke(it) }
        )
    }
}
