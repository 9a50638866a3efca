/*
 * Handles taps on a suit card's button. Bought SKUs go to the adapter's use callback and unbought
 * ones to its purchase callback, each with the row's current layout position. Each accepted tap
 * clears the button's clickable flag, and a runnable posted for 500 ms later restores it, so taps
 * within that window do nothing.
 */
package app.store.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.pay.ThirdStoreSku

/**
 * 套装购买点击监听器（已购买时为穿戴）
 */
@QAPMInstrumented
internal class SuitPurchaseClickListener(
    private val button: ConstraintLayout,
    private val sku: ThirdStoreSku,
    private val adapter: ProductsViewModel,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (button.isClickable) {
            button.isClickable = false
            // isBought is read at tap time from the SKU captured when the row was bound.
            if (sku.isBought) {
                adapter.onUseClick(sku, holder.layoutPosition)
            } else {
                adapter.onPurchaseClick(sku, holder.layoutPosition)
            }
            button.postDelayed(SuitClickReenableRunnable(button), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    internal class SuitClickReenableRunnable(private val button: View) : Runnable {
        override fun run() {
            button.isClickable = true
        }
    }
}
