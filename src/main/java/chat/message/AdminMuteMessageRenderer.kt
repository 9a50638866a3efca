/*
 * Turns a force mute or unmute chat message into one line of text, such as "Ann muted Bob", in
 * which each named user is a tappable span that opens that user's profile. The message JSON gives
 * the target, the operator and whether this was a mute. The chosen string template holds [s1] for
 * the target and [s2] for the operator. A user whose uid matches the logged-in user is shown as
 * the "you" string and gets no span.
 */
package chat.message

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.bud.util.JsonUtil
import app.chat.message.ChatMessageRenderer
import app.chat.message.formatString
import com.cyrerio.uni.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblavex.partybasic.entity.ChatMessage
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.party.partyactivity.message.handler.AdminMuteHandler

class AdminMuteMessageRenderer : ChatMessageRenderer {
    override fun getItemType(): Int {
        // Item type 10 and the tag below pair this renderer with its messages.
        return 10
    }

    override fun bindView(holder: BaseViewHolder, message: ChatMessage) {
        val content = holder.getView<TextView>(R.id.content)
        // The JSON is parsed outside the try, so a parse failure here does not reach the
        // plain-text fallback below.
        val adminMuteBean = JsonUtil.fromJson(AdminMuteHandler.AdminMuteBean::class.java, message.content)
        val targetUserInfo = adminMuteBean.target
        val operatorUserInfo = adminMuteBean.operator
        var text = formatString(
            if (adminMuteBean.is_mute) {
                com.cyrerio.uni.R.string.somebody_have_been_muted
            } else {
                com.cyrerio.uni.R.string.somebody_have_been_unmuted
            }
        )
        try {
            val target = if (targetUserInfo.uid == LoginModel.userInfo.uid) formatString(com.cyrerio.uni.R.string.you) else targetUserInfo.nickname ?: ""
            val operator = if (operatorUserInfo.uid == LoginModel.userInfo.uid) formatString(com.cyrerio.uni.R.string.you) else operatorUserInfo.nickname ?: ""

            // [s1] is found before it is replaced, but [s2] is found after that, so operatorStart
            // already counts the target's length when [s1] comes first.
            val targetStart = text.indexOf("[s1]")
            text = text.replace("[s1]", target)
            val operatorStart = text.indexOf("[s2]")
            text = text.replace("[s2]", operator)
            val spannableStringBuilder = SpannableStringBuilder(text)
            // Spans sit where the placeholders were; the target's start moves by the operator's
            // length when [s2] comes before [s1], as in "[s2] muted [s1]".
            var start = when {
                // With no [s1] in the template, the first place the name occurs in the final text
                // is used.
                targetStart < 0 -> text.indexOf(target)
                // Example: "[s2] muted [s1]" gives targetStart 11, and with operator "Ann" the
                // target "Bob" starts at 11 - 4 + 3 = 10 in "Ann muted Bob".
                operatorStart in 0 until targetStart -> targetStart - "[s2]".length + operator.length
                else -> targetStart
            }
            var end = start + target.length
            // An empty name gives a zero-length span.
            if (targetUserInfo.uid != LoginModel.userInfo.uid) {
                spannableStringBuilder.setSpan(
                    TargetProfileSpan(targetUserInfo),
                    start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // No shift is needed here, because operatorStart was measured after the target had
            // been substituted.
            start = if (operatorStart >= 0) operatorStart else text.indexOf(operator)
            end = start + operator.length
            if (operatorUserInfo.uid != LoginModel.userInfo.uid) {
                spannableStringBuilder.setSpan(
                    OperatorProfileSpan(operatorUserInfo),
                    start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            content.text = spannableStringBuilder
            content.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            // If anything fails while placing spans, such as a -1 index reaching setSpan, the view
            // shows the text as substituted so far, with no spans.
            content.text = text
        }
    }

    override fun getTags(): List<String> {
        return listOf("force_mute_or_unmute")
    }

    override fun getLayoutId(): Int {
        return com.cyrerio.uni.R.layout.view_party_common_text
    }
}
