/*
 * Click handler for one entry in the sub-type dialog. It hands its item to the dialog's
 * onItemSelected callback, dismisses the dialog, and makes the entry view unclickable for 500 ms.
 */
package createnew

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.create.CreateSubTypeDialog

class CreateSubTypeItemListener(
    private val view: ConstraintLayout,
    private val dialog: CreateSubTypeDialog,
    private val item: FeatureTabs.CreateResult
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A tap handled while isClickable is false is dropped, so the callback runs at most once
        // in each 500 ms window.
        if (view.isClickable) {
            view.isClickable = false
            dialog.onItemSelected?.invoke(item)
            dialog.dismiss()
            view.postDelayed(ClickReenableRunnable(view), 500)
        }
    }

    // 延迟恢复可点击状态，防止重复点击
    private class ClickReenableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
