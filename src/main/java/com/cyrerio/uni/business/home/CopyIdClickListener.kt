/*
 * Copies the shown world's id to the clipboard and shows the copied string with an exclamation
 * mark. It uses the same clickable-flag lock as the other detail listeners: the flag is cleared on
 * entry and restored 500 ms later.
 */
package com.cyrerio.uni.business.home

import android.view.View
import android.widget.TextView
import app.ui4.copyToClipboard
import clipboard.ClipboardUtil
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R

@QAPMInstrumented
class CopyIdClickListener(
    private val anchor: TextView,
    private val activity: GameDetailActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (!anchor.isClickable) {
            QAPMActionInstrumentation.onClickEventExit()
            return
        }
        anchor.isClickable = false
        // Deleted profiles (state 2) cannot have their id copied
        if (activity.budEntity.profile?.deleted != 2) {
            ClipboardUtil.copy(activity.budEntity.id)
            copyToClipboard(activity.getString(R.string.copied) + "!")
        }
        anchor.postDelayed({ anchor.isClickable = true }, 500)
        QAPMActionInstrumentation.onClickEventExit()
    }
}
