/*
 * A clickable span that opens the profile route for the user it was built with, drawn in the
 * uni_main_1 color with no underline.
 */
package chat.message

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo
import router.Router
import app.ui6.ColorResolver

@QAPMInstrumented
class EnterPartyUserSpan(private val userInfo: UserInfo) : ClickableSpan() {
    override fun onClick(view: View) {
        // The QAPM enter and exit calls wrap the navigation and must stay paired.
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        Router.navigate("/party/user/profile", mapOf("user" to userInfo))
        QAPMActionInstrumentation.onClickEventExit()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // This is set after super, so it replaces the link color and underline that super applies.
        ds.color = ColorResolver.resolve(R.color.uni_main_1)
        ds.isUnderlineText = false
    }
}
