package span

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Builds styled text piece by piece: each appended piece carries the spans given with it.
 */
class SpanBuilder : SpannableStringBuilder() {

    fun appendSpans(text: CharSequence, vararg spans: Any): SpanBuilder {
        val start = length
        append(text)
        for (span in spans) setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun appendSpan(text: CharSequence, span: Any): SpanBuilder = appendSpans(text, span)

    fun appendLineBreak(): SpanBuilder {
        append('\n')
        return this
    }
}
