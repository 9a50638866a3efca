/*
 * Topic span. A click on an unlocked span records a tracking event when the target is a BudEntity,
 * then opens the topic screen with the tag text. Drawing uses the active color only when the text
 * is longer than one character, so a lone "#" looks inactive.
 */
package bio.span

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.view.View
import analytics.TrackEvent
import app.bud.util.isStandardType
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.LinkTag
import com.cyrerio.uni.business.topic.TopicDetailActivity

@QAPMInstrumented
class LinkSpan(bioTag: LinkTag) : BioSpan(bioTag) {

    val activeColor = Color.parseColor("#2C75DD")  // 有效的
    val inactiveColor = Color.parseColor("#D4D9DB") // 无效的
    var locked = false
    var target: Any? = null
    override fun onClick(view: View) {

        super.onClick(view)

        // TopicTextWatcher locks each span it checks in the edited text, so clicks on topics
        // inside the editor do nothing.
        if (locked) {
            return
        }
        // 点击埋点
        (target as? BudEntity)?.let {
            TrackEvent("click").run {
                pageName = if(it.isStandardType){
                    "world_detail"
                } else {
                    "model_detail"
                }
                pageElement = "tag_click"
                putString("tag", tag.text)
                putString("target_id", it.id)
                track()
            }
        }
        val context = view.context
        val intent = Intent(view.context, TopicDetailActivity::class.java)
        // Drops the leading character and trims, so "#cats " becomes "cats".
        intent.putExtra("topic", tag.text?.substring(1)?.trim())
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        if ((tag.text?.length?:0) > 1) {
            ds.color = activeColor
        }else{
            ds.color = inactiveColor
        }
        ds.isUnderlineText = false
    }
}
