/*
 * Opens UserTimelineActivity for a given user, putting the UserInfo under the "data" extra.
 * CommentPanel passes it to the linkifier for comment text.
 */
package app.comment3

import android.content.Context
import android.content.Intent
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity

class OpenUserTimelineAction(val context: Context) : (UserInfo) -> Unit {

    override fun invoke(userInfo: UserInfo) {
        val intent = Intent(
            context,
            UserTimelineActivity::class.java
        )
        intent.putExtra("data", userInfo)
        context.startActivity(intent)
    }
}
