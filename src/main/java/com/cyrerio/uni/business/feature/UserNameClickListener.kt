/*
 * Opens the creator's timeline from a feature detail page when the user name is tapped. It sends
 * the same extras as the avatar tap but logs no event. The name is made unclickable, and
 * UserNameClickReenabler restores it 500 ms later.
 */
package com.cyrerio.uni.business.feature

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity

@QAPMInstrumented
class UserNameClickListener(
    private val userName: TextView,
    private val activity: FeatureDetailActivity,
    private val userInfo: UserInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (userName.isClickable) {
            // Disabling before starting the activity means a double tap in the 500 ms window opens
            // only one timeline.
            userName.isClickable = false
            val intent = Intent(
                activity, UserTimelineActivity::class.java
            ).apply {
                putExtra("data", userInfo)
                putExtra("source", "model_cover")
                putExtra("world_id", activity.budEntity.id)
            }
            activity.startActivity(intent)
            userName.postDelayed(UserNameClickReenabler(userName), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
