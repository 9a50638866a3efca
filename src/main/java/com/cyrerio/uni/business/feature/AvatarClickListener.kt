/*
 * Opens the creator's timeline from a feature detail page when the avatar is tapped, and logs an
 * Avatar_click event. Taps are debounced: the avatar is made unclickable, and AvatarClickReenabler
 * restores it 500 ms later, so taps in that window do nothing.
 */
package com.cyrerio.uni.business.feature

import android.content.Intent
import android.view.View
import analytics.TrackEvent
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity

@QAPMInstrumented
class AvatarClickListener(
    private val avatar: UniAvatarView2,
    private val activity: FeatureDetailActivity,
    private val userInfo: UserInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (avatar.isClickable) {
            // Turning clicks off before the activity starts means a quick double tap opens only
            // one timeline.
            avatar.isClickable = false
            val intent = Intent(
                activity, UserTimelineActivity::class.java
            ).apply {
                putExtra("data", userInfo)
                putExtra("source", "model_cover")
                // The timeline gets the id of the entity shown on the detail page.
                putExtra("world_id", activity.budEntity.id)
            }
            activity.startActivity(intent)
            val event = TrackEvent.create("click", "page_name", "model", "page_element", "Avatar_click")
            event.putString("campaign", "model")
            event.track()
            avatar.postDelayed(AvatarClickReenabler(avatar), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
