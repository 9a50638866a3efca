package app.mention

import android.text.style.CharacterStyle
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.R
import com.cyrerio.uni.business.party.partyactivity.input.sapn.MentionNormalSpan
import mention.MentionSpanProvider

class MentionSpanFactory : MentionSpanProvider {
    /**
     * Every mention span gets the same color whatever the uid is, because getMentionColor ignores it. The
     * span carries name, uid and content through configMention.
     */
    override fun createMentionSpan(start: Int, end: Int, name: String, uid: String, content: String): CharacterStyle {
        val colored = MentionNormalSpan(getMentionColor(uid))
        colored.configMention(name, uid, content)
        return colored
    }

    override fun onMentionLongClicked(uid: String) {
    }

    override fun onMentionClicked(uid: String) {
    }

    /**
     * Resolves colorPrimary through the application context.
     */
    override fun getMentionColor(uid: String): Int {
        return ContextCompat.getColor(Utils.getApp(), R.color.colorPrimary)
    }
}
