/*
 * Starts UserTimelineActivity when the avatar view is tapped, handing it the current login user.
 * The avatar's clickable flag is cleared for 500 ms so rapid taps start only one activity. QAPM
 * enter and exit calls bracket the handler.
 */
package app.creator.shortcut

import android.content.Intent
import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.creator.CreatorCenterActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.UserTimelineActivity

@QAPMInstrumented
class TimelineClickListener(
    target_view: UniAvatarView2,
    val activity: CreatorCenterActivity
) : View.OnClickListener {
    val targetView: View = target_view

    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (targetView.isClickable) {
            targetView.isClickable = false
            val intent = Intent(activity, UserTimelineActivity::class.java)
            // LoginModel.userInfo is read when the tap happens, so the timeline gets whoever is
            // logged in at that moment. The receiving screen must read the "data" key.
            intent.putExtra("data", LoginModel.userInfo)
            activity.startActivity(intent)
            targetView.postDelayed({ targetView.isClickable = true }, 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
