/*
 * Shares one touch listener between two targets chosen by type. Type 0 dismisses a
 * PagLikeAnimDialog and consumes the touch; any other value records the touch position on a
 * SelectTextHelper.
 */
package app.bud.menu

import android.view.MotionEvent
import android.view.View
import com.cyrerio.uni.business.timeline.view.SelectTextHelper

class SwitchTouchListener(private val target: Any, private val type: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (type) {
            0 -> { // PagLikeAnimDialog
                // target must match type, or the cast throws ClassCastException.
                val dialog = target as PagLikeAnimDialog
                dialog.dismiss()
                true
            }
            else -> { // SelectTextHelper
                val helper = target as SelectTextHelper
                helper.setDownX(event.x.toInt())
                helper.setDownY(event.y.toInt())
                // Returning false leaves the event to the view's own handling.
                false
            }
        }
    }
}
