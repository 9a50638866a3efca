/*
 * Reports selected text back to the profile fragment by storing it as currentUserId. Clicks are
 * only bracketed by QAPM enter and exit calls, and dismissal does nothing.
 */
package app.timeline.ui

import android.widget.TextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.business.timeline.view.SelectTextHelper

@QAPMInstrumented
class TextSelectListener(private val profileFragment: MeTimelineFragment) : SelectTextHelper.OnSelectListener {
    override fun onTextSelected(content: String?) {
        // Kotlin's nullable toString turns a null selection into the literal text null, not an
        // empty value.
        profileFragment.currentUserId = content.toString()
    }

    override fun onClick(clickableSpan: TextView?) {
        QAPMActionInstrumentation.onClickEventEnter(clickableSpan, this)
        QAPMActionInstrumentation.onClickEventExit()
    }

    override fun onDismiss() = Unit
}
