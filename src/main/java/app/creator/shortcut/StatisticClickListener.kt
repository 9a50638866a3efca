/*
 * Opens the creator statistics web page in BasicWebActivity when the wrapped image is tapped. The
 * address appends a fixed hash route and a source=native query to UrlConstants.h5BaseUrl. A 500 ms
 * clickable lock on the image stops repeated taps from opening several pages.
 */
package app.creator.shortcut

import android.view.View
import android.widget.ImageView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.creator.CreatorCenterActivity
import app.bud.util.UrlConstants
import text.UrlBuilder

@QAPMInstrumented
class StatisticClickListener(
    target_view: ImageView,
    val activity: CreatorCenterActivity
) : View.OnClickListener {
    val targetView: View = target_view

    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (targetView.isClickable) {
            targetView.isClickable = false
            val statisticH5Url =
                UrlBuilder.build(StringBuilder(), UrlConstants.h5BaseUrl, "creator-center/#/statistic?source=native")
            BasicWebActivity.startWithUrl(activity, statisticH5Url)
            targetView.postDelayed({ targetView.isClickable = true }, 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
