/*
 * Works as a plain function value: each call starts UserTimelineActivity with the given UserInfo
 * under the "data" extra.
 */
package feed.detail.ui

import android.content.Intent
import com.cyrerio.uni.business.feed.detail.FeedDetailActivity
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity

class OpenUserTimelineHandler(val activity: FeedDetailActivity) : (UserInfo) -> Unit {

    override fun invoke(userInfo: UserInfo) {
        val intent = Intent(activity, UserTimelineActivity::class.java)
        intent.putExtra("data", userInfo)
        activity.startActivity(intent)
    }
}
