/*
 * Adapts a chat ViewHolder into a UserInfo callback that starts UserTimelineActivity from the
 * holder's context, passing the user under the "data" extra.
 */
package app.chat.share

import android.content.Intent
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import io.rong.imkit.widget.adapter.ViewHolder

class FeedAuthorTimelineOpener(
    private val holder: ViewHolder,
) : (UserInfo) -> Unit {

    override fun invoke(info: UserInfo) {
        val ctx = holder.context
        ctx.startActivity(Intent(holder.context, UserTimelineActivity::class.java).putExtra("data", info))
    }
}
