/*
 * Provides an edit field whose content mixes plain text with TagSpan ranges that are kept whole.
 * Inserting a span strips a just-typed @ before the cursor, moves the cursor past any span it sits
 * in and adds a space there, then rebuilds the text with the span in place. Selection changes push
 * the cursor out of any non-hashtag span, and the input connection and key listener are wrapped in
 * tag-aware classes. getTagList flattens the content into ordered LinkTag items, with the text
 * runs between spans.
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

import com.cyrerio.uni.business.login.entity.LinkTag

import vk.AtSpan
import vk.TagSpan
import vk.EditorTouchListener
import vk.SelectionActionCallback
import vk.TagListener
import vk.HashTagSpan

import wk.TagInputConnection
import wk.TagKeyListener
import wk.TagMovementMethod

/**
 *   (支持@/#)
 */
class BioEditText : AppCompatEditText {
    /**
     * Receives onSymbolInput("at") from insertSymbol; when null, that request is dropped.
     */
    var listener: TagListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Adds the no-suggestions and filter-variation flags on top of any input type set by the
        // attributes.
        inputType = inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_FILTER
        setOnTouchListener(EditorTouchListener())
        // Reassigning the current listener routes it through the overridden setKeyListener, so it
        // ends up wrapped in TagKeyListener.
        keyListener = keyListener
        isLongClickable = false
        setTextIsSelectable(false)
        customSelectionActionModeCallback = SelectionActionCallback()

        // One TagMovementMethod is created lazily and shared by every instance of this view.
        if (TagMovementMethod.instance == null) TagMovementMethod.instance = TagMovementMethod()
        movementMethod = TagMovementMethod.instance
    }

    /*插入词条*/
    fun insertSpan(span: TagSpan) {
        // selectionEnd is -1 when there is no selection, so it is clamped to 0.
        var index = selectionEnd
        if (index < 0) index = 0
        if (span is AtSpan) {
            if (index > 0 && text.isNotEmpty()) {
                // With text "hi @" and the cursor at 4, the @ at 3 is deleted and the span goes in
                // at 3.
                if (text[index - 1] == '@') {
                    //去掉光标前已输入的@
                    text.delete(index - 1, index)
                    index--
                    setSelection(index)
                }
            }
        }
        var newIndex = index

        /*裁剪之前的词条 保证每条词条的尾部一定是一个空格*/
        if (index > 0) {
            val tags = text.getSpans(0, index, TagSpan::class.java)
            if (tags.isNotEmpty()) {
                val tag = tags.last()
                val start = text.getSpanStart(tag)
                val end = text.getSpanEnd(tag)
                // If the cursor is inside, or at either edge of, the last span returned, the
                // insertion point moves to that span's end plus one inserted space.
                if (start <= index && index <= end) {
                    newIndex = end

                    text.insert(end, " ")
                    newIndex += 1
                    setSelection(newIndex)
                }
            }
        }

        /*插入词条*/
        val builder = SpannableStringBuilder(text)
        // The returned index becomes the cursor position.
        newIndex = span.insertInto(builder, newIndex)
        text = builder
        setSelection(newIndex)
    }

    fun isCursorOutsideSpans(): Boolean {
        var index = selectionEnd
        if (index < 0) index = 0

        val tags = text.getSpans(0, text.length, TagSpan::class.java)
        for (tag in tags) {
            val start = text.getSpanStart(tag)
            val end = text.getSpanEnd(tag)
            // Edges count as inside, so a cursor just after a span gives false.
            if (start <= index && index <= end) return false
        }
        return true
    }

    /*插入@或#符号*/
    fun insertSymbol(symbol: String) {
        var index = selectionEnd
        if (index < 0) index = 0

        if (!isCursorOutsideSpans()) {
            // This is checked before the space goes in: at a span's end the cursor index moves
            // past the new space, otherwise it stays before it.
            val atTagEnd = text.getSpans(0, text.length, TagSpan::class.java).any { text.getSpanEnd(it) == index }
            text.insert(index, " ")
            if (atTagEnd) index++
        }

        if (symbol == "at") {
            listener?.onSymbolInput("at")
        } else if (symbol == "#") {
            // Away from the last two positions, a space is added after the cursor so the following
            // # is separated from the text after it; "ab" with the cursor at 0 becomes "# ab".
            if (index < text.length - 1) {
                text.insert(index, " ")
                setSelection(index)
            }
            text.insert(index, "#")
        }
    }

    fun getTagList(): List<LinkTag> {

        /*获取带有词条的列表*/
        val tags = text.getSpans(0, text.length, TagSpan::class.java)
        if (tags.size > 1) {
            // Sorting by start puts the spans in document order, so the gaps between them are
            // computed correctly.
            tags.sortWith(Comparator { o1, o2 ->
                val start1 = text.getSpanStart(o1)
                val start2 = text.getSpanStart(o2)
                compareValues(start1, start2)
            })
        }

        /*将带有分词列表整理为List<LinkTag>类型，跟普通文本的顺序对应*/
        val result = arrayListOf<LinkTag>()
        var index = 0
        for (tag in tags) {
            var start = text.getSpanStart(tag)
            val end = text.getSpanEnd(tag)
            // index is the end of the last span used; a gap becomes a text item, and a span ending
            // before index is skipped. "hi " plus a span over 3–8 plus " x" gives text "hi ", the
            // span's tag, then text " x".
            if (start > index) {
                result.add(LinkTag("text", text.subSequence(index, start).toString()))
            } else if (index > end) {
                continue
            }
            index = end

            var item = tag.linkTag
            if (tag is HashTagSpan) {
                /*单独的#按普通文本处理，以#开头的话题去掉#*/
                if (tag.linkTag.text?.trim()?.toString() == "#") {
                    item = tag.linkTag.copy(type = "text")
                } else if (tag.linkTag.text?.startsWith("#") == true) {
                    item = tag.linkTag.copy(text = tag.linkTag.text?.substring(1))
                }
            }
            result.add(item)
        }
        // Trailing text, or all the text when there are no spans, becomes the last item; empty
        // text gives an empty list.
        if (index != text.length) {
            result.add(LinkTag("text", text.subSequence(index, text.length).toString()))
        }
        return result
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        return if (connection == null) null else TagInputConnection(this, connection)
    }

    /*1、监听焦点区域：
      a、移动光标到词条或部分词条区域，让光标移动到词条后
      b、选中词条或部分词条区域，取消选中*/
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val tags = text.getSpans(0, text.length, TagSpan::class.java)
        for (tag in tags) {
            val start = text.getSpanStart(tag)
            val end = text.getSpanEnd(tag)
            // Both edges are inclusive, so a cursor just before or just after a non-hashtag span
            // also jumps to its end, and a selection collapses there.
            val flagStart = start <= selStart && selStart <= end
            val flagEnd = start <= selEnd && selEnd <= end

            // Hashtag spans stay editable, so the cursor may rest inside them.
            if (tag is HashTagSpan) continue
            if (flagStart || flagEnd) {
                setSelection(end)
                return
            }
        }
    }

    override fun setKeyListener(listener: KeyListener?) {
        /*非空的keyListener用TagKeyListener包装*/
        if (listener != null) super.setKeyListener(TagKeyListener(listener)) else super.setKeyListener(
            listener
        )
    }

    override fun getText(): Editable {
        // Never returns null, so the span lookups above need no null checks.
        return super.getText() ?: SpannableStringBuilder()
    }
}
