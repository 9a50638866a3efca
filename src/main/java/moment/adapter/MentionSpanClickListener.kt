/*
 * Opens the tapped user's timeline screen with the UserInfo in the data extra, started from the
 * reply adapter's context.
 */
package moment.adapter

import android.content.Intent
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity

class MentionSpanClickListener(
    private val adapter: CommentSecondaryAdapter
) : Function1<UserInfo, Unit> {
    override fun invoke(it: UserInfo) {
        adapter.context.startActivity(Intent(adapter.context, UserTimelineActivity::class.java).also { intent ->
            intent.putExtra("data", it)
        })
    }
}
