package mentions

import com.cyrerio.uni.business.party.partyactivity.input.sapn.MentionNormalSpan
import com.cyrerio.uni.business.party.partyactivity.input.v2.SelectionEditText

/**
 * A caret or selection end that lands inside a mention selects the whole mention, so it is
 * highlighted and edited as one piece.
 */
class MentionHighlighter(private val editText: SelectionEditText) : SelectionEditText.TouchObserver {
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val text = editText.text ?: return
        for (span in text.getSpans(0, text.length, MentionNormalSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            if (selStart in (start + 1) until end || selEnd in (start + 1) until end) {
                editText.setSelection(minOf(start, selStart), maxOf(end, selEnd))
                return
            }
        }
    }
}
