package app.feature.model

import android.view.View
import app.config2.AppConfigManager
import com.cyrerio.uni.business.BasicWebActivity

/** The more button of the guide card: opens the guide page, as a tap on the card does. */
class GuideMoreClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        if (view.isClickable) {
            view.isClickable = false
            BasicWebActivity.startWithUrl(view.context, AppConfigManager.config.guide_web_link)
            view.postDelayed({ view.isClickable = true }, 500L)
        }
    }
}
