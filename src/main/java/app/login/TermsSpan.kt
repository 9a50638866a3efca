/*
 * Clickable span that opens the terms text, at the web base URL plus static/policy.txt, in
 * BasicWebActivity. The page title is the fragment's terms_of_service string. The QAPM enter and
 * exit calls bracket the work, and the link is drawn in a fixed color.
 */
package app.login

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import app.bud.util.UrlConstants

@QAPMInstrumented
class TermsSpan(val fragment: LoginFragment2) : ClickableSpan() {
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        // getString resolves on the fragment and throws IllegalStateException if it is no longer
        // attached.
        this.fragment.run {
            val termsUrl = UrlConstants.webBaseUrl + "static/policy.txt"
            BasicWebActivity.startWithUrlAndTitle(view.context, termsUrl, getString(R.string.terms_of_service))
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // Keeps the default link styling, such as the underline, and replaces only the color.
        super.updateDrawState(textPaint)
        textPaint.color = Color.parseColor("#263E7B")
    }
}
