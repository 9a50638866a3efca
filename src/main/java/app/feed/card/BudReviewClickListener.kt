/*
 * Passes a tap on a feature card's review label to the adapter's clickCallback with the bound bud.
 * Because clickCallback is a var, the callback used is whichever one is set when the tap happens;
 * repeat taps within 500 ms are dropped.
 */
package app.feed.card

import android.view.View
import android.widget.TextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.home.entity.BudEntity

@QAPMInstrumented
class BudReviewClickListener(
    val view: TextView,
    val adapter: FeatureBudAdapter,
    val bud: BudEntity
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (view.isClickable) {
            view.isClickable = false
            adapter.clickCallback?.onBudAction(
                bud
            )
            view.postDelayed({ view.isClickable = true }, 500L)
        }
        QAPMActionInstrumentation.onClickEventExit();
    }
}
