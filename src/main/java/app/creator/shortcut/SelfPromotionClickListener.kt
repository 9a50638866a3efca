/*
 * Opens the self-promotion submit page in BasicWebActivity when the wrapped layout is tapped. The
 * address is UrlConstants.h5BaseUrl joined with a fixed path that includes a hash fragment. The
 * clickable flag stays false for 500 ms after a tap, so a double tap starts only one activity.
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
class SelfPromotionClickListener(
    target_view: LinearLayout,
    val activity: CreatorCenterActivity
) : View.OnClickListener {
    val targetView: View = target_view

    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (targetView.isClickable) {
            targetView.isClickable = false
            val selfPromotionUrl =
                UrlBuilder.build(StringBuilder(), UrlConstants.h5BaseUrl, "self-promation-test/#/submit")
            BasicWebActivity.startWithUrl(activity, selfPromotionUrl)
            targetView.postDelayed({ targetView.isClickable = true }, 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
