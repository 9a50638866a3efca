/*
 * Follow button handler. It acts only when the activity's academy detail has a profile that is
 * neither the current user nor already followed. In that case it shows loading, asks the creator
 * view model to follow that uid and tracks the click with the tutorial and user ids. The button is
 * made unclickable for 500 ms whether or not a follow was sent.
 */
package gallalia

import android.view.View
import com.cyrerio.uni.business.creator.academy.detail.GallaLiaActivity
import com.cyrerio.uni.business.home.view.FollowRootLayout
import analytics.TrackEvent
import com.cyrerio.uni.business.login.LoginModel

class FollowClickListener(
    private val view: FollowRootLayout, private val activity: GallaLiaActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (view.isClickable) {
            view.isClickable = false
            activity.academyDetail?.profile?.let { profile ->
                if (!LoginModel.isCurrentUser(profile.uid.orEmpty()) && !profile.followed) {
                    activity.showLoading(false)
                    // The guard requires followed to be false, so the second argument is always
                    // true.
                    activity.creatorViewModel
                        .followUser(profile.uid ?: "", !profile.followed, "", "tutorial_detail")
                    TrackEvent.EventFactory.clickEvent("tutorial_detail").apply {
                        setPageElement("follow_click")
                        putString("tutorial_id", activity.academyId)
                        putString("following_user_id", profile.uid)
                    }.track()
                }
            }

            view.postDelayed(FollowReenableRunnable(view), 500)
        }
    }

    // 延迟恢复可点击状态，防止重复点击
    private class FollowReenableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
