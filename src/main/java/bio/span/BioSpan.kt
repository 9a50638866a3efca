package bio.span

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.login.entity.LinkTag

@QAPMInstrumented
open class BioSpan(var tag: LinkTag) : ClickableSpan() {

    companion object {

        const val KIND_NONE = 0

        /**
         * Maps the tag kinds "at", "link" and "sharp" to their span types and returns null for any
         * other kind. Sharp text gets a leading "#" unless it is null or already starts with "#".
         */
        fun create(bioTag: LinkTag, clickListener: Any?): BioSpan? {
            return when (bioTag.tag) {
                "at" -> AtSpan(bioTag)
                "link" -> {
                    ClickableHolder(bioTag)
                }
                "sharp" -> {
                    LinkSpan(bioTag).apply {
                        val text = bioTag.text
                        if (null != text && !text.startsWith("#")) {
                            bioTag.text = "#" + bioTag.text
                        }
                        target = clickListener
                    }
                }
                else -> null
            }
        }
    }

    /**
     * @param builder 构建器
     * @param start 开始位置
     * @return 返回span后插入空格位置
     */
    open fun insertInto(builder: SpannableStringBuilder, start: Int): Int {
        // End is taken before inserting. Example: start 3, text "#abc" puts the span on 3..7 and a
        // space at 7, and returns 8.
        val end = start + (tag.text?.length ?: 0)
        builder.insert(start, tag.text)
        // Exclusive on both ends, so text typed at either edge stays outside the span.
        builder.setSpan(this, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.insert(end, " ")
        return end + 1
    }

    override fun onClick(view: View) {
    }
}
