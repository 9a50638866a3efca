/*
 * Makes a deletion that reaches into a mention remove the whole mention rather than some of its
 * characters. beforeTextChanged and onTextChanged save copies of the text and the selection from
 * before the edit. afterTextChanged compares those copies, trims leftover mention text from the
 * live Editable, and then passes the parsed text to the Listener. appendChooseUser inserts
 * mentions as MentionNormalSpan ranges, which this deletion logic recognizes later.
 */
package app.mention

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.Spanned
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.cyrerio.uni.R
import com.cyrerio.uni.business.party.partyactivity.input.sapn.MentionNormalSpan
import com.cyrerio.uni.business.party.partyactivity.input.v2.SelectionEditText
import mentions.MentionHighlighter
import mention.MentionTextParser

/**
 * 监听@mention，删除时整体移除 MentionNormalSpan，并把回调转发给 [watchers]
 */
class MentionTextWatcher(
        val editText: SelectionEditText,
        val listener: Listener?
) : TextWatcher {
    /**
     * Selection from before the edit; afterTextChanged uses it to tell which side of a span the
     * deletion hit.
     */
    var selectionStart = 0
    var selectionEnd = 0
    /**
     * Copies of the text, spans included, from before and after each edit; mention spans are read
     * from the before copy.
     */
    var beforeText: SpannableStringBuilder? = null
    var afterText: SpannableStringBuilder? = null
    /**
     * These receive each callback after this watcher has done its own work, so in afterTextChanged
     * they see the text already trimmed.
     */
    val watchers = ArrayList<TextWatcher>()

    init {
        editText.addTextChangedListener(this)
        editText.addTouchObserver(MentionHighlighter(editText))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeText = SpannableStringBuilder(s)
        selectionStart = editText.selectionStart
        selectionEnd = editText.selectionEnd
        watchers.forEach {
            it.beforeTextChanged(s, start, count, after)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        afterText = SpannableStringBuilder(s)
        watchers.forEach {
            it.onTextChanged(s, start, before, count)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // 查找@mention
        val before = beforeText.toString()
        val after = afterText.toString()
        val mentionsStart = findMentionStart()

        if (mentionsStart != -1) {
            if (MentionTextParser.isMentionAt(mentionsStart, afterText)) {
                val mentions = after.substring(0, mentionsStart)
                if (mentions.isNotEmpty() && mentions.contains("@")) {
                    listener?.onCancel()
                } else {
                    listener?.onCancel()
                }
            } else {
                val end = editText.selectionEnd
                val currentMention = after.substring(mentionsStart, if (end > after.length) after.length else end)
                listener?.onCancel()
            }
        } else {
            listener?.onCancel()
        }

        val b = beforeText
        val a = afterText
        val start = selectionStart
        val end2 = selectionEnd
        // The listener is removed while spans are deleted from s, so those edits do not re-enter
        // this watcher; it is added back below.
        editText.removeTextChangedListener(this)

        if (!TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)
                && a is SpannableStringBuilder
                && b is SpannableStringBuilder
        ) {
            try {
                // Only text that got shorter counts as a deletion; insertions and same-length
                // replacements leave spans alone.
                if (a.length < b.length) {
                    for (span in b.getSpans(0, b.length, MentionNormalSpan::class.java)) {
                        val spanStart = b.getSpanStart(span)
                        var spanEnd = b.getSpanEnd(span)
                        // Here the caret sits right after the span, and backspace has already
                        // removed the span's last character, so what is left lies at
                        // spanStart..spanEnd-1. For example, "hi @bob x" with span 3..7 and caret
                        // 7 becomes "hi @bo x", and deleting 3..6 leaves "hi  x".
                        val needDel = if (start == end2 && end2 == spanEnd) { // span前面
                            spanEnd -= 1
                            s!!.delete(spanStart, spanEnd)
                            // A selection that fully covers a span needs no extra deletion, because the
                            // user's own deletion already removed that span's text.
                            true
                        } else if (start <= spanStart && end2 >= spanEnd) {
                            // 选择中
                            false
                        } else if (start <= spanStart && end2 > spanStart) {
                            // span前
                            s!!.delete(start, start + spanEnd - end2)
                            // The rest of the span after the selection now starts at start and is
                            // spanEnd - end2 long. For example, span 3..7 with selection 2..5
                            // leaves "ob" at 2..4, which is deleted.
                            true
                        } else if (start < spanEnd && end2 >= spanEnd) {
                            // span后
                            s!!.delete(spanStart, start)
                            // Only the span's head, from spanStart up to the selection start,
                            // remains, and it is deleted.
                            true
                        } else false
                        if (needDel) b.removeSpan(span)
                    }
                }
            } catch (e: Exception) {
            }
        }

        editText.addTextChangedListener(this)

        if (s == null)
            listener?.onResult(null)
        else {
            // 替换Editable为SpannableStringBuilder
            val mentionEditable = Editable.Factory.getInstance().newEditable(s)
            // parse works on a copy of s, so the visible text keeps its spans; a null result is
            // passed on as null.
            val editable = MentionTextParser.parse(mentionEditable)
            if (editable == null) {
                listener?.onResult(null)
            } else {
                val content = editable.toString()
                MentionTextParser.extractMentions(content)
                listener?.onResult(content)
            }
        }

        watchers.forEach {
            it.afterTextChanged(s)
        }
    }

    fun findMentionStart(): Int {
        try {
            val text = afterText.toString()
            val cursorPosition = editText.selectionEnd
            var textUpToCursor = text.substring(0, editText.selectionEnd)

            // Index of the last '@' before the cursor
            var tokenStart: Int = textUpToCursor.lastIndexOf("@")
            return tokenStart
        } catch (e: Exception) {
            e.message
        }
        return -1
    }

    /**
     * Puts "@nickname " at the caret as one mention span (the form parse sends as
     * "@(name:NAME,id:UID)").
     */
    fun appendChooseUser(nickname: String?, uid: String?) {
        val name = nickname ?: return
        val id = uid ?: return
        val editable = editText.text ?: return
        val mention = "@$name"
        val span = MentionNormalSpan(ContextCompat.getColor(editText.context, R.color.colorPrimary))
        span.configMention(name, id, mention)
        // A negative selectionEnd means there is no caret, so the mention is appended at the end.
        val start = if (editText.selectionEnd < 0) editable.length else editText.selectionEnd
        editable.insert(start, "$mention ")
        // The span covers only "@name", not the trailing space, and EXCLUSIVE_EXCLUSIVE keeps text
        // typed at either edge out of it; the insert above ran this watcher's callbacks before the
        // span existed.
        editable.setSpan(span, start, start + mention.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // For example, "bob" inserted at 0 gives span 0..4 and caret 5.
        editText.setSelection(start + mention.length + 1)
    }

    interface Listener {
        fun onCancel()
        fun onResult(str: String?)
    }
}
