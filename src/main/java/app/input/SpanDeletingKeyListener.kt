/*
 * Makes hardware delete keys remove a whole BioSpan when pressed next to or inside it. In
 * onKeyDown, DEL and FORWARD_DEL go first to the SpanKeyDeleter. Only keys it does not handle
 * reach the wrapped listener, which also gets every other callback and must be non-null when they
 * run.
 */
package app.input

import android.text.Editable
import android.text.Selection
import android.text.method.KeyListener
import android.text.method.MetaKeyKeyListener
import android.view.KeyEvent
import android.view.View
import bio.span.BioSpan

/**
 * Listener that is used for deleting spans
 */
class SpanDeletingKeyListener(val delegate: KeyListener?) : KeyListener {
    val keyDeleter = SpanKeyDeleter()
    override fun getInputType(): Int {
        return delegate!!.inputType
    }

    override fun onKeyDown(view: View?, content: Editable, keyCode: Int, event: KeyEvent): Boolean {
        var handled = false
        when (keyCode) {
            KeyEvent.KEYCODE_DEL -> handled = keyDeleter.deleteSpanOnKey(content, event, false)
            KeyEvent.KEYCODE_FORWARD_DEL -> handled = keyDeleter.deleteSpanOnKey(content, event, true)
        }
        if (handled) {
            // A key consumed here never reaches the delegate, so this resets the one-shot meta key
            // states that a handled key press would otherwise clear.
            MetaKeyKeyListener.adjustMetaAfterKeypress(content)
            return true
        }
        return handled || delegate!!.onKeyDown(view, content, keyCode, event)
    }

    override fun onKeyOther(view: View?, editable: Editable?, event: KeyEvent?): Boolean {
        return delegate!!.onKeyOther(view, editable, event)
    }

    override fun onKeyUp(view: View?, editable: Editable?, keyCode: Int, event: KeyEvent?): Boolean {
        return delegate!!.onKeyUp(view, editable, keyCode, event)
    }

    override fun clearMetaKeyState(view: View?, content: Editable?, states: Int) {
        delegate!!.clearMetaKeyState(view, content, states)
    }

    class SpanKeyDeleter {
        /**
         * Try to delete span with key listener.
         */
        fun deleteSpanOnKey(editable: Editable, event: KeyEvent, forward: Boolean): Boolean {
            // With any modifier held, the key is left to the delegate.
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            if (!(selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd)) {
                return false
            }
            val spans = editable.getSpans(selectionStart, selectionEnd, BioSpan::class.java)
            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val start = editable.getSpanStart(span)
                    val end = editable.getSpanEnd(span)
                    // && binds tighter than ||, so a span matches when forward delete sits at its
                    // start, backspace sits at its end, or the cursor is strictly inside. Example:
                    // span 3..7 with cursor 7 and backspace deletes 3..7. With cursor 3 and
                    // backspace no case holds, so the delegate removes the char before.
                    if (forward && start == selectionStart || !forward && end == selectionStart || (selectionStart in (start +
                                1) until end)
                    ) {
                        editable.delete(start, end)
                        return true
                    }
                }
            }
            return false
        }
    }
}
