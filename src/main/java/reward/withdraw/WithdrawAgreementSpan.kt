/*
 * A clickable span for the withdrawal agreement: a tap routes to the in-app web page with the
 * agreement address, and the text is drawn in a fixed blue.
 */
package reward.withdraw

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import router.buildUri

class WithdrawAgreementSpan : ClickableSpan() {
    override fun onClick(view: View) {
        buildUri("/web")
            .b("url",
                "https://web.rewards.example/prod/reward-center-qa/#/withdrawal-agreement")
            .d(null, null)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // super applies the link colour and underline; only the colour is replaced here.
        ds.color = Color.parseColor("#4EA9FF")
    }
}
