package link

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Editable factory of a tag editor: every editable it makes carries [watcher] over its whole
 * text, so the watcher sees each cursor move.
 */
class TagEditableFactory(private val watcher: TagSpanWatcher) : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable =
        SpannableStringBuilder(source).apply {
            setSpan(watcher, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE or Spanned.SPAN_PRIORITY)
        }
}
