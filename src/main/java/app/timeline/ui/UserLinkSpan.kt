/*
 * Clickable text span on the user timeline. A tap opens the ban notice preview, and the span is
 * drawn in the app's main colour with no underline.
 */
package app.timeline.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import ban.notice.BanNoticeUi
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.UserTimelineActivity

@QAPMInstrumented
class UserLinkSpan(
    val activity: UserTimelineActivity
) : ClickableSpan() {

    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        BanNoticeUi.openPreview(activity)
        QAPMActionInstrumentation.onClickEventExit()
    }

    /**
     * The super call runs first to set the default link styling; the underline and colour are then
     * overridden.
     */
    override fun updateDrawState(tp: TextPaint) {
        super.updateDrawState(tp)
        tp.isUnderlineText = false
        tp.color = activity.getColor(R.color.uni_main_1)
    }
}
