/*
 * Opens a waterfall feed entry with a 500 ms click debounce. The first click clears the view's
 * clickable flag, hands the entity to the adapter's clickHandler and posts ReenableClickTask to
 * restore the flag. Clicks in between fall through untouched, and QAPM enter/exit calls bracket
 * every click.
 */
package app.home

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.home.entity.BudEntity

@QAPMInstrumented
class BudOpenClickListener(
    val view: View,
    val holder: BaseViewHolder,
    val adapter: FeatureWaterfallAdapter,
    val budData: BudEntity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        // The view's clickable flag serves as the lock, so anything else that clears it also
        // silences this listener until it is reset.
        if (view.isClickable) {
            view.isClickable = false
            val brilaRixListener = adapter.clickHandler
            if (brilaRixListener != null) {
                holder.adapterPosition
                brilaRixListener.onBudSelected(budData)
            }
            // The re-enable is posted even when clickHandler is null, so the lock is released in
            // that case too.
            view.postDelayed(ReenableClickTask(view), 500L)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    companion object {
        // Makes the view clickable again after the debounce delay
        class ReenableClickTask(val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }
}
