package app.flowlog

import android.view.MotionEvent
import android.view.View

/**
 * Lets the multi-line suggestion box scroll its own text inside the scrolling page: while a
 * finger is on it the parent may not take the gesture over, once the finger is lifted it may.
 */
class SuggestionTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
        return false
    }
}
