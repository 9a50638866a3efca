/*
 * Contract for a component that receives MotionEvents, has a mode, can be shown, hidden, reset and
 * destroyed, and takes a CollaboratorDialogHost listener.
 */
package gesture

import android.view.MotionEvent
import video.CollaboratorDialogHost

interface TouchHandler {
    fun show()

    fun hide()

    fun onTouchEvent(ev: MotionEvent)

    fun setMode(mode: Int)

    fun reset()

    fun setListener(listener: CollaboratorDialogHost)

    fun onDestroy()
}
