/*
 * Debounces the reload button. A tap while it is clickable disables it, calls reloadDetail on the
 * detail activity, and posts ReloadClickReenabler to restore clicks 500 ms later. Taps in between
 * are skipped.
 */
package com.cyrerio.uni.business.feature

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

@QAPMInstrumented
class ReloadClickListener(
    private val reloadButton: AppCompatTextView,
    private val activity: FeatureDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (reloadButton.isClickable) {
            reloadButton.isClickable = false
            activity.reloadDetail()
            reloadButton.postDelayed(ReloadClickReenabler(reloadButton), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
