/*
 * Handles taps on a coin item's buy button by passing the SKU and the row's current position to
 * the adapter's purchase callback. The button's clickable flag works as a debounce: each accepted
 * tap clears it, and the nested runnable restores it 500 ms later, so taps in between are ignored.
 */
package app.store.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.pay.ThirdStoreSku

/**
 * 金币购买点击监听器
 */
@QAPMInstrumented
internal class CoinPurchaseClickListener(
    private val button: ConstraintLayout,
    private val adapter: CoinStoreAdapter,
    private val sku: ThirdStoreSku,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (button.isClickable) {
            button.isClickable = false
            // layoutPosition is read at tap time, so it reflects where the row sits now rather
            // than at bind.
            adapter.onPurchaseClick(sku, holder.layoutPosition)
            button.postDelayed(CoinClickReenableRunnable(button), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    internal class CoinClickReenableRunnable(private val button: View) : Runnable {
        override fun run() {
            button.isClickable = true
        }
    }
}
