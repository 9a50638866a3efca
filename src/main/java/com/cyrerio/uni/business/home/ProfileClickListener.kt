/*
 * Opens the user timeline of the world's author when the profile text is tapped, passing the
 * profile, a source tag and the world id as extras. It uses the same lock as the avatar listener
 * but tracks no event. A null profile leaves the click with no effect beyond making the text
 * unclickable for 500 ms.
 */
package com.cyrerio.uni.business.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.timeline.UserTimelineActivity

@QAPMInstrumented
class ProfileClickListener(
    private val anchor: TextView,
    private val activity: GameDetailActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (!anchor.isClickable) {
            QAPMActionInstrumentation.onClickEventExit()
            return
        }
        anchor.isClickable = false
        val profile = activity.budEntity.profile
        if (profile != null) {
            val intent = Intent(activity, UserTimelineActivity::class.java)
            intent.putExtra("data", profile)
            intent.putExtra("source", "world_cover")
            intent.putExtra("world_id", activity.budEntity.id)
            activity.startActivity(intent)

        }
        anchor.postDelayed({ anchor.isClickable = true }, 500)
        QAPMActionInstrumentation.onClickEventExit()
    }
}
