/*
 * Selects one option in an AccountEditView.RadioAdapter on tap, then ignores further taps on that
 * option's TextView for 500 ms.
 */
package reward.ui

import android.view.View
import android.widget.TextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.reward.widget.AccountEditView

@QAPMInstrumented
internal class OptionClickListener(
    private val view: TextView,
    private val accountEdit: AccountEditView.RadioAdapter,
    val index: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        // return@let leaves only this block, so onClickEventExit still runs after an ignored tap
        // and the instrumentation enter and exit stay paired.
        view.let { clickableView ->
            if (!clickableView.isClickable) return@let

            // 将 view 设置为不可点击
            clickableView.isClickable = false

            // 选择当前 index
            accountEdit.selectedIndex = index
            accountEdit.notifyDataSetChanged()

            // 500ms 后将 view 设置为可点击
            clickableView.postDelayed(ReenableClickRunnable(clickableView), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    private class ReenableClickRunnable(private val view: View) : java.lang.Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
