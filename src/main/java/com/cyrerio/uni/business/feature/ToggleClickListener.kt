/*
 * Calls toggleHint on the detail activity when the landing detail text is tapped while clickable.
 * It first makes the text unclickable and posts ReenableHintClickRunnable on it 500 ms later, so
 * taps in between skip the toggle.
 */
package com.cyrerio.uni.business.feature

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

@QAPMInstrumented
class ToggleClickListener(
    private val landingDetail: AppCompatTextView,
    private val activity: FeatureDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (landingDetail.isClickable) {
            landingDetail.isClickable = false
            activity.toggleHint()
            landingDetail.postDelayed(ReenableHintClickRunnable(landingDetail), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
