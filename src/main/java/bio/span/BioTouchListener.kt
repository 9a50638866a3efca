/*
 * Touch listener that stops parent views from intercepting touches during a gesture on the edit
 * field. On finger-up it releases that block and requests focus. Returning false keeps normal
 * handling.
 */
package bio.span

import android.view.MotionEvent
import android.view.View
import com.cyrerio.uni.business.profile.bio.UniEditText

class BioTouchListener(val editText: UniEditText) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        editText.run {
            v.parent.requestDisallowInterceptTouchEvent(true)
            when (event?.action?.and(MotionEvent.ACTION_MASK)) {
                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    requestFocus()
                }
            }
        }
        return false
    }
}
