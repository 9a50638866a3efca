/*
 * Keeps "#" topic spans in an editable text consistent while the user types, and reports topic
 * events to a ContentEditListener. onTextChanged looks at the character just typed before the
 * cursor. "#" creates a pending LinkSpan and sets topicInputting, a space ends topic input, and
 * "@" reports a mention. afterTextChanged attaches the pending span, then re-measures, locks and
 * length-limits every LinkSpan. beforeTextChanged ends topic input when characters are deleted.
 */
package bio.span

import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import app.ui4.copyToClipboard
import app.ui6.ColorResolver
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.LinkTag
import com.cyrerio.uni.business.profile.bio.UniEditText

class TopicTextWatcher(
    val editText: UniEditText,
    val listener: ContentEditListener
) : TextWatcher {

    /**
     * Set when "#" is typed and consumed by the next afterTextChanged, which clears it whether or
     * not the span was attached.
     */
    var activeSpan: LinkSpan? = null

    // 所有的操作是否都是可用的
    val enabled = true

    override fun afterTextChanged(s: Editable) {
        if (enabled) {
            // Step 1 根据活动标记，匹配话题的范围
            activeSpan?.let {
                // The span is attached only when the cursor is at the end or before a space. It
                // covers the one character before the cursor: a "#" typed at index 6 moves the
                // cursor to 7, giving the range 6..7.
                if (editText.selectionEnd < s.length &&
                    s[editText.selectionEnd] != ' '
                ) {
                    activeSpan = null
                    return@let
                }
                s.setSpan(
                    it, editText.selectionEnd - 1, editText.selectionEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                activeSpan = null
            }
            val spans = s.getSpans(0, s.length, LinkSpan::class.java)
            // 对Span一致性处理
            if (spans != null) {
                // 这里需要获取范围，但是又要去移除范围，因此开辟了一个数组，在此做一个清洗
                val enumTargets = mutableListOf<LinkSpan>().apply { addAll(spans) }
                loop@ for (it in enumTargets) {
                    val spanStart = s.getSpanStart(it)
                    val spanEnd = s.getSpanEnd(it)
                    // 如果开始位置不是#号 移除span
                    if (spanStart >= 0 && s[spanStart] != '#') {
                        s.removeSpan(it)
                        continue@loop
                    }
                    // 话题延伸到回车、换行或空格为止
                    var end = spanStart + 1
                    // For "#cat dog" with a span starting at 0, end stops at 4, the space.
                    while (end < s.length && s[end] != '\r' && s[end] != '\n' && s[end] != ' ') {
                        end++
                    }
                    val nickname = it.tag.text
                    // When the measured range or the stored text length disagrees with the span,
                    // the span is re-set and tag.text is rewritten so it matches the covered
                    // characters.
                    if (end != spanEnd || nickname == null || nickname.length != spanEnd - spanStart) {
                        it.tag.text = s.subSequence(spanStart, end).toString()
                        s.removeSpan(it)
                        s.setSpan(it, spanStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    it.locked = true
                    // 话题超长时截断
                    if (end - spanStart > 31) {
                        ColorResolver.getString(R.string.topic_length_max_30).copyToClipboard()
                        val maxEnd = spanStart + 31
                        s.insert(maxEnd, " ")
                        it.tag.text = s.subSequence(spanStart, maxEnd).toString()
                        s.removeSpan(it)
                        s.setSpan(it, spanStart, maxEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            // Step 2 如果当前正是话题内容 在编辑框更新话题文案
            val spans2 = s.getSpans(0, s.length, LinkSpan::class.java)
            // Only the first span returned by getSpans is reported. With no spans the value is
            // empty, and nothing is sent.
            val sharpIndex = spans2?.firstOrNull()
            val sharpValue = if (sharpIndex?.tag?.text == null) {
                ""
            } else {
                sharpIndex.tag.text!!
            }

            // Step 3通知回调话题列表处于活动状态
            if (editText.topicInputting) {
                if (sharpValue.isNotEmpty()) {
                    listener.onTagTyped("#", sharpValue)
                }
            }
        }
        // Runs after every change, even when enabled is false.
        listener.onEditFinished()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // count > 0 with after == 0 means a pure deletion; replacements do not reach this branch.
        if (count > 0 && after == 0 && enabled) {
            if (editText.topicInputting) {
                // 需要判断删除#号
                val spans = editText.text?.getSpans(0, editText.text!!.length, LinkSpan::class.java)
                val sharpIndex = spans?.firstOrNull()
                val sharpValue = if (sharpIndex?.tag?.text == null) {
                    ""
                } else {
                    sharpIndex.tag.text!!
                }
                // Any deletion during topic input reports the first span's text and leaves topic
                // mode, as long as that text starts with "#".
                if (sharpValue.isNotEmpty() && sharpValue[0] == '#') {
                    listener.onTagDeleted(sharpValue)
                    editText.topicInputting = false
                }
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // 新增了字符
        if (before == 0 && count > 0) {
            // tip[1] 保证只允许单一选择， 不可选中时，不理会
            val editSelP = if (Selection.getSelectionStart(editText.text) == -1) {
                0
            } else {
                Selection.getSelectionStart(editText.text)
            }
            val editSelQ = if (Selection.getSelectionEnd(editText.text) == -1) {
                0
            } else {
                Selection.getSelectionEnd(editText.text)
            }

            // Skips when a range is selected, or when the cursor is at 0 and there is no character
            // before it.
            if (editSelP != editSelQ) {
                return
            }
            if (editSelP == 0) {
                return
            }

            // tip[2] 只允许最后一个输入有效
            val value = s?.subSequence(editSelP - 1, editSelP) ?: return
            if (value.isEmpty()) {
                return
            }

            // 区间约束
            if (!editText.isCursorOutsideSpans()) {
                return
            }

            when (value.toString()) {
                "#" -> {
                    listener.onTagTyped("#", "")
                    // This span is attached in afterTextChanged, which runs after this call.
                    activeSpan = LinkSpan(LinkTag("sharp", "#"))
                    editText.topicInputting = true
                }
                " " -> {
                    // A space ends topic input and reports the first span's text, or "" if there
                    // is no span.
                    if (enabled && editText.topicInputting) {
                        // 需要判断删除#号
                        val spans = editText.text?.getSpans(0, editText.text!!.length, LinkSpan::class.java)
                        val sharpIndex = spans?.firstOrNull()
                        val sharpValue = sharpIndex?.tag?.text ?: ""
                        listener.onTagDeleted(sharpValue)
                        editText.topicInputting = false
                    }
                }
                "@" -> {
                    // 处理艾特输入逻辑
                    listener.onTagTyped("at", "")
                }
                else -> {
                }
            }
        }
    }
}
