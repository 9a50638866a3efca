/*
 * Opens the campaign center web page for a banner's campaign id, ignoring further clicks on that
 * view for 500 ms after each accepted one.
 */
package app.bud

import android.view.View
import android.widget.TextView
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.home.entity.EventBannerBean
import app.bud.util.UrlConstants

class EventBannerClickListener(
    private val view: TextView,
    private val textView: TextView,
    private val bean: EventBannerBean,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (view.isClickable) {
            view.isClickable = false
            // The URL is the web base URL, then CampaignCenter/, then campaign_id as the query
            // parameter.
            BasicWebActivity.startWithUrl(
                textView.context,
                "${UrlConstants.h5BaseUrl}CampaignCenter/?campaign_id=${bean.campaign_id}"
            )
            view.postDelayed(Runnable { view.isClickable = true }, 500)
        }
    }
}
