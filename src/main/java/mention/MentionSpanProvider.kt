package mention

import android.text.style.CharacterStyle

/** Makes the spans that [MentionTextParser.format] puts over the mentions of a message. */
interface MentionSpanProvider {
    fun onMentionClicked(uid: String)
    fun getMentionColor(uid: String): Int
    fun onMentionLongClicked(uid: String)

    /** color/bgColor: the mention's start and end offsets in the raw message text. */
    fun createMentionSpan(color: Int, bgColor: Int, name: String, uid: String, content: String): CharacterStyle
}
