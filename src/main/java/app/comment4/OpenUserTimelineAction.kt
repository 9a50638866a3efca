/*
 * When invoked with a UserInfo, this starts UserTimelineActivity from the owning adapter's context
 * and puts the user in the "data" extra.
 */
package app.comment4

import android.content.Intent
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import kotlin.Function1

internal class OpenUserTimelineAction(private val owner: SecondaryCommentAdapter) : Function1<UserInfo, Unit> {
    override fun invoke(user: UserInfo) {
        val context = owner.context
        val intent = Intent(owner.context, UserTimelineActivity::class.java).apply {
            putExtra("data", user)
        }
        context.startActivity(intent)
    }
}
