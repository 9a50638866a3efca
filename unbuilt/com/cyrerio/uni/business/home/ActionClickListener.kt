/*
 * Runs GameDetailActivity.performAction when a text button is tapped, dropping clicks while the
 * anchor is unclickable. SecondActionClickListener calls the same action.
 */
package com.cyrerio.uni.business.home

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

@QAPMInstrumented
class ActionClickListener(
    private val anchor: AppCompatTextView,
    private val activity: GameDetailActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (!anchor.isClickable) {
            QAPMActionInstrumentation.onClickEventExit()
            return
        }
        anchor.isClickable = false
        // The action runs between clearing the flag and the delayed release, so a second tap
        // within 500 ms does not repeat it.
        GameDetailActivity.performAction(activity)
        anchor.postDelayed({ anchor.isClickable = true }, 500)
        QAPMActionInstrumentation.onClickEventExit()
    }

}
