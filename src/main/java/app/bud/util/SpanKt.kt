package app.bud.util

import android.text.SpannableString
import android.text.Spanned

/** The whole text under [span], as tab titles are styled (bold when selected). */
fun CharSequence.applySpan(span: Any): SpannableString =
    SpannableString(this).apply { setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

@JvmName("applySpanTo")
fun applySpan(text: CharSequence, span: Any): SpannableString = text.applySpan(span)
