/*
 * Renders an enter-party message from the party_join template, with the joining user's nickname in
 * place of [s1]. The name becomes a tappable span that opens the user's profile. Unlike the mute
 * renderer, this span is added even when the joiner is the logged-in user. A missing nickname
 * becomes an empty string.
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
import com.cyrerio.uni.business.party.partyactivity.message.handler.EnterPartyHandler

class EnterPartyMessageRenderer : ChatMessageRenderer {
    override fun getItemType(): Int {
        return 9
    }

    override fun bindView(baseViewHolder: BaseViewHolder, message: ChatMessage) {
        val content = baseViewHolder.getView<TextView>(R.id.content)
        val enterPartyUser = JsonUtil.fromJson(EnterPartyHandler.EnterPartyUser::class.java, message.content)
        val userInfo = enterPartyUser.user_info
        var text = formatString(com.cyrerio.uni.R.string.party_join)
        try {
            val spannableStringBuilder = SpannableStringBuilder(
                text.replace("[s1]", userInfo.nickname ?: "")
            )
            // The index comes from the unreplaced template, and it still holds in the new text
            // because only the characters after it change. Example: "[s1] joined" with "Ann" spans
            // 0 to 3.
            val start = text.indexOf("[s1]")
            val end = start + (userInfo.nickname ?: "").length
            spannableStringBuilder.setSpan(
                EnterPartyUserSpan(userInfo),
                start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            content.text = spannableStringBuilder
            content.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            // If the template has no [s1], start is -1 and setSpan throws, so the template is
            // shown as it is, with no span.
            content.text = text
        }
    }

    override fun getTags(): List<String> {
        return listOf("enter_party")
    }

    override fun getLayoutId(): Int {
        return com.cyrerio.uni.R.layout.view_party_common_text
    }
}
