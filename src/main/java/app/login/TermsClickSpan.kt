/*
 * Clickable link in the login text that opens the policy text page under UrlConstants.webBaseUrl
 * in BasicWebActivity, titled with the terms of service string.
 */
package app.login

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import app.bud.util.UrlConstants

@QAPMInstrumented
class TermsClickSpan(val host: LoginFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        BasicWebActivity.startWithUrlAndTitle(
                widget.context, "${UrlConstants.webBaseUrl}static/policy.txt",
                host.getString(R.string.terms_of_service)
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        // Calling super keeps ClickableSpan's underline; only the color is replaced.
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#263E7B")
    }
}
