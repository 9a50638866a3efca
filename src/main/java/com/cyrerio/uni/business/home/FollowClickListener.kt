/*
 * Follows the shown user from GameDetailActivity. After the clickable-flag lock is taken, it shows
 * a dialog for the activity, launches the follow coroutine through the activity's view model, and
 * tracks a follow click event. The request and the event both carry !info.followed, which is
 * always true inside the guarded branch, so this path only follows. The flag is restored 500 ms
 * later whether or not a request was started.
 */
package com.cyrerio.uni.business.home

import android.view.View
import analytics.TrackEvent
import app.home.callbacks.followUserCoroutine
import app.home.callbacks.LikeToggleEvent
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.business.home.view.FollowRootLayout
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo

@QAPMInstrumented
class FollowClickListener(
    private val anchor: FollowRootLayout,
    private val info: UserInfo,
    private val activity: GameDetailActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (!anchor.isClickable) {
            QAPMActionInstrumentation.onClickEventExit()
            return
        }
        anchor.isClickable = false
        // Only another user who is not followed yet can be followed
        if (LoginModel.userInfo.uid != info.uid && !info.followed) {
            BaseActivity.getDialogFor(activity)
            with(activity.viewModel()) {
                // The coroutine gets the world id and a source tag; LikeToggleEvent is built from
                // the same uid and flag, with the view model as its third argument.
                launchWithLifecycle(
                    { followUserCoroutine(this, info.uid!!, !info.followed, activity.budEntity.id, "world_detail") },
                    LikeToggleEvent(info.uid!!, !info.followed, this),
                    name = "FollowUser"
                )
            }
            val event = TrackEvent.create("click", "page_name", "world", "campaign", "world")
            event.putString("following_user_id", info.uid!!)
            event.putBoolean("is_follow", !info.followed)
            event.putString("page_element", "follow_click")
            event.track()
        }
        anchor.postDelayed({ anchor.isClickable = true }, 500)
        QAPMActionInstrumentation.onClickEventExit()
    }
}
