/*
 * Opens the user timeline screen from the adapter's context, passing the given user under the
 * "data" extra.
 */
package app.feed.main

import android.content.Intent
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity

/**
 * Opens the UserTimelineActivity for a given user.
 */
class OpenUserTimelineAction(val owner: FeedListAdapter) : Function1<UserInfo, Unit> {

    override fun invoke(userInfo: UserInfo) {
        val ctx = owner.context
        val intent = Intent(owner.context, UserTimelineActivity::class.java)
        // This putExtra overload accepts UserInfo, so UserInfo is Parcelable or Serializable.
        intent.putExtra("data", userInfo)
        ctx.startActivity(intent)
    }
}
