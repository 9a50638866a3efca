/*
 * Clickable span that opens the privacy policy text, at the web base URL plus static/privacy.txt,
 * in BasicWebActivity. The page title is the fragment's privacy_policy string. The QAPM enter and
 * exit calls bracket the click.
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
class PrivacySpan(val fragment: LoginFragment2) : ClickableSpan() {
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        BasicWebActivity.startWithUrlAndTitle(view.context, UrlConstants.webBaseUrl + "static/privacy.txt", fragment.getString(R.string.privacy_policy))
        QAPMActionInstrumentation.onClickEventExit()
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // super applies the default link styling, such as the underline; only the color is
        // overridden after it.
        super.updateDrawState(textPaint)
        textPaint.color = Color.parseColor("#263E7B")
    }
}
