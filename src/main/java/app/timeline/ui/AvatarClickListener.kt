/*
 * Blocks repeated taps on an avatar view. The first tap turns off the view's clickability, and a
 * posted runnable turns it back on 500 ms later.
 */
package app.timeline.ui

import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.UniAvatarView2

/**
 * 头像点击防抖，点击后 500ms 内不再响应
 */
@QAPMInstrumented
class AvatarClickListener(
    view: UniAvatarView2
) : View.OnClickListener {

    /**
     * Posted on the view's own message queue, so clickability comes back on the UI thread.
     */
    class ReEnableRunnable(
        val view: View
    ) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }

    val avatarView: View = view
    override fun onClick(v: View?) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        // A tap landing within the 500 ms window sees isClickable false and does nothing between
        // the enter and exit instrumentation calls.
        if (avatarView.isClickable) {
            avatarView.isClickable = false
            avatarView.postDelayed(ReEnableRunnable(avatarView), 500L)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
