/*
 * Opens the campaign center web page in BasicWebActivity when the wrapped layout is tapped. The
 * page address is built from UrlConstants.h5BaseUrl plus a fixed path. The layout's clickable flag
 * is false for 500 ms after a tap, so duplicate launches are ignored.
 */
package app.creator.shortcut

import android.view.View
import android.widget.LinearLayout
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.creator.CreatorCenterActivity
import app.bud.util.UrlConstants
import text.UrlBuilder

@QAPMInstrumented
class CampaignCenterClickListener(
    target_view: LinearLayout,
    val activity: CreatorCenterActivity
) : View.OnClickListener {
    val targetView: View = target_view

    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (targetView.isClickable) {
            targetView.isClickable = false
            // A new StringBuilder is passed on each tap, so no text from an earlier click carries
            // into the address. The base URL is read at click time.
            val campaignCenterUrl = UrlBuilder.build(StringBuilder(), UrlConstants.h5BaseUrl, "CampaignCenter/")
            BasicWebActivity.startWithUrl(activity, campaignCenterUrl)
            targetView.postDelayed({ targetView.isClickable = true }, 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
