/*
 * Handles taps on a bud's review view by passing the bud to the adapter's clickListener, then
 * disabling the view for 500 ms so repeat taps are dropped. The QAPM enter and exit calls bracket
 * the handler.
 */
package app.home

import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.home.entity.BudEntity

@QAPMInstrumented
class BudItemClickListener(
    private val view: View,
    private val adapter: BudAdapter,
    private val bud: BudEntity
) : View.OnClickListener {

    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (view.isClickable) {
            view.isClickable = false
            adapter.clickListener?.onBudAction(bud)
            view.postDelayed({
                view.isClickable = true
            },  500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
