package mention

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.cyrerio.uni.business.party.partyactivity.input.sapn.MentionNormalSpan
import java.util.regex.Pattern

/**
 * Party chat mentions travel as "@(name:NAME,id:UID)" in the message text; in the input and on
 * screen they are "@NAME" under a span.
 */
object MentionTextParser {
    private val PATTERN: Pattern = Pattern.compile("@\\(name:([\\s\\S]*?),id:([A-Za-z0-9]+)\\)")

    fun hasMention(content: String?): Boolean =
        content != null && PATTERN.matcher(content).find()

    /** True when the '@' at [index] starts a mention span that is already in the text. */
    fun isMentionAt(index: Int, text: CharSequence?): Boolean {
        if (text !is Spanned || index < 0 || index >= text.length) return false
        return text.getSpans(index, index + 1, MentionNormalSpan::class.java)
            .any { text.getSpanStart(it) == index }
    }

    /** Writes each mention span of the input back in its "@(name:NAME,id:UID)" form. */
    fun parse(editable: Editable?): Editable? {
        if (editable == null) return null
        val spans = editable.getSpans(0, editable.length, MentionNormalSpan::class.java)
            .sortedByDescending { editable.getSpanStart(it) }
        for (span in spans) {
            val start = editable.getSpanStart(span)
            val end = editable.getSpanEnd(span)
            if (start < 0 || end < start) continue
            editable.removeSpan(span)
            editable.replace(start, end, "@(name:${span.name},id:${span.uid})")
        }
        return editable
    }

    /** The uids mentioned in a raw message text, in order. */
    fun extractMentions(content: String): List<String> {
        val uids = ArrayList<String>()
        val matcher = PATTERN.matcher(content)
        while (matcher.find()) uids.add(matcher.group(2)!!)
        return uids
    }

    /** Shows each "@(name:NAME,id:UID)" of a message as "@NAME" under the provider's span. */
    fun format(content: String, provider: MentionSpanProvider): CharSequence {
        val builder = SpannableStringBuilder()
        val matcher = PATTERN.matcher(content)
        var last = 0
        while (matcher.find()) {
            builder.append(content, last, matcher.start())
            val name = matcher.group(1) ?: ""
            val uid = matcher.group(2) ?: ""
            val start = builder.length
            builder.append("@").append(name)
            val span = provider.createMentionSpan(matcher.start(), matcher.end(), name, uid, matcher.group())
            builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            last = matcher.end()
        }
        builder.append(content, last, content.length)
        return builder
    }
}
