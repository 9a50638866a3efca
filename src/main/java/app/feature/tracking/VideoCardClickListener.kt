/*
 * Opens the video route for the model's recorded video when its card image in
 * FeatureDetailActivity is tapped, then sends a click event with the model id. The image's
 * clickable flag blocks repeated taps until a delayed post sets it again.
 */
package app.feature.tracking

import android.view.View
import com.valdator.app.widget.corner.LitCornerImageView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import router.buildUri

@QAPMInstrumented
internal class VideoCardClickListener(
    private val clickTarget: LitCornerImageView,
    private val activity: FeatureDetailActivity,
    private val videoUrl: String,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The enter and exit instrumentation calls wrap the whole handler, so they run on every
        // tap, including ignored ones.
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        // Only the first tap within about 500 ms navigates, so a quick double tap opens the video
        // once.
        if (clickTarget.isClickable) {
            clickTarget.isClickable = false
            // The route gets the video URL, a fixed video type and the whole model entity; start
            // is called with two nulls.
            buildUri("/video").run {
                putExtra("url", videoUrl)
                putExtra("video_type", "record_video")
                putExtra("bud", activity.budEntity)
                start(null, null)
            }
            analytics.TrackEvent("click", "model_detail", "video_card").run {
                put("model_id", activity.budEntity.id)
                send()
            }
            // Re-enable the view shortly after to debounce repeated clicks
            clickTarget.postDelayed({ clickTarget.isClickable = true }, 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
