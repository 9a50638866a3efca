/*
 * Clickable mention span. Before inserting, it fills empty text with "@" plus the nickname. It
 * also removes an "@" typed just before the insert point, so the mention is not doubled. Clicks go
 * to an optional listener, and the text is drawn in a fixed color without underline.
 */
package bio.span

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.login.entity.LinkTag

@QAPMInstrumented
class AtSpan(bioTag: LinkTag) : BioSpan(bioTag) {
    val linkColor = Color.parseColor("#2C75DD")

    var clickListener: View.OnClickListener? = null

    override fun insertInto(builder: SpannableStringBuilder, start: Int): Int {
        if(this.tag.text.isNullOrEmpty()){
            this.tag.text = "@" + this.tag.nickname
        }
        var _start = start
        // For example, inserting at 5 when index 4 holds "@" deletes that character and inserts
        // from 4 instead.
        if(start > 0){
            if(builder[start - 1].toString() == "@"){
                builder.delete(start - 1, start)
                _start = start - 1
            }
        }

        return super.insertInto(builder, _start)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        clickListener?.onClick(view)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = linkColor
        ds.isUnderlineText = false
    }
}
