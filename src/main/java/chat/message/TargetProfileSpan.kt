/*
 * A clickable span for the target's name in mute messages, which opens that user's profile route
 * when tapped.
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

/**
 * 群聊天点击查看用户信息span
 */
@QAPMInstrumented
class TargetProfileSpan(private val userInfo: UserInfo) : ClickableSpan() {
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        Router.navigate("/party/user/profile", mapOf("user" to userInfo))
        // Exit is called after navigation, so the QAPM click event covers it.
        QAPMActionInstrumentation.onClickEventExit()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // This is set after super, so it replaces the link color and underline that super applies.
        ds.color = ColorResolver.resolve(R.color.uni_main_1)
        ds.isUnderlineText = false
    }
}
