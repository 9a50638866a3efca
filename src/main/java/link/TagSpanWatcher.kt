package link

import android.text.NoCopySpan
import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import android.text.style.ClickableSpan

/**
 * Keeps the cursor out of the tag spans (mentions, topics, links) of an editable: when the
 * cursor is placed inside one, it is moved to the span's end, so a tag is never edited in part.
 */
class TagSpanWatcher : SpanWatcher, NoCopySpan {
    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {}

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {}

    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        if (what !== Selection.SELECTION_END) return
        for (span in text.getSpans(nstart, nstart, ClickableSpan::class.java)) {
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            if (nstart in (spanStart + 1) until spanEnd) {
                Selection.setSelection(text, spanEnd)
                return
            }
        }
    }
}
