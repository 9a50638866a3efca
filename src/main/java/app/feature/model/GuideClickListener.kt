/*
 * Opens the configured guide web page when the tutorial card is tapped, disabling the item view
 * for 500 ms so repeated taps in that window start only one page.
 */
package app.feature.model

import android.view.View
import com.cyrerio.uni.business.BasicWebActivity
import app.config2.AppConfigManager

class GuideClickListener(private val itemView: View, private val adapter: BudCardAdapter) :
		View.OnClickListener {
    override fun onClick(v: View) {
        val view = itemView
        if (itemView.isClickable) {
            view.isClickable = false
            BasicWebActivity.startWithUrl(
                adapter.context,
                AppConfigManager.config.guide_web_link
            )
            // Re-enables clicks once the delay ends.
            view.postDelayed(GuideClickResetTask(view), 500L)
        }
    }

    internal class GuideClickResetTask(private val itemView: View) : Runnable {
        override fun run() {
            itemView.isClickable = true
        }
    }
}
