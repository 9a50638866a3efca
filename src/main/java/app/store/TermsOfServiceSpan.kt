/*
 * A link span that opens the policy text under the web base URL in BasicWebActivity, titled with
 * the terms-of-service string. QAPM enter and exit calls wrap the click.
 */
package app.store

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.bud.util.UrlConstants
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.pay.store.UniStoreActivity

@QAPMInstrumented
class TermsOfServiceSpan(private val activity: UniStoreActivity) : ClickableSpan() {

    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        BasicWebActivity.startWithUrlAndTitle(
            view.context,
            UrlConstants.webBaseUrl + "static/policy.txt",
            activity.getString(R.string.terms_of_service_2)
        )
        QAPMActionInstrumentation.onClickEventExit()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Overrides the colour that super just set, so the link uses the app's main colour.
        ds.color = activity.getColor(R.color.uni_main_1)
    }

}
