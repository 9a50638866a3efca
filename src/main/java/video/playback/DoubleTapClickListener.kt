/*
 * Tells a single tap from a double tap on the video screen by comparing each click time with the
 * previous one, which is kept in the shared clickTimer. A second tap within 500 ms cancels the
 * pending single-tap work and toggles playback. Otherwise a runnable is posted that shows or hides
 * the media controller after 500 ms, so it runs only when no second tap comes first.
 */
package video.playback

import android.os.Handler
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.media.video.VideoBrowseActivity
import kotlin.jvm.internal.Ref

@QAPMInstrumented
class DoubleTapClickListener(
    private val clickTimer: Ref.LongRef,
    private val handler: Handler,
    private val layout: ConstraintLayout,
    private val activity: VideoBrowseActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        val currentTime = System.currentTimeMillis()
        if (currentTime - clickTimer.element < 500) {
            // Passing null clears every pending callback and message on this handler, not only the
            // single-tap runnable.
            handler.removeCallbacksAndMessages(null)
            VideoBrowseActivity.togglePlayback(activity)
            activity.lastInteractionTime = System.currentTimeMillis()
        } else {
            // A single tap toggles the controller once no second tap follows
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if (activity.mediaController.visibility == View.VISIBLE) {
                        activity.mediaController.visibility = View.GONE
                    } else {
                        activity.mediaController.visibility = View.VISIBLE
                        activity.lastInteractionTime = System.currentTimeMillis()
                    }
                }
            }, 500)
        }
        // Taps at 1000 and 1300 ms differ by 300 and count as a double tap. Taps at 1000 and 1600
        // ms differ by 600, so a second delayed controller toggle is posted.
        clickTimer.element = currentTime.toLong()
        QAPMActionInstrumentation.onClickEventExit();
    }
}
