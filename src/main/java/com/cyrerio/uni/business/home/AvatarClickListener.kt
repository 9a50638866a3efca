/*
 * Opens the user timeline of the world's author from GameDetailActivity when the avatar is tapped,
 * and records an avatar click event. The anchor's clickable flag works as a lock: a click while it
 * is false is dropped, otherwise the flag is cleared, the work runs, and a post 500 ms later sets
 * it back.
 */
package com.cyrerio.uni.business.home

import android.content.Intent
import android.view.View
import analytics.TrackEvent
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.timeline.UserTimelineActivity

@QAPMInstrumented
class AvatarClickListener(
    private val anchor: UniAvatarView2,
    private val activity: GameDetailActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        // The early return still calls the exit hook, so every enter call is paired with one exit.
        if (!anchor.isClickable) {
            QAPMActionInstrumentation.onClickEventExit()
            return
        }
        anchor.isClickable = false
        val profile = activity.budEntity.profile
        // With no profile nothing opens and nothing is tracked, yet the flag is still restored
        // below.
        if (profile != null) {
            val intent = Intent(activity, UserTimelineActivity::class.java)
            intent.putExtra("data", profile)
            intent.putExtra("source", "world_cover")
            intent.putExtra("world_id", activity.budEntity.id)
            activity.startActivity(intent)
            val event = TrackEvent.create("click", "page_name", "world", "page_element", "avatar_click")
            event.putString("campaign", "world")
            event.track()
        }
        // Re-enable the view after a short delay to avoid double clicks
        anchor.postDelayed({ anchor.isClickable = true }, 500)
        QAPMActionInstrumentation.onClickEventExit()
    }
}
