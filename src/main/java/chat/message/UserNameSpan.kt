/*
 * Clickable span that opens the profile route for the UserInfo it was built with, passed under the
 * "user" key. Like PartyInfoSpan, it draws in the uni_main_1 color without an underline.
 */
package chat.message

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo

import app.ui6.ColorResolver
import router.Router as Router2

class UserNameSpan(@JvmField val userInfo: UserInfo) : ClickableSpan() {
    override fun onClick(view: View) {
        Router2.navigate("/party/user/profile", mapOf(Pair("user", userInfo)))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ColorResolver.getColor(R.color.uni_main_1)
        ds.isUnderlineText = false
    }
}
