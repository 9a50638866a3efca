/*
 * Forwards a tap on a feature card's add button to the adapter's coverClickCallback together with
 * the bound bud, at most once per 500 ms.
 */
package app.feed.card

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.home.entity.BudEntity

@QAPMInstrumented
class BudBuyClickListener(
    val view: View,
    val holder: BaseViewHolder,
    val bud: BudEntity,
    val adapter: FeatureBudAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        // isClickable acts as the debounce flag: it is cleared before the callback runs and
        // restored by the delayed post, so a second tap within 500 ms is dropped.
        if (view.isClickable) {
            view.isClickable = false
            adapter.coverClickCallback?.onBudSelected(
                bud
            )
            view.postDelayed({ view.isClickable = true }, 500L)
        }
        QAPMActionInstrumentation.onClickEventExit();
    }
}
