/*
 * Dismisses the tutorial card: copies a hint string to the clipboard, stores the model_guider
 * flag, removes the entity from the adapter's data and redraws the whole list, then re-enables
 * clicks after 500 ms.
 */
package app.feature.model

import android.view.View
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import app.bud.util.KvUtil
import app.ui4.copyToClipboard

class GuiderCloseListener(
    private val itemView: View,
    private val adapter: BudCardAdapter,
    private val entity: BudEntity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val view = itemView
        // Clickable acts as a debounce lock, so taps within the delay do nothing.
        if (itemView.isClickable) {
            view.isClickable = false
            copyToClipboard(
                UniApp.getApplication().getString(R.string.you_can_check_tutorial_in_me_setting)
            )
            KvUtil.putBoolean2("model_guider", true)
            adapter.data.remove(entity)
            adapter.notifyDataSetChanged()
            view.postDelayed(CloseClickResetTask(view), 500L)
        }
    }

    internal class CloseClickResetTask(private val itemView: View) : Runnable {
        override fun run() {
            itemView.isClickable = true
        }
    }
}
