/*
 * Makes delete requests from an input method remove every BioSpan they touch in one step. The
 * wrapper sends both deleteSurroundingText variants to its SpanDeleter first. It falls back to the
 * wrapped connection only when nothing was deleted. The deleter reads the cursor from the
 * EditText's Editable, widens the requested range to cover each overlapping BioSpan, and deletes
 * that range in the Editable.
 */
package app.input

import android.text.Editable
import android.text.Selection
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import kotlin.math.max
import kotlin.math.min
import bio.span.BioSpan

/**
 * Used to handle deleting surrounding text inside the text field so that [BioSpan]s
 * are removed as a whole.
 */
class SpanDeletingConnection(
    val edit: EditText,
    target: InputConnection
) : InputConnectionWrapper(target, false) {
    /**
     * Holds no state, so one instance serves every call on this connection.
     */
    val spanDeleter = SpanDeleter()

    /**
     * Lengths count chars here. When the deleter returns true the text is already gone, so the
     * short-circuit keeps super from deleting a second time.
     */
    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        val editable = edit.editableText
        return spanDeleter.deleteSpans(
            this@SpanDeletingConnection,
            editable, beforeLength,
            afterLength,
            false
        ) || super.deleteSurroundingText(beforeLength, afterLength)
    }

    override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int): Boolean {
        val editable = edit.editableText
        return spanDeleter.deleteSpans(
            this@SpanDeletingConnection,
            editable, beforeLength,
            afterLength,
            true
        ) || super.deleteSurroundingTextInCodePoints(
            beforeLength, afterLength
        )
    }

    /**
     * Deletes spans in text if the selection is collapsed and the spans lie in the range.
     */
    class SpanDeleter {
        /**
         * Returns true only after it has deleted something; false leaves the request to the
         * caller. Example with chars: a BioSpan covers 2..6 and the cursor sits at 6. beforeLength
         * 1 asks for 5..6, the span found there widens the range to 2..6, and all four chars go at
         * once.
         */
        fun deleteSpans(
            ic: InputConnection, editable: Editable,
            beforeLength: Int, afterLength: Int, inCodePoints: Boolean
        ): Boolean {
            if (beforeLength < 0 || afterLength < 0) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            // Only a collapsed cursor is handled; a real selection, or none, goes to the wrapped
            // connection.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                var textBeforeStart = 0
                var textAfterEnd = 0
                // Code-point lengths are converted to char offsets by walking the text from the
                // cursor.
                if (inCodePoints) {
                    textBeforeStart = codePointOffset(editable, selectionStart, beforeLength, false)
                    textAfterEnd = codePointOffset(editable, selectionEnd, afterLength, true)
                } else {
                    textBeforeStart = max(
                        selectionStart - beforeLength,
                        0
                    )
                    textAfterEnd = min(
                        selectionEnd + afterLength,
                        editable.length
                    )
                }
                val spans = editable.getSpans(textBeforeStart, textAfterEnd, BioSpan::class.java)
                if (spans != null && spans.isNotEmpty()) {
                    // Widen the range so that it covers every span found
                    for (span in spans) {
                        val start = editable.getSpanStart(span)
                        val end = editable.getSpanEnd(span)
                        textBeforeStart = min(
                            start,
                            textBeforeStart
                        )
                        textAfterEnd = max(
                            end,
                            textAfterEnd
                        )
                    }

                    // Perform bound check, just in case.
                    textBeforeStart = max(textBeforeStart, 0)
                    textAfterEnd = min(
                        textAfterEnd,
                        editable.length
                    )
                    // The batch edit, opened through the connection, groups the deletion so the
                    // input method is updated once it ends.
                    ic.beginBatchEdit()
                    editable.delete(textBeforeStart, textAfterEnd)
                    ic.endBatchEdit()
                    return true
                }
            }
            return false
        }

        /**
         * Moves count code points from index toward the end or the start and returns the char
         * offset reached, stopping early at either end of the text. For example, one step back
         * over a surrogate pair moves the offset back two chars.
         */
        private fun codePointOffset(text: CharSequence, index: Int, count: Int, forward: Boolean): Int {
            var offset = index
            var n = 0
            while (n < count && (if (forward) offset < text.length else offset > 0)) {
                offset = Character.offsetByCodePoints(text, offset, if (forward) 1 else -1)
                n++
            }
            return offset
        }
    }
}
