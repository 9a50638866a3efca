/*
 * Span for link tags. It is inserted like any tag span and drawn in a fixed color without
 * underline. A click goes to a ClickDispatcher if one is set; otherwise the tag's link is opened
 * through a view intent.
 */
package bio.span

import android.graphics.Color
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.view.View
import app.ui.click.ClickDispatcher
import app.ui4.copyToClipboard
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.login.entity.LinkTag

@QAPMInstrumented
class ClickableHolder(bioTag: LinkTag) : BioSpan(bioTag) {

    companion object {
        const val KIND_NONE2 = 0
    }

    val description = this.toString()
    // 点击回调
    var clickListener: ClickDispatcher? = null

    override fun insertInto(builder: SpannableStringBuilder, start: Int): Int {

        return super.insertInto(builder, start)
    }

    override fun onClick(view: View) {

        super.onClick(view)
        // 未设置点击回调时直接用默认浏览器打开链接
        clickListener?.onClick(view) ?: run {
            try {
                val uri = Uri.parse(tag.link)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                view.context.startActivity(intent)
            } catch (e: java.lang.Exception) {
                "jump error".copyToClipboard()
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#2C75DD")
        ds.isUnderlineText = false
    }
}
