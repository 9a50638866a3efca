/*
 * Debounces the refresh button. A tap while it is clickable disables it, calls reloadDetail on the
 * detail activity, and posts RefreshClickReenabler to restore clicks 500 ms later. Taps in between
 * are ignored.
 */
package com.cyrerio.uni.business.feature

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

@QAPMInstrumented
class RefreshClickListener(
    private val refreshButton: AppCompatTextView,
    private val activity: FeatureDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (refreshButton.isClickable) {
            refreshButton.isClickable = false
            activity.reloadDetail()
            refreshButton.postDelayed(RefreshClickReenabler(refreshButton), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
