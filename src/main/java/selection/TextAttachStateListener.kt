package selection

import android.view.View
import com.cyrerio.uni.business.timeline.view.SelectTextHelper

/** When the selected text leaves the window (its page closes), the selection and its listeners go. */
class TextAttachStateListener(private val helper: SelectTextHelper) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        helper.dismiss()
    }
}
