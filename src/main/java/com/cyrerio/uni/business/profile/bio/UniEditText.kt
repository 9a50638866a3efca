/*
 * An EditText for bio text that carries BioSpan ranges such as AtSpan and LinkSpan. It turns off
 * suggestions, long press and text selection, and it wraps both the key listener and the input
 * method connection in span-deleting versions. Whenever a selection edge lands inside a non-link
 * span, it moves the cursor to that span's end. insertSpan and insertTrigger add content at the
 * cursor and pad with a space so new content does not join a neighbouring span. getText never
 * returns null, so the methods use text directly.
 */
package com.cyrerio.uni.business.profile.bio

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.method.KeyListener
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import bio.span.AtSpan
import bio.span.BioSelectionCallback
import bio.span.BioSpan
import bio.span.BioTouchListener
import bio.span.ContentEditListener
import bio.span.LinkSpan
import app.input.BioMovementMethod
import app.input.SpanDeletingConnection
import app.input.SpanDeletingKeyListener

class UniEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    /**
     * Notified by insertTrigger("at"); while it is null that trigger only adds spacing.
     */
    var listener: ContentEditListener? = null
    var topicInputting = false

    init {
        // No suggestions, filter-style text variation
        inputType = inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_FILTER
        setOnTouchListener(BioTouchListener(this))
        // Reassigning the current listener sends it through the setKeyListener override, which
        // wraps it in SpanDeletingKeyListener.
        keyListener = getKeyListener()
        isLongClickable = false
        setTextIsSelectable(false)
        customSelectionActionModeCallback = BioSelectionCallback()
        // A static BioMovementMethod, created by the first UniEditText that finds the field null
        // and reused afterwards.
        if (BioMovementMethod.sInstance == null) {
            BioMovementMethod.sInstance = BioMovementMethod()
        }
        movementMethod = BioMovementMethod.sInstance
    }

    fun insertSpan(bioSpan: BioSpan) {
        // selectionEnd is -1 when there is no selection, so it is clamped to 0.
        val insertPos = maxOf(0, selectionEnd)
        // An AtSpan placed right after a typed '@' replaces it: for "hi @" with the cursor at 4,
        // index 3 is deleted and insertion happens at 3.
        var pos = if (bioSpan is AtSpan && insertPos > 0 && text.isNotEmpty() && text[insertPos - 1] == '@') {
            text.delete(insertPos - 1, insertPos)
            setSelection(insertPos - 1)
            (insertPos - 1)
        } else {
            insertPos
        }

        // If pos touches or falls inside the last span returned, a space is inserted after that
        // span and pos moves past it: a span 0..5 with pos 5 gives a space at 5 and pos 6.
        if (pos > 0) {
            val spans = text.getSpans(0, pos, BioSpan::class.java)
            if (spans.isNotEmpty()) {
                val sp = spans.last()
                val spStart = text.getSpanStart(sp)
                val spEnd = text.getSpanEnd(sp)
                if (pos in spStart..spEnd) {
                    text.insert(spEnd, " ")
                    pos = spEnd + 1
                    setSelection(pos)
                }
            }
        }

        // The span goes into a copy, the copy replaces the whole text, and the cursor is set to
        // the position that insertInto returns.
        val ssb = SpannableStringBuilder(text)
        val cursor = bioSpan.insertInto(ssb, pos)
        text = ssb

        setSelection(cursor)
    }

    /**
     * Span boundaries count as inside: with a span 0..5, a cursor at 0 or 5 returns false.
     */
    fun isCursorOutsideSpans(): Boolean {
        val insertPos = maxOf(0, selectionEnd)
        text.getSpans(0, text.length, BioSpan::class.java).forEach { span ->
            val spStart = text.getSpanStart(span)
            val spEnd = text.getSpanEnd(span)
            if (insertPos in spStart..spEnd) {
                return false
            }
        }
        return true
    }

    fun insertTrigger(type: String) {
        var insertPos = maxOf(0, selectionEnd)
        // Inside or touching a span, a space is inserted at the cursor, and when the cursor sat
        // exactly at a span end, insertPos moves past that space.
        if (!isCursorOutsideSpans()) {
            val atSpanEnd = text.getSpans(0, text.length, BioSpan::class.java).any { text.getSpanEnd(it) == insertPos }
            text?.insert(insertPos, " ")
            if (atSpanEnd) insertPos++
        }
        when (type) {
            "at" -> listener?.onTagTyped("at", "")
            "#" -> {
                // With at least two characters after the cursor, a space goes in first and '#'
                // before it: "abcd" with the cursor at 1 becomes "a# bcd".
                if (insertPos < text.length - 1) {
                    text?.insert(insertPos, " ")
                    setSelection(insertPos)
                }
                text?.insert(insertPos, "#")
            }
        }
    }

    /**
     * Edits from the input method pass through SpanDeletingConnection, just as key events pass
     * through SpanDeletingKeyListener.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val baseConnection = super.onCreateInputConnection(outAttrs)
        return if (baseConnection != null) SpanDeletingConnection(this, baseConnection)
        else null
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        text.getSpans(0, text.length, BioSpan::class.java).forEach {
            val start = text.getSpanStart(it)
            val end = text.getSpanEnd(it)
            // Snaps the cursor to the end of the first non-link span that either selection edge
            // touches: for a span 3..8, a tap at 3 puts the cursor at 8.
            if (it !is LinkSpan && (selStart in start..end || selEnd in start..end)) {
                setSelection(end)
                return
            }
        }
    }

    override fun setKeyListener(input: KeyListener?) {
        // Null clears the listener without wrapping.
        if (input != null) {
            super.setKeyListener(SpanDeletingKeyListener(input))
        } else {
            super.setKeyListener(input)
        }
    }

    /**
     * When no text is set, this returns a new empty builder that is not attached to the view, so
     * edits made to it are not shown.
     */
    override fun getText(): Editable {
        return super.getText() ?: SpannableStringBuilder()
    }

}
