/*
 * Opens TopicDetailActivity for the tapped hashtag, then reports a feed click event with the tag
 * and the holder's position; repeat taps within 500 ms are ignored.
 */
package app.feed.card

import android.content.Intent
import android.view.View
import analytics.TrackEvent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.topic.HashtagBean
import com.cyrerio.uni.business.topic.TopicDetailActivity

@QAPMInstrumented
class TopicCardClickListener(
    val view: View,
    val adapter: HotTopicAdapter,
    val bean: HashtagBean,
    val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (view.isClickable) {
            view.isClickable = false
            val context = adapter.context
            // The intent is built from the clicked view's context but started through the
            // adapter's context, and the hashtag name travels under the extra key topic.
            context.startActivity(Intent(v.context, TopicDetailActivity::class.java).apply {
                putExtra("topic", bean.hash_tag_name)
            })
            // Runs after startActivity, so if the launch throws, no click event is sent.
            TrackEvent.EventFactory.clickEvent("feed").apply {
                setPageElement("topic_card")
                putString("tag", bean.hash_tag_name)
                putInt(holder.adapterPosition, "idx")
                track()
            }
            view.postDelayed({ view.isClickable = true }, 500L)
        }
        QAPMActionInstrumentation.onClickEventExit();
    }
}
