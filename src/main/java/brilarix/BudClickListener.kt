/*
 * Handles a tap on a bud card by reporting the bud and its current adapter position to the
 * adapter's itemClickListener, then schedules ClickReenableTask on the card view to lift the
 * block.
 */
package brilarix

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * 点击后暂时禁用条目点击，500 毫秒后恢复，避免重复触发回调
 */
@QAPMInstrumented
class BudClickListener(
    val view: View,
    val adapter: BrilaRixAdapter,
    val bud: BudEntity,
    val viewHolder: BaseViewHolder
) :
    View.OnClickListener {
    override fun onClick(it: View) {
        QAPMActionInstrumentation.onClickEventEnter(it, this)
        // The view's clickable flag is the only guard, so a second tap before the task runs does
        // nothing.
        if (view.isClickable) {
            view.isClickable = false
            // The position is read at tap time and can be RecyclerView.NO_POSITION if the holder
            // has been detached.
            adapter.itemClickListener?.onBudPosition(
                bud,
                viewHolder.adapterPosition
            )
            view.postDelayed(ClickReenableTask(view), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    // 延迟重新启用点击的任务
    class ClickReenableTask(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true // 重新启用点击
        }
    }
}
