/*
 * Allows one action per half second from a TextView: the first tap clears isClickable and sends
 * the entity to the adapter's action listener, and a posted runnable makes the view clickable
 * again 500 ms later.
 */
package app.bud

import android.view.View
import android.widget.TextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.home.entity.BudEntity

@QAPMInstrumented
class DebouncedClickListener(
  private val view: TextView,
  private val adapter: GameListAdapter,
  private val entity: BudEntity,
) : View.OnClickListener {
  override fun onClick(v: View) {
    QAPMActionInstrumentation.onClickEventEnter(v, this)
    // If onClick runs while the view is disabled, only the QAPM enter and exit calls happen.
    if (view.isClickable) {
      view.isClickable = false
      adapter.entityActionListener?.onEntityAction(entity)
      view.postDelayed(ReenableClickRunnable(view), 500) // 0.5 秒后重新启用点击
    }
    QAPMActionInstrumentation.onClickEventExit()
  }

  class ReenableClickRunnable(private val view: View) : Runnable {
    override fun run() {
      view.isClickable = true
    }
  }
}
