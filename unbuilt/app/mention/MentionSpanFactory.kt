package app.mention

import android.text.style.CharacterStyle
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.k_2
import com.cyrerio.uni.R
import com.cyrerio.uni.business.party.partyactivity.input.sapn.MentionNormalSpan
import mentions.MentionSpanProvider

class MentionSpanFactory : MentionSpanProvider {
    /**
     * Every mention span gets the same color whatever the uid is, because getColor ignores it. The
     * span carries name, uid and content through configMention.
     */
    override fun createSpan(start: Int, end: Int, name: String, uid: String, content: String): CharacterStyle {
        val colored = MentionNormalSpan(getColor(uid))
        colored.configMention(name, uid, content)
        return colored
    }

    override fun onMentionRemoved(uid: String) {
    }

    override fun onMentionClicked(uid: String) {
    }

    /**
     * Resolves colorPrimary through the context returned by k_2.a().
     */
    override fun getColor(uid: String): Int {
        return ContextCompat.getColor(k_2.a(), R.color.colorPrimary)
    }
}
