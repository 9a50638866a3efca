/*
 * Decides how an @mention is drawn in party chat. A mention of the logged-in user becomes a
 * MentionSpan, drawn as white text on an accent-colored rounded background sized from
 * PartyChatMessageProvider and wired to the optional callback. Any other uid gets a
 * MentionNormalSpan in a fixed light color. The click and long-click hooks here do nothing.
 */
package chat.message

import android.graphics.Color
import android.text.TextUtils
import android.text.style.CharacterStyle
import app.party3.Analytics
import app.ui.listeners.CallbackAdapter
import com.cyrerio.uni.business.party.partyactivity.input.sapn.MentionNormalSpan
import mention.MentionSpanProvider
import text.mention.MentionSpan

class MentionStyleProvider(callback: CallbackAdapter?) : MentionSpanProvider {

    /**
     * The callback is kept as a MentionSpan message sink and is handed only to spans built for the
     * logged-in user.
     */
    private val mentionListener: MentionSpan.MessageSink? = callback
    override fun onMentionClicked(uid: String) {
    }

    override fun getMentionColor(uid: String): Int {
        return if (uid == Analytics.userInfoProvider.getUserId()) {
            Color.WHITE
        } else {
            Color.parseColor("#FF85E9FF")
        }
    }

    override fun onMentionLongClicked(uid: String) {
    }

    override fun createMentionSpan(
        color: Int,
        bgColor: Int,
        name: String,
        uid: String,
        content: String
    ): CharacterStyle {
        if (TextUtils.equals(Analytics.userInfoProvider.getUserId(), uid)) {
            val style = MentionSpan.Style()
            style.backgroundColor = PartyChatMessageProvider.accentColor
            style.cornerRadius = PartyChatMessageProvider.iconSize.toFloat()
            style.horizontalPadding = PartyChatMessageProvider.smallSpacing.toFloat()
            style.textSize = PartyChatMessageProvider.textSize.toFloat()
            style.textColor = Color.WHITE
            style.ascentExtra = PartyChatMessageProvider.tinySpacing.toFloat()
            style.descentExtra = PartyChatMessageProvider.thinSpacing.toFloat()
            style.maxWidth = PartyChatMessageProvider.messageMaxWidth
            val mentionSpan = MentionSpan(style)
            if (mentionListener != null) {
                mentionSpan.sink = mentionListener
            }
            mentionSpan.userId = uid
            mentionSpan.start = color
            mentionSpan.end = bgColor
            return mentionSpan
        }
        // This is reached only for other users, so getMentionColor always returns the light color
        // here.
        val span = MentionNormalSpan(getMentionColor(uid))
        span.configMention(name, uid, content)
        return span
    }

    fun getMentionSpanSize(uid: String): Int {
        // Returns 25 for every uid, and the argument is never read.
        return 25
    }
}
