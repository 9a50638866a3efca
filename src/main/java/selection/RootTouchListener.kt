package selection

import android.view.MotionEvent
import android.view.View
import com.cyrerio.uni.business.timeline.view.SelectTextHelper

/** A touch on the page outside the selected text clears the selection; the touch goes on as usual. */
class RootTouchListener(private val helper: SelectTextHelper) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !helper.selectionHidden) {
            helper.resetSelection()
        }
        return false
    }
}
