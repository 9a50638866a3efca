/*
 * Starts UserTimelineActivity for the given user, putting the UserInfo in the intent under the
 * "data" key. The launch goes through the context captured at construction.
 */
package app.comment4

import android.content.Context
import android.content.Intent
import lambda.LambdaBase
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity

class OpenUserTimelineLambda(
    val context : Context
) : LambdaBase(1),
    Function1<UserInfo, Unit> {
    override fun invoke(user: UserInfo) {
        with(context) {
            startActivity(Intent(this, UserTimelineActivity::class.java).apply {
                putExtra("data", user)
            })
        }
    }
}
