/*
 * Renders the item-type-11 row that announces a party rename. message.content is parsed into a
 * PartyNameChanged, then the localized template's [s1] is filled with the operator's nickname and
 * [s2] with the new party name. Each inserted piece becomes a link: the nickname opens the
 * operator's profile through UserNameSpan, and the name opens party info through PartyInfoSpan. If
 * building the spans fails, the catch falls back to the plain substituted text.
 */
package chat.message

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView

import com.cyrerio.uni.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblavex.partybasic.entity.ChatMessage
import com.cyrerio.uni.business.party.partyactivity.message.handler.PartyInfoUpdateHandler

import app.bud.util.JsonUtil
import app.chat.message.ChatMessageRenderer
import app.chat.message.formatString

class PartyNameChangeProvider : ChatMessageRenderer {
    override fun getItemType(): Int {
        return 11
    }

    override fun bindView(helper: BaseViewHolder, message: ChatMessage) {
        val textView = helper.getView<TextView>(R.id.content)
        val gson = JsonUtil.gson

        // The parse and the cast run outside the try, so a failure here is not caught by the
        // plain-text fallback.
        val changed = JsonUtil.fromJson(PartyInfoUpdateHandler.PartyNameChanged::class.java, message.content) as PartyInfoUpdateHandler.PartyNameChanged
        var formatString = formatString(com.cyrerio.uni.R.string.party_name_change)
        val operator = changed.operator
        val name = changed.party_info.name
        try {
            // Both positions are taken from the template before any substitution, which is why the
            // span offsets below are corrected.
            val operatorIndex = formatString.indexOf("[s1]")
            val nameIndex = formatString.indexOf("[s2]")
            // replace substitutes every occurrence of a placeholder, but spans are set only at the
            // positions found by indexOf.
            formatString = formatString.replace("[s1]", operator.nickname ?: "")
            formatString = formatString.replace("[s2]", name)

            val spannableStringBuilder = SpannableStringBuilder(formatString)

            // Span positions come from the placeholder positions in the template, shifted by the
            // length of any text substituted before them. A null nickname becomes "" and gives
            // an empty span.
            val indexOf = if (operatorIndex < nameIndex) operatorIndex else operatorIndex - "[s2]".length + name.length
            // Example: for the template "[s2] renamed by [s1]" with name "Fun" and nickname "Amy",
            // nameIndex is 0 and operatorIndex is 16. The nickname span then runs from 16 - 4 + 3
            // = 15 to 18, and the name span runs from 0 to 3.
            val length = indexOf + (operator.nickname ?: "").length
            spannableStringBuilder.setSpan(UserNameSpan(operator), indexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // If a placeholder is missing, its position is -1, setSpan throws, and the catch shows
            // the text without links.
            val indexOf2 = if (nameIndex < operatorIndex) nameIndex else nameIndex - "[s1]".length + (operator.nickname ?: "").length
            spannableStringBuilder.setSpan(PartyInfoSpan(), indexOf2, indexOf2 + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            textView.text = spannableStringBuilder
            // LinkMovementMethod routes taps on the text to the ClickableSpan handlers; without
            // it, the spans are drawn but cannot be tapped.
            textView.movementMethod = LinkMovementMethod.getInstance()
        } catch (ignored: Exception) {
            textView.text = formatString
        }
    }

    override fun getLayoutId() = com.cyrerio.uni.R.layout.view_party_common_text

    override fun getTags() = listOf("party_info_update")

}
