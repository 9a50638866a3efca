/*
 * Stores the touch-down y in a shared FloatRef. On release, it slides the view out if the finger
 * moved up more than 120 px, and it consumes only that release.
 */
package app.headsup

import android.view.MotionEvent
import android.view.View
import com.cyrerio.uni.notification.inapp.handsup.InAppHeadsUpFloatView
import kotlin.jvm.internal.Ref

/**
 * Dismisses the heads-up view when it is swiped up by more than 120 pixels.
 */
internal class HeadsUpTouchListener(private val downY: Ref.FloatRef, private val headsUpView: InAppHeadsUpFloatView) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY.element = event.y
                false
            }
            MotionEvent.ACTION_UP -> {
                // Moving up lowers y: a down at 400 and an up at 250 give 150, which dismisses the
                // view.
                if (downY.element - event.y > 120.0f) {
                    headsUpView.slideOut()
                    return true
                }
            }
        }
        return false
    }
}
