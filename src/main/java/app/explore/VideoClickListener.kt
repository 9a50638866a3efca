/*
 * When a world's video cover is tapped, this builds a "/video" route request with the video URL
 * and the world entity, and sends a video_card click event. Repeat taps are blocked for half a
 * second. Each click is wrapped in the instrumentation enter and exit calls.
 */
package app.explore

import android.view.View
import com.valdator.app.widget.corner.LitCornerImageView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.home.GameDetailActivity
import router.buildUri

@QAPMInstrumented
class VideoClickListener(
    private val view: LitCornerImageView,
    val activity: GameDetailActivity,
    val url: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        // The image's clickable flag works as a lock. It is cleared here and set again 500 ms
        // later, so a tap within that window skips the body.
        if (view.isClickable) {
            view.isClickable = false
            val request = buildUri("/video")
            request.b("url", url)
            request.b("video_type", "record_video")
            request.a("bud", activity.budEntity)
            request.d(null, null)

            val event = analytics.TrackEvent("click", "world_detail", "video_card")
            event.putString("world_id", activity.budEntity.id)
            event.track()
            view.postDelayed({ view.isClickable = true }, 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
