/*
 * Opens the creator academy route when the wrapped view is tapped. The view's own clickable flag
 * acts as a half-second lock, so quick repeated taps cannot navigate twice. The QAPM enter and
 * exit calls bracket the whole handler, including ignored taps.
 */
package app.creator.shortcut

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import router.buildUri

@QAPMInstrumented
class AcademyClickListener(target_view: ConstraintLayout) : View.OnClickListener {
    val targetView: View = target_view

    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (targetView.isClickable) {
            // The lock is read from targetView, not from the tapped view. Clearing it here makes a
            // second tap within 500 ms find it false and fall through. The posted lambda turns it
            // back on.
            targetView.isClickable = false
            buildUri("/creator/academy").navigate(null, null)
            targetView.postDelayed({ targetView.isClickable = true }, 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
